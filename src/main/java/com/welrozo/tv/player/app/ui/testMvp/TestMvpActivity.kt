/*
 * Toolbar activity built on TestMvpPresenter. During view setup it subscribes to the presenter's
 * image request twice: once with an RxCallback subclass and once with plain lambdas that send
 * errors to showError. It also sets the toolbar title, supplies the layout, and shows the app name
 * in a toast from onClick.
 */
package com.welrozo.tv.player.app.ui.testMvp

import android.content.Context
import android.content.Intent
import android.view.View
import com.welrozo.tv.player.app.base.ToolbarActivity
import com.welrozo.tv.player.app.bean.ImageBean
import com.mirkowu.basetoolbar.BaseToolbar
import com.dorrivex.baselibrary.base.BaseActivity
import com.dorrivex.baselibrary.base.IBasePresenter
import com.dorrivex.baselibrary.network.RxCallback
import com.dorrivex.baselibrary.utils.ToastUtils
import com.welrozo.tv.player.app.R

class TestMvpActivity<P : IBasePresenter>:ToolbarActivity<TestMvpPresenter>() {




    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, TestMvpActivity::class.java))
        }
    }


    override fun initViews() {


        // Each loadImages call builds its own Observable, so these two lines make two separate
        // subscriptions.
        presenter?.loadImages()?.subscribe(ImageCallback())

        presenter?.loadImages()?.subscribe({ }, { throwable -> showError(throwable) })

    }

    /**
     * Nested class, not inner, so it holds no reference to the activity.
     */
    class ImageCallback : RxCallback<List<ImageBean>>() {
        override fun onSuccess(t: List<ImageBean>?) {

        }
    }


    override fun createToolbarBuilder(builder: BaseToolbar.Builder): BaseToolbar.Builder {

        builder.setTitle("MVP模板")
        return builder
    }

    fun onClick(view: View) {
        ToastUtils.show(getString(R.string.app_name))
    }


    override fun getLayoutId() = R.layout.activiy_test_mvp

    override fun getCtx(): Context = this

    override fun getBaseActivity(): BaseActivity<*> = this
}
