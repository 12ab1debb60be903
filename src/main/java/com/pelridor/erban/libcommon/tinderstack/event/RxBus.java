/*
 * Provides an event stream backed by one static PublishSubject, so every RxBus instance posts to
 * and observes the same stream. Subscribers receive only the events posted after they subscribe.
 */
package com.pelridor.erban.libcommon.tinderstack.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxBus {

    private final static PublishSubject<Object> subject = PublishSubject.create();

    public void post(Object obj){
        subject.onNext(obj);
    }

    public Observable<Object> getObservable(){
        return subject;
    }

    public static RxBus create(){
        // Each call makes a new object, but it still shares the single static subject.
        return new RxBus();
    }

    private RxBus() {}
}
