/*
 * Holds the name, introduction, counts and image of one sample lake, and exposes setters only.
 */
package com.syvania.zhhp.entity;

/**
 * 湖泊示例数据
 */
public class LakeEntity {

    private String name;
    private String introduction;
    /**
     * Both counts are kept as strings, so nothing here parses them or does arithmetic on them.
     */
    private String collectCnt;
    private String commentCnt;
    /**
     * The image is an int resource id, not a path or URL.
     */
    private int imgResId;

    public void setName(String name) {
        this.name = name;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setCollectCnt(String collectCnt) {
        this.collectCnt = collectCnt;
    }

    public void setCommentCnt(String commentCnt) {
        this.commentCnt = commentCnt;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
