/*
 * Swaps fragments into the fl_content container and records the flag of the last one shown. The
 * flag is static, so all instances share it. isFragmentBack reads that flag and needs at least one
 * showFragment call first.
 */
package com.syvania.zhhp.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.syvania.zhhp.R;

import java.util.HashMap;
import java.util.Map;

public class FragmentUtils {
    private AppCompatActivity activity;
    private static Map<String, Fragment> map = new HashMap<>();

    public FragmentUtils(AppCompatActivity activity) {
        this.activity = activity;
    }

    private static String currentFragment;

    public void showFragment(String flag, Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        currentFragment = flag;
        // replace removes whatever fragment fl_content held and adds this one; commit schedules
        // the change rather than running it at once.
        transaction.replace(R.id.fl_content, fragment).commit();
    }

    /**
     * Returns true only when the last flag is "law", "announce", "suggestion" or "news"; any other
     * flag returns false.
     */
    public boolean isFragmentBack() {
        //当前页面是否为可回退的子页面
        if (currentFragment.equals("law") || currentFragment.equals("announce")
                || currentFragment.equals("suggestion") || currentFragment.equals("news")) {
            return true;
        }
        return false;
    }
}
