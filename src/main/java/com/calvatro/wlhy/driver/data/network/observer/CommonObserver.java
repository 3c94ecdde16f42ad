/*
 * Base observer for API calls. Any Throwable arriving at onError is mapped to an ApiException with
 * a category and a user-facing message, then routed to the protected overload that subclasses
 * extend. onSubscribe and onComplete do nothing. Subclasses therefore need only onNext and, to
 * pass errors on, onError(ApiException) with a super call that keeps the logging.
 */
package com.calvatro.wlhy.driver.data.network.observer;

import android.content.Context;

import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.exception.ErrorType;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Every error reaches onError(ApiException) with a code from ErrorType (or the server's code) and
 * a non-null message. The base onError(ApiException) only logs; callers show the text.
 */
public abstract class CommonObserver<T> implements Observer<T> {

    private static final String TAG = CommonObserver.class.getSimpleName();

    public CommonObserver(Context context) {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
        // This is the single entry point for stream errors, so the mapping happens before any
        // subclass code sees the failure.
        onError(handleException(e));
    }

    protected void onError(ApiException e) {
        LogUtils.e(TAG, e.code + " " + e.message);
    }

    @Override
    public void onComplete() {
    }

    private static ApiException handleException(Throwable e) {
        ApiException ex;
        // Errors already built by CommonTransformer keep their server code; only a missing message
        // is filled in.
        if (e instanceof ApiException) {
            ex = (ApiException) e;
            if (ex.message == null) {
                ex.message = "请求失败";
            }
            return ex;
        } else if (e instanceof HttpException) {
            ex = new ApiException(e, ErrorType.HTTP_ERROR);
            // A 401 gets its own message; every other HTTP status gets the same generic one.
            ex.message = ((HttpException) e).code() == HttpURLConnection.HTTP_UNAUTHORIZED ? "登录已失效，请重新登录" : "服务器异常，请稍后再试";
        } else if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof MalformedJsonException || e instanceof android.net.ParseException) {
            // Gson's MalformedJsonException is an IOException, so this branch must stay above the
            // IOException one, or malformed JSON would be reported as a network fault.
            ex = new ApiException(e, ErrorType.PARSE_ERROR);
            ex.message = "数据解析错误";
        } else if (e instanceof EOFException) {
            // 2xx with an empty body
            ex = new ApiException(e, ErrorType.EMPTY_BEAN);
            ex.message = "暂无数据";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ex = new ApiException(e, ErrorType.NETWORK_ERROR);
            ex.message = "网络连接失败，请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, ErrorType.NETWORK_ERROR);
            ex.message = "网络连接超时";
        } else if (e instanceof IOException) {
            // Reached only by IOExceptions not matched above. EOFException, ConnectException,
            // UnknownHostException and SocketTimeoutException all subclass IOException, so their
            // branches must come first.
            ex = new ApiException(e, ErrorType.NETWORK_ERROR);
            ex.message = "网络异常，请稍后再试";
        } else {
            // Anything else, such as a runtime exception thrown inside the stream, ends up in this
            // branch.
            ex = new ApiException(e, ErrorType.UNKNOWN);
            ex.message = "未知错误";
        }
        return ex;
    }
}
