package com.welrozo.tv.player.app.api

import com.dorrivex.baselibrary.utils.LogUtil
import com.dorrivex.baselibrary.utils.SPUtil
import h.d0
import k.u
import java.util.concurrent.TimeUnit

object RetrofitClient {

    /**
     * 日志拦截打印
     */
    private val logging = LoggingInterceptor { message -> log(message) }.apply {
        // BODY level logs full request and response bodies through LogUtil.e.
        setLevel(LoggingInterceptor.Level.BODY)
    }

    /**
     * 拿ApiService
     */
    fun getApi(): ApiService {
        return create(ApiService::class.java)
    }

    private fun <T> create(c: Class<T>): T {
        return getRetrofit()!!.b(c)
    }

    private var retrofit: u? = null

    fun getRetrofit(): u? {
        // The second null check inside the lock stops two threads that both saw null from each
        // building a client.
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
    fun buildRetrofit(): u {
        val builder = u.b_2()
        // A stored host_url overrides the fallback. It is read only at build time, and getRetrofit
        // caches the result, so later changes do not reach getApi.
        builder.c(SPUtil.get("host_url", "http://streaming.example/excuse/") as String)
        builder.a(k.z.a.h_2.d())
        builder.b(GsonConverterFactory.createDefault())
        builder.g(buildOkHttpClient() as d0)
        return builder.e()
    }

    /**
     * 配置OkHttpClient
     */
    private fun buildOkHttpClient(): d0 {
        val builder = d0.b_2()
        builder.c(15, TimeUnit.SECONDS)
        builder.d(20, TimeUnit.SECONDS)
        builder.f(20, TimeUnit.SECONDS)
        builder.e(false)
        builder.a(logging)
        return builder.b()
    }

    /**
     * 日志输出
     */
    private fun log(message: String) {
        LogUtil.e("RetrofitLog", message + "")
    }


}
