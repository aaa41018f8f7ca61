/*
 * Runs two calls on the API of RetrofitClient through TestServer.answer under Robolectric. The
 * news list request carries parameters signed by RequestSigner, and its result is checked as a
 * NewsDataBean by the titles of its items. The login call is expected to come back as an
 * ApiException that carries the server's message.
 */
package com.welrozo.tv.player.app.api

import com.dorrivex.baselibrary.network.ApiException
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.TestServer.answer
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.utils.RequestSigner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    init {
        TestServer.use()
    }

    /**
     * Builds a HashMap from the pairs and passes it to RequestSigner.sign. Every request in this
     * class takes its parameters from here.
     */
    private fun params(vararg pairs: Pair<String, Any>) = RequestSigner.sign(hashMapOf(*pairs))

    @Test
    fun signedRequestReachesTheServerAndItsAnswerTheCallback() {
        val news = answer(RetrofitClient.api.getNewsList(params("pageNum" to 1, "tagId" to "3", "pageSize" to 10))) as NewsDataBean
        assertEquals(listOf("湖人勇士再相遇，詹姆斯状态火热", "CBA总决赛第三场综述"), news.dataList!!.map { it.title })
    }

    @Test
    fun refusedEnvelopeArrivesAsApiExceptionWithTheServersMessage() {
        val refused = answer(RetrofitClient.api.loginWithPassword(params("phone" to "13800000001", "password" to "wrong")))
        assertEquals("手机号或密码错误", (refused as ApiException).message)
    }
}
