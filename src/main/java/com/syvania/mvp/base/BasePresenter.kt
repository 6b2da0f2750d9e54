/*
 * Base presenter holding the activity and view; subclasses must call bindModel before reading
 * mModel.
 */
package com.syvania.mvp.base

import android.app.Activity

/**
 * Description:
 *  最基本的Presenter 其中绑定Model类
 */
abstract class BasePresenter<T: IView, U : IModel> protected constructor(protected val mContext: Activity, protected val mView: T) : IPresenter {


    protected lateinit var mModel: U

    protected fun bindModel(model: U) {
        mModel = model
    }

}
