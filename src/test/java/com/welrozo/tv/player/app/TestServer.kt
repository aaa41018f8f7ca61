package com.welrozo.tv.player.app

import android.os.Looper
import apiserver.ApiServer
import com.dorrivex.baselibrary.network.BaseBean
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback
import com.dorrivex.baselibrary.utils.SpUtils
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.SessionManager
import io.reactivex.rxjava3.core.Observable
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The API server stand-in for the tests: one per test JVM, on a free port of 127.0.0.1. RetrofitClient
 * reads host_url once, so every test that sends requests calls use() before its first one.
 */
object TestServer {
    val server: ApiServer by lazy { ApiServer.start(0) }

    fun use(): ApiServer {
        SpUtils.init(RuntimeEnvironment.getApplication())
        SpUtils.put("host_url", server.baseUrl())
        return server
    }

    /** Idles the main looper until the condition holds (the network answers on other threads). */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Sends a request the way the presenters do and answers its payload, or the error it ended with. */
    fun <T> answer(request: Observable<BaseBean<T>>): Any? {
        var result: Any? = null
        var done = false
        request.compose(NetworkTransformer<T>(null)).subscribe(object : RxCallback<T>() {
            override fun onSuccess(t: T?) {
                result = t
                done = true
            }

            override fun onError(e: Throwable) {
                result = e
                done = true
            }
        })
        waitFor { done }
        return result
    }

    /** A signed-in session for screens that need one, written the way the login screen writes it. */
    fun signIn(phone: String = "13800000001", password: String = "123456"): LiveUserBean {
        use()
        val body = RequestSigner.sign(hashMapOf<String, Any>("phone" to phone, "password" to password))
        SessionManager.saveToken(answer(RetrofitClient.api.loginWithPassword(body)) as String)
        val user = answer(RetrofitClient.api.getCurrentUser()) as LiveUserBean
        SessionManager.saveUser(user, phone)
        return user
    }
}
