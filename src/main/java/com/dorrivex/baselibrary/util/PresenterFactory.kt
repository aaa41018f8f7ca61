package com.dorrivex.baselibrary.util

import java.lang.reflect.Modifier

/**
 * Makes the presenter named by a screen's type argument with its no-arg constructor. An interface
 * or abstract type (a screen declared with IBasePresenter itself) gives no presenter.
 */
object PresenterFactory {
    fun create(cls: Class<*>): Any? {
        if (cls.isInterface || Modifier.isAbstract(cls.modifiers)) {
            return null
        }
        return cls.getDeclaredConstructor().newInstance()
    }
}
