/*
 * Holds a reply that groups lakes by area: code and msg report the outcome, and each listSa entry
 * gives an area name with its lake rows.
 */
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
        /**
         * The listBy rows reuse LakeNearbyResponse.ListBean, so all of its getters and its two
         * setters work on them.
         */
        private List<ListByBean> listBy;

        public String getArea() {
            return area;
        }

        public List<ListByBean> getListBy() {
            return listBy;
        }

        /** 同一接口 lakes/nearby 的湖泊行 */
        public static class ListByBean extends LakeNearbyResponse.ListBean {
        }
    }
}
