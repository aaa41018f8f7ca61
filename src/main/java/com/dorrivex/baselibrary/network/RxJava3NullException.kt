package com.dorrivex.baselibrary.network

/**
 * RxJava 3 carries no null item, so an answer without data travels as this error: it is shown to
 * nobody, and RxCallback turns it into onSuccess(null).
 */
class RxJava3NullException : RuntimeException()
