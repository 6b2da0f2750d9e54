/*
 * Holds one shared loading dialog in static fields. get builds the dialog only when none exists,
 * and show displays it with the dialog_loading layout. The static dismiss closes it and clears the
 * field, so the next get builds a new one.
 */
package com.syvania.mvp.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.syvania.kotlindemo.R;

public class LoadingView {

    private static AlertDialog dialog;
    private static LoadingView loadingView;

    public static LoadingView get(Context context) {
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Dialog).create();
            loadingView = new LoadingView();
        }
        return loadingView;
    }

    public void show() {
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_loading);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
