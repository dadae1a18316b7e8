package com.norvavel.ule.basenet.provider;

import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;

/**
 * Default policy: no request hook, no logging, every error goes on to the subscriber.
 */
public class SimpleNetProvider implements NetProvider {

    @Override
    public IRequestHandler configHandler() {
        return null;
    }

    @Override
    public boolean handleError(ResponseThrowable error) {
        return false;
    }

    @Override
    public HttpLoggingInterceptor.Level configLogEnable() {
        return HttpLoggingInterceptor.Level.NONE;
    }
}
