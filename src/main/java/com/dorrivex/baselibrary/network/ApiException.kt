package com.dorrivex.baselibrary.network

/**
 * 服务器返回的业务错误: the envelope's code (anything but "200") and its message.
 */
class ApiException(val code: String, msg: String) : RuntimeException(msg)
