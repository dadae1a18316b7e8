/*
 * Checks that RxBus delivers a posted value only to a callback registered for both its tag and its
 * type, that a sticky value reaches a subscriber who registers after it was posted, and that
 * unregistering a subscriber stops all three kinds of delivery.
 */
package com.norvavel.ule.baseframe.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void rxBusDeliversByTagAndNotAfterUnregister() {
        RxBus bus = RxBus.getDefault();
        // A plain Object is the key for every callback here, so the single unregister(subscriber)
        // call below removes all of them together.
        Object subscriber = new Object();
        List<Object> got = new ArrayList<>();
        bus.subscribe(subscriber, "slideTab", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer tab) {
                got.add(tab);
            }
        });
        bus.subscribe(subscriber, new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean b) {
                got.add(b);
            }
        });

        // Of these five posts only two match a callback: 2 (Integer, tag slideTab) and true
        // (Boolean, no tag). 3 carries another tag, 4 carries no tag, and false carries a tag that
        // the Boolean callback lacks.
        bus.post(2, "slideTab");
        bus.post(3, "otherTab");
        bus.post(4);
        bus.post(true);
        bus.post(false, "slideTab");
        // The callbacks run as tasks on the main looper, and idling it runs them before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2, true]", got.toString());

        // The sticky value is posted before anyone subscribes to "version", and the later
        // subscribeSticky still receives it as the third entry.
        bus.postSticky("v2", "version");
        bus.subscribeSticky(subscriber, "version", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                got.add(s);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2, true, v2]", got.toString());

        // After unregister, the plain, tagged and sticky posts all leave the list unchanged.
        bus.unregister(subscriber);
        bus.post(5, "slideTab");
        bus.post(true);
        bus.postSticky("v3", "version");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[2, true, v2]", got.toString());
    }
}
