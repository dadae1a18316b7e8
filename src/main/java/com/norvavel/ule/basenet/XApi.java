package com.norvavel.ule.basenet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.norvavel.ule.basenet.exception.ResponseThrowable;
import com.norvavel.ule.basenet.interceptor.HttpLoggingInterceptor;
import com.norvavel.ule.basenet.interfaces.IRequestHandler;
import com.norvavel.ule.basenet.provider.NetProvider;
import com.norvavel.ule.basenet.provider.SimpleNetProvider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per base URL (OkHttp, Gson, RxJava2 Flowable), set up by the registered
 * NetProvider: its request hook, its log level and, through ApiSubscriber, its error handling.
 */
public class XApi {

    /**
     * System property with a base such as http://127.0.0.1:8080/. When set, every request goes
     * there with its path and query kept, and its own host in the ORIGINAL_HOST_HEADER header.
     */
    public static final String SERVER_PROPERTY = "poststore.server";
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";

    /**
     * Reply code meaning the login is no longer valid. A reply with it becomes a
     * ResponseThrowable of that type instead of a model, so it reaches the provider's handleError.
     */
    private static final String CODE_LOGIN_INVALID = "0023";

    private static NetProvider sProvider;
    private static final Map<String, Retrofit> sRetrofitMap = new HashMap<>();

    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
    }

    static NetProvider getProvider() {
        return sProvider;
    }

    public static <S> S get(String baseUrl, Class<S> service) {
        return getRetrofit(baseUrl).create(service);
    }

    private static synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = sRetrofitMap.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(buildClient())
                    .addConverterFactory(new ReplyCodeConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            sRetrofitMap.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient buildClient() {
        NetProvider provider = sProvider != null ? sProvider : new SimpleNetProvider();
        final IRequestHandler handler = provider.configHandler();
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    if (handler != null) {
                        Request before = handler.onBeforeRequest(request, chain);
                        if (before != null) {
                            request = before;
                        }
                    }
                    Response response = chain.proceed(toLocalServer(request));
                    if (handler != null) {
                        Response after = handler.onAfterRequest(response, chain);
                        if (after != null) {
                            response = after;
                        }
                    }
                    return response;
                })
                .addInterceptor(new HttpLoggingInterceptor(provider.configLogEnable()))
                .build();
    }

    /**
     * Points the request at the server of SERVER_PROPERTY (scheme, host and port), or leaves it
     * as it is when the property is unset.
     */
    public static Request toLocalServer(Request request) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return request;
        }
        HttpUrl base = HttpUrl.get(server);
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return request.newBuilder()
                .url(url)
                .header(ORIGINAL_HOST_HEADER, request.url().host())
                .build();
    }

    /**
     * Reads the reply's "code" before Gson makes the model of it, and raises the login-invalid
     * code as a ResponseThrowable. Any other reply goes on to the next converter unchanged.
     */
    private static final class ReplyCodeConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
            return (Converter<ResponseBody, Object>) body -> {
                String json = body.string();
                checkReplyCode(json);
                return next.convert(ResponseBody.create(body.contentType(), json));
            };
        }

        private static void checkReplyCode(String json) {
            JsonElement element;
            try {
                element = JsonParser.parseString(json);
            } catch (JsonParseException e) {
                // Not JSON: the next converter reports it.
                return;
            }
            if (!element.isJsonObject()) {
                return;
            }
            JsonObject reply = element.getAsJsonObject();
            JsonElement code = reply.get("code");
            if (code != null && code.isJsonPrimitive() && CODE_LOGIN_INVALID.equals(code.getAsString())) {
                JsonElement message = reply.get("message");
                throw new ResponseThrowable(CODE_LOGIN_INVALID,
                        message != null && message.isJsonPrimitive() ? message.getAsString() : null);
            }
        }
    }
}
