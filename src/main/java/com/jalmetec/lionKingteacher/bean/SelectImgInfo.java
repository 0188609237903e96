/*
 * Pairs an image Uri with an add flag that starts false; both are plain mutable fields with no
 * checks.
 */
package com.jalmetec.lionKingteacher.bean;

import android.net.Uri;

public class SelectImgInfo {
    private boolean isAdd = false;
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
