/*
 * Serves a ShareView. The share link comes straight from SpUtils storage, while withdrawal info is
 * fetched with a signed request keyed by the stored user id.
 */
package com.welrozo.tv.player.app.ui.presenter

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.WithdrawBean
import com.welrozo.tv.player.app.ui.view.ShareView
import com.welrozo.tv.player.app.utils.RequestSigner
import com.dorrivex.baselibrary.base.BaseView
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.utils.SpUtils
import com.dorrivex.baselibrary.network.NetworkTransformer
import com.dorrivex.baselibrary.network.RxCallback

class WalletPresenter : IBasePresenter {

    private var view: ShareView? = null

    override fun attachView(baseView: BaseView?) {
        view = baseView as ShareView?
    }

    override fun detachView() {
    }

    fun loadShareLink() {
        // No network call; an unset link yields the empty default.
        view?.showShareLink(SpUtils["share_link", ""] as String)
    }

    fun loadWithdraw() {
        val map = HashMap<String, Any>()
        // An unset user id sends 0; a stored value that is not an Int makes the cast throw.
        map["userId"] = SpUtils["user_id", 0] as Int

        RetrofitClient.api.checkWithdraw(RequestSigner.sign(map)).compose(NetworkTransformer(view)).subscribe(object : RxCallback<WithdrawBean>() {
            override fun onSuccess(t: WithdrawBean?) {
                view?.showWithdraw(t)
            }
        })
    }

}
