package com.norvavel.ule.basenet.provider;

import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;

/**
 * Network policy registered once through XApi.registerProvider.
 */
public interface NetProvider {

    /**
     * Hook run around every request; null for none.
     */
    IRequestHandler configHandler();

    /**
     * Sees every error before the subscriber does; true means it is consumed and the subscriber's
     * onError is not called.
     */
    boolean handleError(ResponseThrowable error);

    HttpLoggingInterceptor.Level configLogEnable();
}
