/*
 * Parses a response in two passes. The body text is first read as BaseBean to check its code, and
 * any code other than "200" becomes an ApiException carrying the code and message. Only then is
 * the same text parsed again with the adapter for the target type, which must consume the whole
 * document.
 */
package com.welrozo.tv.player.app.api

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.google.gson.stream.MalformedJsonException
import com.dorrivex.baselibrary.network.ApiException
import com.dorrivex.baselibrary.network.BaseBean
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.io.Reader
import java.net.MalformedURLException
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets

class GsonResponseBodyConverter<T> internal constructor(
    private val gson: Gson,
    private val annotations: Array<Annotation>?,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    @Throws(MalformedJsonException::class, MalformedURLException::class, UnknownHostException::class)
    override fun convert(value: ResponseBody): T? {
        // string() reads the whole body into memory once, and both passes reuse that text because
        // the body stream cannot be read twice.
        val response = value.string()
        val body = gson.fromJson(response, BaseBean::class.java) as BaseBean<String>
        if (body.code != "200") {
            value.close()
            throw ApiException(body.code, body.msg ?: "")
        }
        annotations?.forEach { annotation ->

        }

        var charset = value.contentType()?.charset(StandardCharsets.UTF_8)
        if (charset == null) {
            charset = StandardCharsets.UTF_8
        }
        // The text is encoded and decoded again with the charset found above.
        val inputStream = ByteArrayInputStream(response.toByteArray(charset))
        val reader: Reader = InputStreamReader(inputStream, charset)
        val jsonReader = gson.newJsonReader(reader)
        val result = adapter.read(jsonReader)
        // Trailing content after the parsed value, e.g. a second JSON object, fails the conversion
        // instead of being ignored.
        if (jsonReader.peek() !== JsonToken.END_DOCUMENT) {
            throw JsonIOException("JSON document was not fully consumed.")
        }

        return result
    }

}
