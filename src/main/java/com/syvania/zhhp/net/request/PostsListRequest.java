/*
 * Carries ident, an int id, userId and an int start/count window for a posts list request; setters
 * store each value unchecked, and no getters exist.
 */
package com.syvania.zhhp.net.request;

public class PostsListRequest {

    private String ident;
    private int id;
    private String userId;
    private int start;
    private int count;

    public void setIdent(String ident) {
        this.ident = ident;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
