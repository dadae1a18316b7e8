package com.selrevio.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.work.Data;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.selrevio.analytics.database.AnalyticsLog;
import com.selrevio.analytics.database.AnalyticsLogDao;
import com.selrevio.analytics.database.AnalyticsLogDatabase;
import com.selrevio.analytics.workers.InsertCommonDBWrok;
import com.selrevio.analytics.workers.InsertLogDBWrok;
import com.selrevio.analytics.workers.UpLoadLogWork;
import com.selrevio.poststore.StartRun;
import com.selrevio.poststore.backend.BackendStandIn;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Under the real App (AppManager initialises WorkManager), an event is stored by the insert
 * worker and sent by the upload worker to the track host (https, as HttpsEntity requires). The
 * track host is reached through a local MockWebServer that acts as the HTTPS proxy for every
 * request (ProxySelector) and presents a certificate for the track host that the JVM trusts for
 * the test (javax.net.ssl.trustStore). The push-click test runs first (tests by name): the push
 * stand-in's PushAgent, made as the program starts, is a static that keeps the Application of the
 * class's first test.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsUploadTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private MockWebServer server;
    private ProxySelector oldProxySelector;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        HeldCertificate certificate = new HeldCertificate.Builder()
                .addSubjectAlternativeName("track.analytics.example")
                .addSubjectAlternativeName("pub.analytics.example")
                .build();
        trustOnly(certificate);
        server = new MockWebServer();
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build()
                .sslSocketFactory(), true);
        server.start();
        oldProxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                        new InetSocketAddress(server.getHostName(), server.getPort())));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // The program's own start-up analytics work (App.onCreate, WorkManager as AppManager set
        // it up) is called off, so only the work run below touches the queue and the server.
        WorkManager.getInstance(context).cancelAllWork().getResult().get();
    }

    @After
    public void tearDown() throws Exception {
        ProxySelector.setDefault(oldProxySelector);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        server.shutdown();
        worker.shutdown();
    }

    @Test
    public void storedEventIsSentToTheTrackHostAndRemovedAndFailuresAreDroppedPastTheLimit() throws Exception {
        AnalyticsLogDao dao = AnalyticsLogDatabase.getInstance(context).getAnalyticsLogDao();
        // The database instance outlives earlier tests in this JVM: start from an empty queue.
        onWorker(() -> {
            dao.delete(dao.queryAllAnalyticsLogs());
            return null;
        });
        run(InsertCommonDBWrok.class, new Data.Builder().putString("apn", "shop").build());
        run(InsertLogDBWrok.class, new Data.Builder().putString("te", "stay").putString("tel", "WX").build());
        assertEquals(1, onWorker(() -> dao.queryAllAnalyticsLogs().size()).intValue());

        // Sent and accepted: the row is gone.
        enqueueThroughProxy(new MockResponse().setBody("{}"));
        run(UpLoadLogWork.class, new Data.Builder().putString("key_analytics_time", "1600000000000").build());
        assertEquals("CONNECT track.analytics.example:443 HTTP/1.1", server.takeRequest().getRequestLine());
        RecordedRequest upload = server.takeRequest();
        assertEquals("/track2/batchv2", upload.getPath());
        String body = upload.getBody().readUtf8();
        assertTrue(body, body.contains("\"common\":{") && body.contains("\"apn\":\"shop\"")
                && body.contains("\"t\":\"1600000000000\"") && body.contains("\"tel\":\"WX\""));
        assertEquals(0, onWorker(() -> dao.queryAllAnalyticsLogs().size()).intValue());

        // Refused every time: the row counts its failures and is dropped past MAX_FAIL_TIMES.
        run(InsertLogDBWrok.class, new Data.Builder().putString("te", "stay").build());
        for (int attempt = 1; attempt <= AnalyticsLogDao.MAX_FAIL_TIMES; attempt++) {
            enqueueThroughProxy(new MockResponse().setResponseCode(500));
            run(UpLoadLogWork.class, Data.EMPTY);
            assertEquals(attempt, onWorker(() -> dao.queryAllAnalyticsLogs().get(0).getFail_times()).intValue());
        }
        enqueueThroughProxy(new MockResponse().setResponseCode(500));
        run(UpLoadLogWork.class, Data.EMPTY);
        assertEquals(0, onWorker(() -> dao.queryAllAnalyticsLogs().size()).intValue());
    }

    @Test
    public void pushClickAndPageEventsAreSentWhenTheAppGoesToTheBackground() throws Exception {
        // The device's network is validated, which work that needs a connection waits for.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        List<String> batches = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse peek() {
                // Taken as the answer to a CONNECT: the tunnel turns to TLS.
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders();
            }

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return peek();
                }
                if (request.getPath().equals("/track2/batchv2")) {
                    batches.add(request.getBody().readUtf8());
                }
                return new MockResponse().setBody(request.getPath().equals("/clock/datetime")
                        ? String.valueOf(System.currentTimeMillis()) : "{}");
            }
        });
        // The app's own hosts are the stand-in's; the analytics hosts stay with the https server.
        ProxySelector analyticsHosts = ProxySelector.getDefault();
        BackendStandIn backend = new BackendStandIn().start();
        ProxySelector appHosts = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return (uri.getHost().endsWith(".analytics.example") ? analyticsHosts : appHosts).select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        StartRun.storeUser("{\"usrOnlyid\":\"u1\",\"token\":\"t1\",\"orgProvince\":\"p1\"}");
        AnalyticsLogDao dao = AnalyticsLogDatabase.getInstance(context).getAnalyticsLogDao();
        try {
            Activity home = StartRun.follow(StartRun.launchIntent());
            // The start's own events are sent as it starts.
            StartRun.idleUntil(() -> onWorker(dao::queryAllAnalyticsLogs).isEmpty());
            int sent = batches.size();

            // A push message's notification, tapped: the click is stored.
            UMessage message = new UMessage();
            message.title = "新订单";
            message.custom = "{\"msgid\":\"m1\",\"msgtype\":\"1011\",\"msgparam\":\"MW\"}";
            PushAgent.getInstance(context).handleNotificationMessage(message);
            shadowOf(Looper.getMainLooper()).idle();
            NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
            StartRun.idleUntil(() -> !onWorker(dao::queryAllAnalyticsLogs).isEmpty());
            AnalyticsLog click = onWorker(dao::queryAllAnalyticsLogs).get(0);
            assertEquals(Arrays.asList("click", "Push", "m1"), Arrays.asList(click.tea, click.tel, click.tev));
            assertEquals(sent, batches.size());

            // The app to the background: the home page is left (its page event) and stopped.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            InstrumentationRegistry.getInstrumentation().callActivityOnStop(home);
            StartRun.idleUntil(() -> batches.size() > sent);
            String body = batches.get(sent);
            assertTrue(body, body.contains("\"tel\":\"Push\",\"tev\":\"m1\"") && body.contains("\"cur\":\"Home\""));
            StartRun.idleUntil(() -> onWorker(dao::queryAllAnalyticsLogs).isEmpty());
            assertEquals(0, onWorker(() -> dao.queryAllAnalyticsLogs().size()).intValue());
        } finally {
            backend.stop();
        }
    }

    private void enqueueThroughProxy(MockResponse response) {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders());
        server.enqueue(response);
    }

    private void run(Class<? extends Worker> workerClass, Data input) throws Exception {
        onWorker(() -> {
            WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.<String>emptyList(),
                    new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
            Constructor<? extends Worker> constructor = workerClass.getConstructor(Context.class, WorkerParameters.class);
            return constructor.newInstance(context, params).doWork();
        });
    }

    private <T> T onWorker(Callable<T> callable) throws Exception {
        return worker.submit(callable).get();
    }

    /**
     * Makes the JVM's default trust store hold only the test certificate.
     */
    private static void trustOnly(HeldCertificate certificate) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("track", certificate.certificate());
        File file = File.createTempFile("analytics-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, "test".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "test");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }
}
