/*
 * Holds a lake search reply: code and msg, then info rows that carry the same lake fields as the
 * nearby list plus an address. The fields have getters only, so rows cannot be changed through
 * this class.
 */
package com.syvania.zhhp.net.response;

import java.util.List;

public class LakesSearchResponse {

    private String code;
    private String msg;
    private List<InfoBean> info;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * This InfoBean is separate from LakeNearbyResponse.ListBean: it adds address and keeps status
     * as a String, so rows of the two replies are not interchangeable.
     */
    public static class InfoBean {
        private int id;
        private String name;
        private String area;
        private String address;
        private String fid;
        private String square;
        private String remark;
        private String listpicture;
        /**
         * attentioncount and commentcount are strings here too, not numbers.
         */
        private String attentioncount;
        private String commentcount;
        private String status;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getFid() {
            return fid;
        }

        public String getSquare() {
            return square;
        }

        public String getRemark() {
            return remark;
        }

        public String getListpicture() {
            return listpicture;
        }

        public String getAttentioncount() {
            return attentioncount;
        }

        public String getCommentcount() {
            return commentcount;
        }

        public String getStatus() {
            return status;
        }
    }
}
