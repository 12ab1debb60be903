/*
 * Checks that subscribers get only events posted after subscribing and none after dispose.
 * EventBusHelper and RxBus.create() feed one stream: the untyped subscriber sees 1 and "two", and
 * the Integer one sees only 1.
 */
package com.pelridor.erban.libcommon.eventbus;

import static org.junit.Assert.assertEquals;

import com.pelridor.erban.libcommon.tinderstack.event.RxBus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class EventBusTest {

    @Test
    public void busDeliversEventsOfTheSubscribedTypeAfterSubscribing() {
        EventBusHelper.getInstance().post(0);
        List<Object> all = new ArrayList<>();
        List<Integer> numbers = new ArrayList<>();
        Disposable a = RxBus.create().getObservable().subscribe(all::add);
        Disposable b = EventBusHelper.getInstance().toObservable(Integer.class).subscribe(numbers::add);
        EventBusHelper.getInstance().post(1);
        RxBus.create().post("two");
        a.dispose();
        b.dispose();
        // Posted after both disposals, so 3 must appear in neither list.
        EventBusHelper.getInstance().post(3);
        assertEquals(Arrays.asList(1, "two"), all);
        assertEquals(Arrays.asList(1), numbers);
    }
}
