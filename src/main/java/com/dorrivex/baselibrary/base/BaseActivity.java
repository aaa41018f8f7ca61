package com.dorrivex.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dorrivex.baselibrary.R;
import com.dorrivex.baselibrary.network.ApiException;
import com.dorrivex.baselibrary.util.PresenterFactory;
import com.dorrivex.baselibrary.utils.PermissionUtils;
import com.dorrivex.baselibrary.utils.ScreenUtil;
import com.dorrivex.baselibrary.utils.ToastUtils;
import com.google.gson.JsonParseException;
import com.mirkowu.statusbarutil.StatusBarUtil;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Activity的基类. onCreate sets the layout (bindView), makes the presenter named by the first type
 * argument of the direct superclass and attaches this view to it, then runs the one init hook
 * initViews that every screen overrides. Request errors arrive at showError and go to the hooks
 * onApiException, showCustomException and showErrorLayout.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends RxAppCompatActivity implements BaseView {
    private P presenter;
    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    /**
     * 初始化: runs once in onCreate, after the layout and the presenter are set.
     */
    protected abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindView();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews();
    }

    protected void bindView() {
        setContentView(getLayoutId());
    }

    @SuppressWarnings("unchecked")
    private P createPresenter() {
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (P) PresenterFactory.INSTANCE.create((Class<?>) type);
            }
        }
        return null;
    }

    public P getPresenter() {
        return presenter;
    }

    public BaseActivity<P> getActivity() {
        return this;
    }

    @Override
    public BaseActivity<?> getBaseActivity() {
        return this;
    }

    @Override
    public Context getCtx() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The title bar of the layout: its back icon closes the screen.
     */
    public void initTitleBar() {
        View back = findViewById(R.id.iv_left_icon);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * A white status bar with dark icons.
     */
    public void initStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarLightMode(this, 3);
    }

    /**
     * 透明状态栏: the layout reaches under the status bar, and view is padded down by its height.
     */
    public void statusBarTranForView(View view) {
        StatusBarUtil.setImmersiveTransparentStatusBar(this);
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + ScreenUtil.INSTANCE.getStatusBarHeight(this),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setStatusBarColor(@ColorRes int color) {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, color));
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestFinish() {
    }

    /**
     * Connection, host and timeout errors show a fixed message and the error layout; a parse error
     * a fixed message; the server's own errors go to onApiException, any other to
     * showCustomException.
     */
    @Override
    public void showError(@NonNull Throwable e) {
        if (e instanceof ConnectException) {
            showNetworkFailure(R.string.base_connect_failed);
        } else if (e instanceof UnknownHostException) {
            showNetworkFailure(R.string.base_request_serve_failed);
        } else if (e instanceof SocketTimeoutException) {
            showNetworkFailure(R.string.base_socket_timeout);
        } else if (e instanceof JsonParseException) {
            ToastUtils.Companion.show(getString(R.string.base_parse_failed));
        } else if (e instanceof ApiException) {
            onApiException((ApiException) e);
        } else {
            showCustomException(e);
        }
    }

    private void showNetworkFailure(int message) {
        ToastUtils.Companion.show(getString(message));
        showErrorLayout();
    }

    public void onApiException(ApiException e) {
        ToastUtils.Companion.show(e.getMessage());
    }

    public void showCustomException(Throwable t) {
        ToastUtils.Companion.show(t.getMessage());
    }

    public void showErrorLayout() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.INSTANCE.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
