package com.dorrivex.baselibrary.network

import java.io.Serializable

/**
 * The envelope every answer of the server comes in: code "200" means success, msg tells why not,
 * data is the payload NetworkTransformer hands on.
 */
class BaseBean<T> : Serializable {
    var code: String = ""
    var msg: String? = null
    var data: T? = null
}
