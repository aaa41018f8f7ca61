package com.welrozo.tv.player.app.utils

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.RequestBody
import java.security.MessageDigest
import java.util.TreeMap

/**
 * Signs a request's parameters: they go out as one JSON body with "sign", the MD5 of the
 * parameters' JSON in key order, so every parameter has to be in the map before it is signed.
 */
object RequestSigner {

    private val gson = Gson()

    fun sign(params: HashMap<String, Any>): RequestBody {
        val signed = TreeMap<String, Any>(params)
        val digest = MessageDigest.getInstance("MD5").digest(gson.toJson(signed).toByteArray())
        signed["sign"] = digest.joinToString("") { "%02x".format(it) }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(signed))
    }
}
