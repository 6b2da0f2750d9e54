/*
 * Holder for the path of one image file, fixed at construction.
 */
package com.syvania.zhhp.entity;

public class ImgUploadEntity {

    private String filePath;

    public ImgUploadEntity(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
