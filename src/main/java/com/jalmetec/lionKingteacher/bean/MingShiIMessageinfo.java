/*
 * Wraps an IM message together with an int opacity value and a flag for whether the current user
 * sent it, so the three can be passed and updated as one object.
 */
package com.jalmetec.lionKingteacher.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MingShiIMessageinfo {
    private IMMessage imMessage;  //   消息
    private int TouMingDu;       //   透明度
    private boolean isSelf;      //   是否是自己的消息

    /**
     * All three values come from the caller; nothing is derived from the message itself.
     */
    public MingShiIMessageinfo(IMMessage imMessage, int touMingDu, boolean isSelf) {
        this.imMessage = imMessage;
        TouMingDu = touMingDu;
        this.isSelf = isSelf;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public int getTouMingDu() {
        return TouMingDu;
    }

    public void setTouMingDu(int touMingDu) {
        TouMingDu = touMingDu;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * The names isSelf and setSelf follow the bean convention for a boolean property called self.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }
}
