/*
 * Event whose flag is true for a rightward swipe and false for a leftward one, as posted by
 * BaseOnTouchListener.
 */
package com.syvania.zhhp.event;

public class OpenDrawerEvent {
    private boolean isOpen;
    public OpenDrawerEvent(boolean isOpen) {
        this.isOpen=isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}
