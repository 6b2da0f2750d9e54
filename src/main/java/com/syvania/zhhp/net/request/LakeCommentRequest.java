/*
 * Carries a comment on a lake: the author's userId, ident, the int lakesId, the message text and a
 * url. Each value is set on its own, and there are no getters.
 */
package com.syvania.zhhp.net.request;

public class LakeCommentRequest {

    private String userId;
    private String ident;
    private int lakesId;
    private String message;
    private String url;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setLakesId(int lakesId) {
        this.lakesId = lakesId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
