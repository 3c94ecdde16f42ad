/*
 * Declares adding RxJava Disposables and cancelling one or all of them.
 */
package com.calvatro.wlhy.driver.data.network.observer;

import io.reactivex.disposables.Disposable;

public interface SubscriptionHelper<T> {
    void cancel(Disposable disposable);

    void cancelAll();

    void add(Disposable disposable);
}
