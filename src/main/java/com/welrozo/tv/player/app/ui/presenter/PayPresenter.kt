/*
 * Backs the pay screen. It loads the list of pay channels, loads the current user's data, and
 * creates pay orders whose result is opened as a payment page. The user id in both signed user
 * requests comes from SpUtils under user_id. An order response is opened either in WebViewActivity
 * or through the intent built by TimeUtils.getBrowserIntent, in both cases started from the view's
 * activity.
 */
package com.welrozo.tv.player.app.ui.presenter

import android.content.Intent
import com.welrozo.lds.ui.webView.WebViewActivity
import com.welrozo.tv.player.app.R
import com.welrozo.tv.player.app.bean.PayCommonTypeBean
import com.welrozo.tv.player.app.bean.PayTypeBean
import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.ui.view.PayView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.welrozo.tv.player.app.utils.TimeUtils
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

/**
 * MVP presenter that loads pay options, creates pay orders and opens the returned payment page.
 */
class PayPresenter : IBasePresenter {

    private var view: PayView? = null
    private val keyList = ArrayList<String>()

    override fun attachView(baseView: BaseView?) {
        view = baseView as PayView?
    }

    fun loadPayTypes() {
        RetrofitClient.api.getPayTypes()
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<List<PayTypeBean>?>() {
                override fun onSuccess(t: List<PayTypeBean>?) {
                    // Each item is changed in place before display. Channels 1 and 2 get a local
                    // mipmap resource id written into iconUrl, so for them that field holds a
                    // drawable id. Other channels keep whatever iconUrl already had.
                    t?.forEach {
                        // icon resource ids per pay channel
                        when (it.payChannel) {
                            1 -> it.iconUrl = R.mipmap.icon_pay_test_zfb
                            2 -> it.iconUrl = R.mipmap.icon_pay_test_wx
                        }
                    }
                    view?.showPayTypes(t)
                }
            })
    }

    fun loadUserData() {
        val params = HashMap<String, Any>().apply {
            // The stored id is read with a default of 0 and then cast to Int, so a stored value of
            // another type throws ClassCastException.
            put("userId", SpUtils.get("user_id", 0) as Int)
        }
        RetrofitClient.api.getUserInfo(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(PayUserCallback())
    }

    /**
     * Sends three distinct values: payChannelId under its own name, payChannel under the key id,
     * and payType as a string, along with the stored user id.
     */
    fun startPayment(payChannelId: Int, payChannel: Int, payType: String) {
        val params = HashMap<String, Any>().apply {
            put("payChannelId", payChannelId)
            put("userId", SpUtils.get("user_id", 0) as Int)
            put("id", payChannel)
            put("payType", payType)
        }

        RetrofitClient.api.createPayOrder(RequestSigner.sign(params))
            .compose(NetworkTransformer(view))
            .subscribe(object : RxCallback<PayCommonTypeBean?>() {
                override fun onSuccess(t: PayCommonTypeBean?) {
                    // A payType of 1 opens the result inside WebViewActivity. Any other value,
                    // including a null response, passes the result to TimeUtils.getBrowserIntent.
                    if (t?.payType == 1) {
                        // The order result string is put into the h5_url extra, with h5_url_type
                        // set to type_text, for WebViewActivity to read.
                        val intent = Intent(view?.getBaseActivity(), WebViewActivity::class.java).apply {
                            putExtra("h5_url", t.result)
                            putExtra("h5_url_type", "type_text")
                        }
                        view?.getBaseActivity()?.startActivity(intent)
                    } else {
                        view?.getBaseActivity()?.startActivity(TimeUtils.getBrowserIntent(t?.result))
                    }
                }
            })
    }

    /**
     * The view is not cleared, so order responses that arrive later still start activities from
     * the view's activity.
     */
    override fun detachView() {
    }
}
