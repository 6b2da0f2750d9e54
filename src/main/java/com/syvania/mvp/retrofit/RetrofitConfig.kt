/*
 * Settings that RetrofitHolder.initService reads once to build the shared client.
 */
package com.syvania.mvp.retrofit

import okhttp3.MediaType

interface RetrofitConfig {
    fun baseUrl(): String
    fun timeout(): Long
    fun isCookiePersistence():Boolean
    fun mediaType():MediaType
}
