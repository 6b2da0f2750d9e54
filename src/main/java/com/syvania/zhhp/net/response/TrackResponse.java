/*
 * Holds a footprint reply: code and msg, then one entry per water area with its NUMBER and the
 * lakes in it. Only ListInfo implements Serializable, so a single lake row can be passed as a
 * Serializable extra, while the outer types cannot.
 */
package com.syvania.zhhp.net.response;

import java.io.Serializable;
import java.util.List;

public class TrackResponse {

    private String code;
    private String msg;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 一条足迹：NUMBER 为所在水域的编号（1-16），info 为该水域的湖泊
     */
    public static class ListBean {
        /**
         * NUMBER is a String, so a caller has to parse it to use it as a number.
         */
        private String NUMBER;
        private List<ListInfo> info;

        public String getNUMBER() {
            return NUMBER;
        }

        public List<ListInfo> getInfo() {
            return info;
        }

        /**
         * status 为 "1" 表示已留下足迹；坐标为水域图上的像素位置
         */
        public static class ListInfo implements Serializable {
            private String status;
            /**
             * The pixel coordinates are Strings and have to be parsed before they can be drawn.
             */
            private String coordinate_x;
            private String coordinate_y;

            public String getStatus() {
                return status;
            }

            public String getCoordinate_x() {
                return coordinate_x;
            }

            public String getCoordinate_y() {
                return coordinate_y;
            }
        }
    }
}
