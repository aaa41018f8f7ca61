package com.dorrivex.baselibrary.utils

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The app's preference store. init runs once with the application (BaseApplication does it).
 * Strings, booleans and numbers are kept as such; any other value (beans, lists of beans) is kept
 * serialized and read back with getObject.
 */
object SpUtils {
    private lateinit var sp: SharedPreferences

    fun init(context: Context) {
        sp = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)
    }

    /**
     * The type of the default picks the type read, e.g. get("user_login", false) reads a boolean.
     */
    operator fun get(key: String, default: Any): Any = when (default) {
        is String -> sp.getString(key, default) ?: default
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        else -> getObject(key) ?: default
    }

    fun getValue(key: String, default: Any): Any = get(key, default)

    fun getObject(key: String): Any? {
        val text = sp.getString(key, null) ?: return null
        return ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() }
    }

    /**
     * A null value removes the key.
     */
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> {
                val bytes = ByteArrayOutputStream()
                ObjectOutputStream(bytes).use { it.writeObject(value) }
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
            }
        }
        editor.apply()
    }

    fun putString(key: String, value: String?) = put(key, value)

    fun putBoolean(key: String, value: Boolean) = put(key, value)
}
