package com.norvavel.ule.basenet.interfaces;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hook around every request of XApi. A null result keeps the request or response unchanged.
 */
public interface IRequestHandler {

    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
