/*
 * Holds a count, a play-state code and the isan flag, which starts false. toString renders all
 * three, for example TeacherComment{count=2, play_state=1, isan=false}.
 */
package com.jalmetec.lionKingteacher.bean;

/**
 *  老师评论的bean
 */

public class TeacherComment {
    private int count;
    /**
     * An int, so values other than 0 and 1 are accepted and stored without complaint.
     */
    private int play_state;//0 停止播放 ,1播放
    private boolean isan = false;

    public boolean isan() {
        return isan;
    }

    public void setIsan(boolean isan) {
        this.isan = isan;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPlay_state() {
        return play_state;
    }

    public void setPlay_state(int play_state) {
        this.play_state = play_state;
    }

    @Override
    public String toString() {
        return "TeacherComment{" +
                "count=" + count +
                ", play_state=" + play_state +
                ", isan=" + isan +
                '}';
    }
}
