/*
 * Carries the userId, the int lakeId and an int mark for a request that adds a collection; it has
 * setters only and nothing here reads the fields back.
 */
package com.syvania.zhhp.net.request;

public class AddCollectionRequest {

    private String userId;
    private int lakeId;
    private int mark;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLakeId(int lakeId) {
        this.lakeId = lakeId;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
