/*
 * Sends one request through XApi to a MockWebServer that replies with code 0023. The registered
 * provider's handleError receives that error and returns true, after which neither onError nor
 * onNext of the ApiSubscriber runs. The test also checks the request itself: it goes to the server
 * named in the system property, not to the host given to XApi.get, and that host travels in
 * ORIGINAL_HOST_HEADER.
 */
package com.norvavel.ule.basenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.provider.SimpleNetProvider;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.GET;

public class ApiSubscriberTest {

    /**
     * The relative path here is what the recorded request must show on the mock server.
     */
    interface Service {
        @GET("user/info.do")
        Flowable<Reply> info();
    }

    static class Reply {
        String code;
    }

    private final MockWebServer server = new MockWebServer();

    /**
     * The server property is JVM-wide state, so clearing it stops a later test from sending to
     * this server after it has been shut down.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty(XApi.SERVER_PROPERTY);
        server.shutdown();
    }

    @Test
    public void aLoginInvalidReplyReachesTheProvidersHandleErrorAndIsConsumedThere() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0023\",\"message\":\"login invalid\"}"));
        server.start();
        // The base URL passed to XApi.get below never receives the call. Only its host appears, in
        // the header checked at the end.
        System.setProperty(XApi.SERVER_PROPERTY, server.url("/").toString());
        final List<String> handled = new ArrayList<>();
        final List<String> delivered = new ArrayList<>();
        XApi.registerProvider(new SimpleNetProvider() {
            @Override
            public boolean handleError(ResponseThrowable error) {
                handled.add(error.getType());
                // Returning true for 0023 marks the error as consumed, and the subscriber's
                // callbacks are then expected to stay silent.
                return "0023".equals(error.getType());
            }
        });

        // blockingSubscribe finishes the call on this thread, so both lists are complete before
        // the assertions run.
        XApi.get("https://api.mall.example/", Service.class).info().blockingSubscribe(new ApiSubscriber<Reply>() {
            @Override
            public void onError(ResponseThrowable error) {
                delivered.add("error " + error.getType());
            }

            @Override
            public void onNext(Reply reply) {
                delivered.add("next " + reply.code);
            }
        });

        assertEquals("[0023]", handled.toString());
        assertTrue(delivered.isEmpty());
        RecordedRequest request = server.takeRequest();
        assertEquals("/user/info.do", request.getPath());
        assertEquals("api.mall.example", request.getHeader(XApi.ORIGINAL_HOST_HEADER));
    }
}
