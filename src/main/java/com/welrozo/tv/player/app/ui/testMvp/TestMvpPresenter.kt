package com.welrozo.tv.player.app.ui.testMvp

import com.welrozo.tv.player.app.api.RetrofitClient
import com.welrozo.tv.player.app.bean.ImageBean
import com.dorrivex.baselibrary.base.BasePresenter
import com.dorrivex.baselibrary.network.NetworkTransformer
import e.a.a.b.e_2

class TestMvpPresenter : BasePresenter() {


    fun loadImages(): e_2<List<ImageBean>> {

        // NetworkTransformer receives the presenter itself here, where the other presenters pass
        // their view.
        return RetrofitClient.api.getImageListByUrl("http://media.example/excuse/")
                .l(NetworkTransformer(this))
    }

}
