/*
 * Process-wide bus holding one lazily built instance. Its stream is a PublishSubject wrapped in a
 * SerializedSubject, so calls from several threads reach it one at a time.
 */
package com.valvorix.video.framework;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: subscribers get each event of their type sent after they subscribed.
 */
public class RxBus {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads only a fully built
     * instance.
     */
    private static volatile RxBus sInstance;

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    public <T> Observable<T> toObserverable(Class<T> eventType) {
        // ofType passes only the events that are instances of eventType, cast to it.
        return mBus.ofType(eventType);
    }
}
