/*
 * Rx subscriber for requests: when built with a context it shows a loading view as the
 * subscription starts and dismisses it on completion, while subclasses handle results and errors.
 */
package com.syvania.mvp.base

import android.content.Context

import com.syvania.mvp.utils.LoadingView

import rx.Subscriber

abstract class BaseCallback<T> : Subscriber<T>{

    private val mContext: Context?

    @JvmOverloads
    constructor(context: Context? = null) {
        this.mContext = context
    }

    override fun onStart() {
        if (mContext != null) {
            LoadingView.get(mContext).show()
        }
    }

    override fun onCompleted() {
        LoadingView.dismiss()
    }

    abstract override fun onError(e: Throwable?)
    abstract override fun onNext(t: T)
}
