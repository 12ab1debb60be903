package com.pelridor.erban.libcommon.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.pelridor.erban.libcommon.tinderstack.event.RxBus;

import io.reactivex.Observable;

/**
 * The app's event bus, carried on RxBus: subscribers get the events of their type posted after
 * they subscribe, on the main thread.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private final RxBus mBus = RxBus.create();

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void post(final Object event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> mBus.post(event));
            return;
        }
        mBus.post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.getObservable().ofType(eventType);
    }
}
