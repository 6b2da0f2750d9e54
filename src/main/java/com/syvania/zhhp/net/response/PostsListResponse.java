/*
 * Holds a reply that carries two lists: lists with posts and their nested comments, and info with
 * scenery detail rows. Each post keeps its comments in listC, and each comment keeps its replies
 * in listR and the replied-to names in listRB. InfoBean builds on LakeSceneryResponse.InfoBean and
 * adds coordinates, fromat, createTime and an int comment count. All fields are read through
 * getters only.
 */
package com.syvania.zhhp.net.response;

import java.util.List;

public class PostsListResponse {

    private String code;
    private String msg;
    /**
     * count is stored on its own and is not computed from the size of either list here.
     */
    private int count;
    private List<ListsBean> lists;
    private List<InfoBean> info;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCount() {
        return count;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * 帖子：发帖人、时间、内容、图片（逗号分隔的路径）与评论
     */
    public static class ListsBean {
        private String UUID;
        private String REAL_NAME;
        private String MESSAGE;
        /**
         * URL is kept as one String; splitting it into separate image paths happens outside this
         * class.
         */
        private String URL;
        private String CREATE_TIME;
        private List<ListCBean> listC;

        public String getUUID() {
            return UUID;
        }

        public String getREAL_NAME() {
            return REAL_NAME;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }

        public String getURL() {
            return URL;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public List<ListCBean> getListC() {
            return listC;
        }

        /**
         * 评论：UUID 为评论本身，FK_UUID 为所属帖子；listR 为回复，listRB 为对应的被回复人
         */
        public static class ListCBean {
            private String UUID;
            private String FK_UUID;
            private String REAL_NAME;
            private String CONTENT;
            /**
             * listR and listRB are separate lists, and nothing here links an entry in one to an
             * entry in the other, so any pairing by index is up to the caller.
             */
            private List<ListRBean> listR;
            private List<ListRBBean> listRB;

            public String getUUID() {
                return UUID;
            }

            public String getFK_UUID() {
                return FK_UUID;
            }

            public String getREAL_NAME() {
                return REAL_NAME;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public List<ListRBean> getListR() {
                return listR;
            }

            public List<ListRBBean> getListRB() {
                return listRB;
            }

            public static class ListRBean {
                private String REAL_NAME;
                private String CONTENT;

                public String getREAL_NAME() {
                    return REAL_NAME;
                }

                public String getCONTENT() {
                    return CONTENT;
                }
            }

            /**
             * Each ListRBBean carries only a name, with no content.
             */
            public static class ListRBBean {
                private String REAL_NAME;

                public String getREAL_NAME() {
                    return REAL_NAME;
                }
            }
        }
    }

    /**
     * 湖景详情：selectShowLake 的湖景，另有位置、格式、时间和评论数
     */
    public static class InfoBean extends LakeSceneryResponse.InfoBean {
        /**
         * The coordinates are Strings, so a caller must parse them before using them as numbers.
         */
        private String coordinate_x;
        private String coordinate_y;
        private String fromat;
        private String createTime;
        /**
         * commentcount is an int here, unlike the String commentcount of the lake rows.
         */
        private int commentcount;

        public String getCoordinate_x() {
            return coordinate_x;
        }

        public String getCoordinate_y() {
            return coordinate_y;
        }

        public String getFromat() {
            return fromat;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCommentcount() {
            return commentcount;
        }
    }
}
