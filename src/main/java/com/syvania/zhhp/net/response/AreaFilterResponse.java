package com.syvania.zhhp.net.response;

import java.util.List;

public class AreaFilterResponse {

    private String code;
    private String msg;
    private List<ListSaBean> listSa;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListSaBean> getListSa() {
        return listSa;
    }

    public static class ListSaBean {
        private String area;
        private List<ListByBean> listBy;

        public String getArea() {
            return area;
        }

        public List<ListByBean> getListBy() {
            return listBy;
        }

        public static class ListByBean {
            private int id;
            private String name;
            private String area;
            private String fid;
            private String square;
            private String remark;
            private String listpicture;
            private String attentioncount;
            private String commentcount;
            private int status;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getArea() {
                return area;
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

            public void setAttentioncount(String attentioncount) {
                this.attentioncount = attentioncount;
            }

            public String getCommentcount() {
                return commentcount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
