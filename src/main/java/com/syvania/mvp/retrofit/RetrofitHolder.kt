/*
 * Process-wide holder for one Retrofit instance: initService builds it from a RetrofitConfig on
 * the first call, with an optional in-memory cookie store, a connect timeout, Gson conversion and
 * RxJava call adapting. toSubscribe runs an Observable on the io scheduler and delivers its
 * results to a BaseCallback on the main thread.
 */
package com.syvania.mvp.retrofit

import com.syvania.mvp.base.BaseCallback

import java.util.concurrent.TimeUnit

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object RetrofitHolder {

    var retrofit: Retrofit? = null
        private set
    lateinit var mediaType: MediaType
        private set

    fun initService(config: RetrofitConfig): Retrofit {
        // Only the first call's config takes effect; later calls return the existing instance and
        // ignore their config, including its media type.
        if (retrofit == null) {
            val okHttpClientBuilder = OkHttpClient.Builder()
            //设置可否开启cookie 保存
            if (config.isCookiePersistence()) {
                okHttpClientBuilder.cookieJar(object : CookieJar {
                    private val cookieStore = HashMap<String, List<Cookie>>()

                    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                        // Cookies are kept per host, and each response's list replaces the
                        // previous one for that host rather than merging with it.
                        cookieStore.put(url.host(),cookies)
                    }

                    override fun loadForRequest(url: HttpUrl): List<Cookie> {
                        var cookies: List<Cookie>? = cookieStore[url.host()]
                        return if (cookies != null) cookies else ArrayList()
                    }
                })
            }

            // The timeout is taken in milliseconds and applies to connecting only; for example,
            // 15000 gives a 15-second connect limit.
            okHttpClientBuilder.connectTimeout(config.timeout(), TimeUnit.MILLISECONDS)
            retrofit = Retrofit.Builder().client(okHttpClientBuilder.build()).addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(config.baseUrl()).build()

            mediaType = config.mediaType()
        }

        return retrofit!!
    }

    //rx处理处理
    fun <T> toSubscribe(o: Observable<T>,callback: BaseCallback<T>) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)
    }
}
