/*
 * Base screen for the MVP layer: onCreate sets the layout from getLayout, binds views, locks
 * portrait, optionally makes the status bar transparent, then obtains the presenter and calls
 * initEventAndData, in that order, so the presenter is ready when initEventAndData runs.
 */
package com.syvania.mvp.base

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import butterknife.ButterKnife

import com.syvania.mvp.utils.StatusBarUtils

abstract class BaseActivity<T: IPresenter> : AppCompatActivity(),IView {
    protected var mPreseter:T? = null
    protected var mContext:Activity = this

    /**
     * Read only inside onCreate, so isNoStatusBar(false) must run before super.onCreate to skip
     * the transparent status bar.
     */
    private var isNostatus:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayout())
        ButterKnife.bind(mContext)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        if (isNostatus) {
            StatusBarUtils.initSystemBar(mContext, resources.getColor(android.R.color.transparent))
        }

        mPreseter = getPresenter()

        initEventAndData()

    }

    protected fun isNoStatusBar(noStatusBar: Boolean) {
        isNostatus = noStatusBar
    }

    protected abstract fun getLayout(): Int
    protected abstract fun getPresenter(): T?
    protected abstract fun initEventAndData()

}
