/*
 * Holds area groups: each info entry has an id, an area name and a list of lakes that are given by
 * id and name only.
 */
package com.syvania.zhhp.net.response;

import java.util.List;

/**
 * The class name starts with a lower-case letter and has to be written exactly this way where it
 * is used.
 */
public class lakeByAreaSResponse {

    private List<InfoList> info;

    public List<InfoList> getInfo() {
        return info;
    }

    public static class InfoList {
        /**
         * The ids are Strings here, unlike the int lake ids in the other replies.
         */
        private String id;
        private String area;
        private List<InfolistBy> list;

        public String getId() {
            return id;
        }

        public String getArea() {
            return area;
        }

        public List<InfolistBy> getList() {
            return list;
        }

        public static class InfolistBy {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
