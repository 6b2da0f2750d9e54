/*
 * Holds a list of lake scenery entries with their count. Each entry carries a uuid, NICKNAME,
 * LOGO, area, address, describeconent text, a picture and a good counter.
 */
package com.syvania.zhhp.net.response;

import java.util.List;

public class LakeSceneryResponse {

    private int count;
    private List<InfoBean> info;

    public int getCount() {
        return count;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * This InfoBean is the base of PostsListResponse.InfoBean, which adds coordinates, time and
     * comment fields, so changes here reach both replies.
     */
    public static class InfoBean {
        private String uuid;
        /**
         * The upper-case field names are kept as they are, and the getters getNICKNAME and getLOGO
         * follow them.
         */
        private String NICKNAME;
        private String LOGO;
        private String area;
        private String address;
        private String describeconent;
        private String picture;
        /**
         * good is an int with a setter and status a String with a setter, so both can be changed
         * on an entry after it has been received.
         */
        private int good;
        private String status;

        public String getUuid() {
            return uuid;
        }

        public String getNICKNAME() {
            return NICKNAME;
        }

        public String getLOGO() {
            return LOGO;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }

        public String getDescribeconent() {
            return describeconent;
        }

        public String getPicture() {
            return picture;
        }

        public int getGood() {
            return good;
        }

        public void setGood(int good) {
            this.good = good;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
