/*
 * Event carrying no data; receiving it is the whole signal.
 */
package com.syvania.zhhp.event;

public class FinishActivityEvent {
    public FinishActivityEvent() {
    }
}
