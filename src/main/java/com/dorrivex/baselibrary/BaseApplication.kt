package com.dorrivex.baselibrary

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.utils.ToastUtils

/**
 * The application the app's own one extends: it gives the preference and toast helpers their
 * context once, and keeps the started activities so that getTopActivity finds the current one.
 */
open class BaseApplication : Application() {
    private val activities = ArrayList<Activity>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        SpUtils.init(this)
        ToastUtils.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {}

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun getTopActivity(): Activity? = activities.lastOrNull()

    companion object {
        lateinit var instance: BaseApplication
    }
}
