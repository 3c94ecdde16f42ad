/*
 * Turns a stream of server envelopes into a stream of plain payloads. Every non-success envelope
 * becomes an ApiException, which CommonObserver passes through with its code intact.
 */
package com.calvatro.wlhy.driver.data.network.transformer;

import com.calvatro.wlhy.driver.data.network.HttpResult;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.exception.ErrorType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unwraps {code,msg,data}: code 0 with data emits data; code 0 without data fails with
 * EMPTY_BEAN; any other code fails with that code and the server's msg. The request runs on io,
 * results arrive on the main thread.
 */
public class CommonTransformer<T> implements ObservableTransformer<HttpResult<T>, T> {

    @Override
    public ObservableSource<T> apply(Observable<HttpResult<T>> upstream) {
        // subscribeOn acts on the subscription that starts the request, so the Retrofit call
        // itself runs on an io thread.
        return upstream.flatMap(result -> {
            // A 204 reaches here as a null wrapper.
            if (result == null) {
                return Observable.<T>error(error(ErrorType.EMPTY_BEAN, null));
            }
            // Example: {code: 5, msg: ""} fails here with code 5 and the generic failure text
            // chosen in error().
            if (result.getCode() != ErrorType.SUCCESS) {
                return Observable.<T>error(error(result.getCode(), result.getMsg()));
            }
            // A successful code still counts as a failure when data is absent, so listeners never
            // receive null.
            if (result.getData() == null) {
                return Observable.<T>error(error(ErrorType.EMPTY_BEAN, result.getMsg()));
            }
            return Observable.just(result.getData());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static ApiException error(int code, String msg) {
        // A null or empty msg is replaced: EMPTY_BEAN gets the no-data text, and any other code
        // gets the generic failure text.
        if (msg == null || msg.isEmpty()) {
            msg = code == ErrorType.EMPTY_BEAN ? "暂无数据" : "请求失败";
        }
        ApiException exception = new ApiException(new Throwable(msg), code);
        exception.message = msg;
        return exception;
    }
}
