package com.welrozo.tv.player.app.api

import com.dorrivex.baselibrary.network.ApiException
import com.dorrivex.baselibrary.utils.SpUtils
import com.welrozo.tv.player.app.TestServer
import com.welrozo.tv.player.app.TestServer.answer
import com.welrozo.tv.player.app.bean.LiveUserBean
import com.welrozo.tv.player.app.bean.NewsDataBean
import com.welrozo.tv.player.app.bean.RoomInfoEntity
import com.welrozo.tv.player.app.utils.RequestSigner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    private val server = TestServer.use()

    private fun params(vararg pairs: Pair<String, Any>) = RequestSigner.sign(hashMapOf(*pairs))

    private fun login(phone: String, password: String): String {
        val token = answer(RetrofitClient.api.loginWithPassword(params("phone" to phone, "password" to password))) as String
        SpUtils.put("token", token)
        return token
    }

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

    @Test
    fun wrongSmsCodeIsRefusedAndTheSentOneLogsIn() {
        val phone = "13911110001"
        answer(RetrofitClient.api.sendSmsCode(params("phone" to phone)))
        val code = server.smsCode(phone)
        val login = { smsCode: String ->
            answer(RetrofitClient.api.loginWithSms(params("channelId" to 0, "nickName" to "新球迷", "smsCode" to smsCode, "phone" to phone, "userAvatar" to "")))
        }
        assertEquals("验证码错误或已过期", (login(if (code == "000000") "111111" else "000000") as ApiException).message)
        assertTrue(login(code) is String)
    }

    @Test
    fun guardedCallNeedsTheTokenOfALogin() {
        assertEquals("Token 失效请重新登录", (answer(RetrofitClient.api.getCurrentUser()) as ApiException).message)
        login("13800000001", "123456")
        assertEquals("球迷老王", (answer(RetrofitClient.api.getCurrentUser()) as LiveUserBean).userName)
    }

    @Test
    fun followedRoomShowsFollowed() {
        login("13800000002", "123456")
        answer(RetrofitClient.api.followAnchor(params("id" to "2003")))
        assertTrue((answer(RetrofitClient.api.getRoomInfo(params("id" to "2003"))) as RoomInfoEntity).follow)
    }

    @Test
    fun withdrawAboveTheBalanceIsRefused() {
        login("13800000001", "123456")
        val refused = answer(RetrofitClient.api.withdraw(params("amount" to 1000, "bankName" to "银行", "name" to "王", "cardNumber" to "6222")))
        assertEquals("提现金额超出可提现余额", (refused as ApiException).message)
    }
}
