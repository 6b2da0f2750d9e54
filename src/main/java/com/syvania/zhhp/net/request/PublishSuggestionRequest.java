/*
 * Carries a suggestion to publish: ident, the message, the author's userId and a url.
 */
package com.syvania.zhhp.net.request;

public class PublishSuggestionRequest {

    /**
     * ident is an int here, unlike the String ident in the comment and posts list requests.
     */
    private int ident;
    private String message;
    private String userId;
    private String url;

    public void setIdent(int ident) {
        this.ident = ident;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
