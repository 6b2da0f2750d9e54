/*
 * Supplies one lazily created Otto event bus that the whole app shares.
 */
package com.syvania.zhhp.base;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 全局事件总线（Otto），事件都在主线程 post 和 register
 */
public class AppBus extends Bus {
    private static AppBus bus;

    private AppBus() {
        // ThreadEnforcer.MAIN makes the bus throw when it is used off the main thread.
        super(ThreadEnforcer.MAIN);
    }

    public static AppBus getInstance() {
        if (bus == null) {
            bus = new AppBus();
        }
        return bus;
    }
}
