/*
 * Lets a class listen to a DrawerLayout by extending this one and overriding only the callbacks it
 * uses.
 */
package com.syvania.zhhp.base;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * 抽屉监听的空实现，子类只重写需要的回调
 */
public class BaseDrawerListener implements DrawerLayout.DrawerListener {

    /**
     * slideOffset runs from 0 when the drawer is closed to 1 when it is fully open.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    /**
     * newState is one of DrawerLayout's STATE_IDLE, STATE_DRAGGING or STATE_SETTLING values.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
