/*
 * Holds one lazily built Retrofit instance: getRetrofit builds it on first use under a lock and
 * caches it, and api creates an ApiService from it on each access. The OkHttp client behind it
 * sets timeouts, turns off connection retry, adds a token header to every request and logs full
 * bodies through LogUtil.
 */
package com.welrozo.tv.player.app.api

import com.dorrivex.baselibrary.utils.LogUtil
import com.dorrivex.baselibrary.utils.SpUtils
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

object RetrofitClient {

    /**
     * 日志拦截打印
     */
    private val logging = HttpLoggingInterceptor { message -> log(message) }.apply {
        setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    /**
     * 拿ApiService
     */
    val api: ApiService
        get() = create(ApiService::class.java)

    private fun <T> create(c: Class<T>): T {
        return getRetrofit()!!.create(c)
    }

    private var retrofit: Retrofit? = null

    fun getRetrofit(): Retrofit? {
        // The check is repeated inside the lock so two threads arriving together build only one
        // instance.
        if (retrofit == null) {
            synchronized(RetrofitClient::class.java) {
                if (retrofit == null)
                    retrofit = buildRetrofit()


            }

        }
        return retrofit
    }

    /**
     * 配置Retrofit
     */
    fun buildRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        // A stored host_url overrides the fallback. It is read only at build time, and getRetrofit
        // caches the result, so later changes do not reach api.
        builder.baseUrl(SpUtils.get("host_url", "http://streaming.example/excuse/") as String)
        builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        // Responses therefore go through GsonResponseBodyConverter, so a non-200 code in the body
        // surfaces as an ApiException.
        builder.addConverterFactory(GsonConverterFactory.createDefault())
        builder.client(buildOkHttpClient())
        return builder.build()
    }

    /**
     * 配置OkHttpClient
     */
    private fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(15, TimeUnit.SECONDS)
        builder.readTimeout(20, TimeUnit.SECONDS)
        builder.writeTimeout(20, TimeUnit.SECONDS)
        // With retry off, a failed connection is reported to the caller instead of being tried
        // again.
        builder.retryOnConnectionFailure(false)
        // The login token (SessionManager) goes with every request.
        builder.addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("token", SpUtils.get("token", "") as String).build()) }
        // Added after the token interceptor, so the logged request already carries the token
        // header.
        builder.addInterceptor(logging)
        return builder.build()
    }

    /**
     * 日志输出
     */
    private fun log(message: String) {
        LogUtil.e("RetrofitLog", message)
    }


}
