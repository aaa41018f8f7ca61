package com.welrozo.tv.player.app.api

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and response through the given logger, as much as the level asks for
 * (OkHttp's logging interceptor does the work).
 */
class LoggingInterceptor(logger: (String) -> Unit) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private val delegate = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger(logger))

    fun setLevel(level: Level) {
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name))
    }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
