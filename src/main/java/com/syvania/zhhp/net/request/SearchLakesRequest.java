/*
 * Carries the single name value that a lake search uses.
 */
package com.syvania.zhhp.net.request;

public class SearchLakesRequest {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
