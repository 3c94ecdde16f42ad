/*
 * Process-wide event bus: post pushes an event to whoever is subscribed at that moment, and
 * toObservable returns only the events that are instances of the requested class, subclasses
 * included.
 */
package com.calvatro.wlhy.driver.data.network.download;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：事件在发送线程上送达当前订阅者，不保留历史事件
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
