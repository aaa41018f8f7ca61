/*
 * Exposes one image-list request as an Observable composed through NetworkTransformer with the
 * presenter itself, leaving subscription and callback choice to the caller.
 */
package com.welrozo.tv.player.app.ui.testMvp

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.ImageBean
import com.dorrivex.baselibrary.base.BasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import io.reactivex.rxjava3.core.Observable

class TestMvpPresenter : BasePresenter() {


    fun loadImages(): Observable<List<ImageBean>> {

        return RetrofitClient.api.getImageListByUrl("http://media.example/excuse/")
                .compose(NetworkTransformer(this))
    }

}
