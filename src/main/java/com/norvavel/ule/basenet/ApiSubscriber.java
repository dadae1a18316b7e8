/*
 * Asks for every item at once, leaves onNext to subclasses and ignores completion. On failure it
 * turns the Throwable into a typed ResponseThrowable before offering it to the provider, then to
 * the abstract overload.
 */
package com.norvavel.ule.basenet;

import com.google.gson.JsonParseException;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.provider.NetProvider;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Subscriber for XApi calls. Every error is turned into a ResponseThrowable and shown to the
 * provider's handleError first; onError(ResponseThrowable) runs only if the provider did not
 * consume it.
 */
public abstract class ApiSubscriber<T> implements Subscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        // Long.MAX_VALUE is unbounded demand in Reactive Streams, so the source is never held
        // back; without any request nothing would be emitted.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onError(Throwable t) {
        ResponseThrowable error = toResponseThrowable(t);
        NetProvider provider = XApi.getProvider();
        // With no provider registered, every error goes on to the subclass.
        if (provider != null && provider.handleError(error)) {
            return;
        }
        // Because error's static type is ResponseThrowable, this calls the abstract overload
        // rather than this method again.
        onError(error);
    }

    public abstract void onError(ResponseThrowable error);

    @Override
    public void onComplete() {
    }

    /**
     * ResponseThrowable is checked first so errors raised while reading a body, such as the
     * login-invalid code, keep their own type.
     */
    private static ResponseThrowable toResponseThrowable(Throwable t) {
        if (t instanceof ResponseThrowable) {
            return (ResponseThrowable) t;
        }
        if (t instanceof HttpException) {
            // The type is the HTTP status as text; for example, a 404 reply becomes type "404".
            return new ResponseThrowable(String.valueOf(((HttpException) t).code()), t);
        }
        if (t instanceof IOException) {
            return new ResponseThrowable(ResponseThrowable.TYPE_NETWORK, t);
        }
        if (t instanceof JsonParseException) {
            return new ResponseThrowable(ResponseThrowable.TYPE_PARSE, t);
        }
        return new ResponseThrowable(ResponseThrowable.TYPE_UNKNOWN, t);
    }
}
