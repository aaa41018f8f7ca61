/*
 * Plugs into Retrofit to turn response bodies into objects: responseBodyConverter asks the held
 * Gson for a TypeAdapter of the requested type and wraps it, with the method annotations, in
 * GsonResponseBodyConverter, which does the parsing. createDefault supplies a factory built on a
 * default Gson instance.
 */
package com.welrozo.tv.player.app.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Retrofit2使用Gson构造器，重写自定义的GsonResponseBodyConverter
 */

class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    companion object {
        fun createDefault(): GsonConverterFactory {
            return create(Gson())
        }

        private fun create(gson: Gson?): GsonConverterFactory {
            if (gson == null) throw NullPointerException("gson == null")
            return GsonConverterFactory(gson)
        }
    }

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>?,
        retrofit: Retrofit?
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonResponseBodyConverter(gson, annotations, adapter)
    }

}
