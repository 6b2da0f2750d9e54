/*
 * Mutable request bean of six string fields, each with a plain getter and setter and no checks;
 * every field stays null until set.
 */
package com.syvania.zhhp.net.request;

public class PostsCommentRequest {

    /**
     * If this bean is serialized with Gson, as ChangePwdActivity does with its request, these
     * exact field names, underscores included, become the JSON keys. Renaming one changes what the
     * server receives.
     */
    private String fk_uuid;
    private String userId;
    private String fk_observer;
    private String fk_rsuv;
    private String content;
    private String uuid;

    public String getFk_uuid() {
        return fk_uuid;
    }

    public void setFk_uuid(String fk_uuid) {
        this.fk_uuid = fk_uuid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFk_observer() {
        return fk_observer;
    }

    public void setFk_observer(String fk_observer) {
        this.fk_observer = fk_observer;
    }

    public String getFk_rsuv() {
        return fk_rsuv;
    }

    public void setFk_rsuv(String fk_rsuv) {
        this.fk_rsuv = fk_rsuv;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
