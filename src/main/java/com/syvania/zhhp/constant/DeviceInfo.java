/*
 * Holds the status bar height as a mutable static, zero until assigned.
 */
package com.syvania.zhhp.constant;

public class DeviceInfo {

    public static int STATUS_BAR_HEIGHT;
}
