/*
 * Event carrying no data; subscribers react to its type alone.
 */
package com.syvania.zhhp.event;

public class AddCommentEvent {
    public AddCommentEvent() {
    }
}
