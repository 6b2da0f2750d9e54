/*
 * Holds the filter values and paging values for a lake list request: userId, type, fid, a string
 * pagenum, and an int start and count.
 */
package com.syvania.zhhp.net.request;

public class LakesRequest {

    private String userId;
    private String type;
    private String fid;
    /**
     * pagenum and the start/count pair are stored independently; nothing here derives one from the
     * other.
     */
    private String pagenum;
    private int start;
    private int count;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
