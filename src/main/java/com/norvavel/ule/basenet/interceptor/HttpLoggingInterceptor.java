/*
 * Passes each request through unchanged unless the level is ALL. Otherwise it collects the request
 * line, headers and body, then the status, time taken, headers and answer body, into one
 * StringBuilder logged by a single Logger.d call, so a request and its answer share one entry. A
 * failed call logs what was collected plus the error.
 */
package com.norvavel.ule.basenet.interceptor;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Writes each request and its answer to the log (Logger) when the level is ALL: method, url,
 * headers, body, status, time taken and the answer body.
 */
public class HttpLoggingInterceptor implements Interceptor {

    /**
     * Bodies longer than this are cut in the log.
     */
    private static final long MAX_BODY_LOG = 64 * 1024;

    public enum Level {
        NONE,
        ALL
    }

    private final Level level;

    public HttpLoggingInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A level of NONE, or a null level, skips every log step.
        if (level != Level.ALL) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder();
        log.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        log.append(request.headers());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // writeTo copies the whole request body into memory, although only its first 64 KiB
            // are logged.
            request.body().writeTo(buffer);
            // A 100 KiB body logs its first 65536 bytes, and a short body is logged in full.
            log.append(buffer.readUtf8(Math.min(buffer.size(), MAX_BODY_LOG))).append('\n');
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Logger.d(log.append("<-- HTTP FAILED: ").append(e).toString());
            // The exception is rethrown after logging, so callers still see the failure.
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        log.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(" (").append(tookMs).append("ms)\n");
        log.append(response.headers());
        // peekBody copies at most MAX_BODY_LOG bytes without consuming the response, so the caller
        // can still read the whole body.
        log.append(response.peekBody(MAX_BODY_LOG).string());
        Logger.d(log.toString());
        return response;
    }
}
