/*
 * Base fragment mirroring BaseActivity: onAttach keeps the host activity, onCreateView inflates
 * layoutId and binds views, and onActivityCreated then gets the presenter and calls
 * initEventAndData, so views and context are already set when subclasses run there.
 */
package com.syvania.mvp.base

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

abstract class BaseFragment<T : IPresenter> : Fragment(), IView {

    protected var mPresenter: T? = null
    protected lateinit var mContext: Activity
    protected lateinit var mView: View

    override fun onAttach(activity: Activity) {
        // mContext is only assigned when the host is a BaseActivity, so a host of any other type
        // leaves it unset.
        if (activity is BaseActivity<*>) {
            mContext = activity
        }

        super.onAttach(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(layoutId, container, false)
        ButterKnife.bind(this, mView)
        return mView
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mPresenter = getPresenter()

        initEventAndData()
    }

    protected abstract val layoutId: Int
    protected abstract fun getPresenter(): T?
    protected abstract fun initEventAndData()
}
