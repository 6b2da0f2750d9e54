/*
 * Event carrying no data; subscribers act on its type alone.
 */
package com.syvania.zhhp.event;

public class FragmentWebBackEvent {
    public FragmentWebBackEvent() {
    }
}
