package com.norvavel.ule.baseframe.event;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus keyed by event type and an optional tag. A subscription receives the events whose tag
 * equals its own (no tag matches only untagged posts) and whose value is of its Callback's type
 * argument. Events are delivered on the main thread. A sticky post is kept per tag and type and
 * handed to later sticky subscribers too. unregister drops every subscription of a subscriber.
 */
public class RxBus {

    private static volatile RxBus defaultBus;

    private final Subject<Event> bus = PublishSubject.<Event>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();
    private final Map<String, Event> stickyEvents = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultBus == null) {
            synchronized (RxBus.class) {
                if (defaultBus == null) {
                    defaultBus = new RxBus();
                }
            }
        }
        return defaultBus;
    }

    public void post(Object event) {
        post(event, null);
    }

    public void post(Object event, String tag) {
        bus.onNext(new Event(event, tag));
    }

    /**
     * Posts the event and keeps it, replacing the last sticky event of the same tag and type.
     */
    public void postSticky(Object event, String tag) {
        Event sticky = new Event(event, tag);
        synchronized (stickyEvents) {
            stickyEvents.put(tag + "#" + event.getClass().getName(), sticky);
        }
        bus.onNext(sticky);
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        subscribe(subscriber, null, callback);
    }

    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        add(subscriber, bus, tag, callback);
    }

    /**
     * Like subscribe, but first delivers the kept sticky event of this tag and type, if any, at
     * once on the calling thread, so the subscriber has it before it goes on.
     */
    @SuppressWarnings("unchecked")
    public <T> void subscribeSticky(Object subscriber, String tag, Callback<T> callback) {
        Event kept = null;
        synchronized (stickyEvents) {
            for (Event sticky : stickyEvents.values()) {
                if (sticky.matches(tag, callback.type)) {
                    kept = sticky;
                    break;
                }
            }
        }
        add(subscriber, bus, tag, callback);
        if (kept != null) {
            callback.onEvent((T) kept.value);
        }
    }

    public void unregister(Object subscriber) {
        CompositeDisposable disposables;
        synchronized (subscriptions) {
            disposables = subscriptions.remove(subscriber);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void add(Object subscriber, Observable<Event> source, String tag, Callback<T> callback) {
        CompositeDisposable disposables;
        synchronized (subscriptions) {
            disposables = subscriptions.get(subscriber);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                subscriptions.put(subscriber, disposables);
            }
        }
        disposables.add(source.filter(event -> event.matches(tag, callback.type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> callback.onEvent((T) event.value)));
    }

    private static final class Event {
        final Object value;
        final String tag;

        Event(Object value, String tag) {
            this.value = value;
            this.tag = tag;
        }

        boolean matches(String tag, Class<?> type) {
            return (this.tag == null ? tag == null : this.tag.equals(tag)) && type.isInstance(value);
        }
    }

    /**
     * Receives the events; the event type is read from the subclass's type argument, e.g.
     * new Callback&lt;Integer&gt;() {...} receives Integer events.
     */
    public abstract static class Callback<T> {
        final Class<?> type;

        public Callback() {
            Type arg = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            type = (Class<?>) (arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg);
        }

        public abstract void onEvent(T t);
    }
}
