/*
 * Base model holding the presenter, activity and a service of type U; subclasses create mService
 * in initNetService, and getRequestBody turns any object into JSON with the media type set by
 * RetrofitHolder.initService.
 */
package com.syvania.mvp.base

import android.app.Activity

import com.google.gson.Gson
import com.syvania.mvp.retrofit.RetrofitHolder

import okhttp3.RequestBody

/**
 * Description:
 *  最基本的model类，在所有Model的抽象类中进行初始化相关Service
 */
abstract class BaseModel<T: IPresenter, U : Any> protected constructor(protected val mPresenter: T, protected val mContext: Activity) : IModel {

    protected lateinit var mService: U

    init {
        initNetService()
    }


    abstract fun initNetService()

    fun getRequestBody(body:Any): RequestBody {
        return RequestBody.create(RetrofitHolder.mediaType,Gson().toJson(body))
    }

}
