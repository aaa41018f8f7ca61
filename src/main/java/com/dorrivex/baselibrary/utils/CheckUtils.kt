package com.dorrivex.baselibrary.utils

object CheckUtils {
    private val PHONE = Regex("^1\\d{10}$")

    /**
     * True, with msg toasted, when phone is not an 11-digit mobile number starting with 1.
     */
    fun isPhoneInvalid(phone: String?, msg: String): Boolean {
        if (phone != null && PHONE.matches(phone)) {
            return false
        }
        ToastUtils.show(msg)
        return true
    }
}
