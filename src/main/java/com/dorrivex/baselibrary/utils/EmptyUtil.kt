/*
 * Treats a null list the same as an empty one.
 */
package com.dorrivex.baselibrary.utils

object EmptyUtil {
    fun isEmpty(list: List<*>?): Boolean = list == null || list.isEmpty()
}
