package com.prisalio.a.reactivex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prisalio.a.activity.BaseCommonActivity;
import com.prisalio.a.domain.BaseResponse;
import com.prisalio.a.util.ToastUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Request callback. A response with status 0 goes to onSucceeded; any other response or error
 * goes to onFailed. The activity may be null; then nothing is shown.
 */
public class HttpListener<T> implements Observer<T> {

    /**
     * May be null; every use below checks it first.
     */
    private final BaseCommonActivity activity;

    public HttpListener(BaseCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        // Anything that is not a BaseResponse, or has a non-zero status, is a failure; onFailed
        // then gets the data and a null throwable.
        if (data instanceof BaseResponse && ((BaseResponse) data).getStatus() == 0) {
            onSucceeded(data);
        } else {
            onFailed(data, null);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailed(null, e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Overrides should call super so the loading indicator hides.
     */
    public void onSucceeded(T data) {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    /**
     * Ends loading and tells the user what went wrong; data is null for errors, e is null for a
     * response with a non-zero status.
     */
    public void onFailed(T data, Throwable e) {
        if (activity == null) {
            return;
        }
        activity.hideLoading();
        String message = null;
        // Connection refused and unknown host both mean no usable network and share one message.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败,请稍后再试!";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络超时,请稍后再试!";
        } else if (e instanceof HttpException) {
            HttpException exception = (HttpException) e;
            try {
                // Reads the message from the server's JSON error body. string() uses up the body,
                // so it can be read only once. A missing or unreadable body throws and leaves
                // message null.
                message = new Gson().fromJson(exception.response().errorBody().string(), BaseResponse.class).getMessage();
            } catch (Exception ignored) {
                // No readable server message; a default one is shown.
            }
            // A 401 with no server message is taken as not logged in.
            if (TextUtils.isEmpty(message) && exception.code() == 401) {
                message = "请先登录!";
            }
        } else if (data instanceof BaseResponse) {
            message = ((BaseResponse) data).getMessage();
        }
        // Covers any other throwable and a response without a message.
        if (TextUtils.isEmpty(message)) {
            message = "请求失败,请稍后再试!";
        }
        ToastUtil.showShortToast(activity, message);
    }
}
