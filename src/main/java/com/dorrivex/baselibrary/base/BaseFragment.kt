/*
 * Base fragment that inflates the layout from getLayoutId, then in onViewCreated builds a
 * presenter from the subclass's first generic type argument, attaches itself to it and calls
 * onViewReady. onDestroyView detaches that presenter, so the presenter only reaches this view
 * while the view exists. It implements BaseView so presenters can route progress and errors back,
 * and progress calls are passed on to the host only when it is a BaseActivity. Errors are sorted
 * by exception type into toasts, and login results arriving through onActivityResult are handed to
 * onLoginResult.
 */
package com.dorrivex.baselibrary.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonParseException
import com.dorrivex.baselibrary.R
import com.dorrivex.baselibrary.util.PresenterFactory
import com.dorrivex.baselibrary.network.ApiException
import com.dorrivex.baselibrary.utils.ToastUtils
import com.trello.rxlifecycle4.components.support.RxFragment
import java.lang.reflect.ParameterizedType
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Fragment的基类
 */
abstract class BaseFragment<P : IBasePresenter> : BaseView, RxFragment() {
    /**
     * Set only through initPresenter; after onDestroyView it still holds the old, detached
     * presenter until the next onViewCreated replaces it.
     */
    var presenter: P? = null
        private set

    /**
     * Host activity saved in onAttach and returned by getCtx.
     */
    private var attachedActivity: AppCompatActivity? = null

    protected abstract fun getLayoutId(): Int
    protected abstract fun onViewReady()

    @Suppress("UNCHECKED_CAST")
    fun createPresenter(): P? {
        // Reads the type argument from the direct superclass of the runtime class, so for class F
        // : BaseFragment<MyPresenter> the first argument is MyPresenter; the cast below needs it
        // to be a concrete class, not a type variable.
        val superClass = javaClass.genericSuperclass
        return if (superClass is ParameterizedType && superClass.actualTypeArguments.isNotEmpty()) {
            val entityClass = superClass.actualTypeArguments[0] as Class<*>
            PresenterFactory.create(entityClass) as P?
        } else {
            null
        }
    }

    protected fun initPresenter() {
        presenter = createPresenter()
        presenter?.attachView(this)
    }

    open fun isLoadingEnabled() = false

    /**
     * 请求结束
     */
    open fun onRequestEnd() {}

    open fun onApiError(e: ApiException) {
        showErrorMessage(e)
        onRequestEnd()
    }

    open fun showErrorMessage(throwable: Throwable) {
        ToastUtils.show(throwable.message)
    }

    /**
     * Connection, host and timeout failures and JSON parse errors get a fixed string toast, an
     * ApiException goes to onApiError, and anything else shows its own message. onRequestEnd runs
     * after every branch, and for an ApiException it runs twice because onApiError also calls it.
     */
    fun handleError(throwable: Throwable) {
        when (throwable) {
            is ConnectException -> ToastUtils.show(getString(R.string.base_connect_failed))
            is UnknownHostException -> ToastUtils.show(getString(R.string.base_request_serve_failed))
            is SocketTimeoutException -> ToastUtils.show(getString(R.string.base_socket_timeout))
            is JsonParseException -> {
                ToastUtils.show(getString(R.string.base_parse_failed))
                throwable.printStackTrace()
            }
            is ApiException -> onApiError(throwable)
            else -> showErrorMessage(throwable)
        }

        onRequestEnd()
    }

    /**
     * 打开一个Activity
     */
    fun openActivity(c: Class<out Activity?>) {
        startActivity(Intent(activity, c))
    }

    override fun showError(throwable: Throwable) {
        handleError(throwable)
    }

    /**
     * Throws ClassCastException if the host is not a BaseActivity; the progress methods below
     * check the type first and do nothing instead.
     */
    override fun getBaseActivity(): BaseActivity<*> {
        return activity as BaseActivity<*>
    }

    override fun showProgressDialog() {
        if (activity !is BaseActivity<*>) {
            return
        }
        (activity as BaseActivity<*>).showProgressDialog()
    }

    override fun hideProgressDialog() {
        if (activity !is BaseActivity<*>) {
            return
        }
        (activity as BaseActivity<*>).hideProgressDialog()
    }

    override fun onRequestFinish() {}

    override fun getCtx(): Context? {
        return attachedActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPresenter()
        onViewReady()
    }

    protected var attachedContext: Context? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity, otherwise this cast throws during attach.
        attachedActivity = context as AppCompatActivity
        attachedContext = context
        super.onAttach(context as Activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }

    protected open fun onLoginResult(result: Int) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the login request code reaches onLoginResult; a missing
        // Intent or extra yields 0.
        if (resultCode == Activity.RESULT_OK && requestCode == LOGIN_REQUEST_CODE) {
            onLoginResult(data?.getIntExtra(LOGIN_EVENT_KEY, 0) ?: 0)
        }
    }

    companion object {
        /**
         * 登录用
         */
        private const val LOGIN_REQUEST_CODE = 0x1234
        private const val LOGIN_EVENT_KEY = "login_event"
    }
}
