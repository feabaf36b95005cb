/*
 * Runs GetRealmAndNetworkTime.syncNetworkTime against a local HTTP service and checks what it
 * reports to its observer and what it writes to PrefsFile. These are the realm from the JSON body,
 * falling back to ru, and a clock correction taken from the response Date header. The static
 * GetRealm.AUTH_SERVICE_URL is pointed at each test's server and restored afterwards. Each sync
 * result is handed from the callback to the test thread through a one-slot queue.
 */
package net.galderex.auth.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.observers.DisposableObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import net.galderex.auth.device.AuthStorage;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AuthService;

/**
 * Clock and realm sync with the auth service on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Saved so that tearDown can put the shared static address back for later tests.
     */
    private final String appServiceUrl = GetRealm.AUTH_SERVICE_URL;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        GetRealm.AUTH_SERVICE_URL = appServiceUrl;
    }

    /**
     * Syncs as App does, with a callback, against the service at the given port; the realm the
     * callback got.
     */
    private String syncWith(int port) throws InterruptedException {
        // The service address is static, so it must be set before the sync starts.
        GetRealm.AUTH_SERVICE_URL = "http://127.0.0.1:" + port;
        final BlockingQueue<String> realms = new ArrayBlockingQueue<>(1);
        new GetRealmAndNetworkTime(app).syncNetworkTime(new DisposableObserver<String>() {
            @Override
            public void onNext(String realm) {
                realms.add(realm);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        // Waits up to 10 s; null means the observer never got a realm.
        return realms.poll(10, TimeUnit.SECONDS);
    }

    private String syncWith(MockWebServer server, MockResponse response) throws Exception {
        // The response is queued before start so that the first request gets it, and shutdown in
        // finally frees the port even when the sync fails.
        server.enqueue(response);
        server.start();
        try {
            return syncWith(server.getPort());
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void storesRealmAndClockCorrectionOfService() throws Exception {
        AuthService service = new AuthService(0, "en");
        try {
            assertEquals("en", syncWith(service.getPort()));
        } finally {
            service.stop();
        }
        assertEquals("en", prefs.getString("realm", null));
        // Against this service the stored correction is 0.
        assertEquals(0, prefs.getLong("time_correction", -1));
    }

    @Test
    public void correctionIsInWholeMinutes() throws Exception {
        // The HTTP date layout, in GMT with English day and month names, as a Date header carries
        // it.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // This date is 150 s behind this machine. Only whole minutes are kept, so 150000 ms
        // becomes 2 × 60000 = 120000.
        String behind = format.format(new Date(System.currentTimeMillis() - 150000));
        syncWith(new MockWebServer(), new MockResponse().setHeader("Date", behind).setBody("{\"value\": \"en\"}"));
        assertEquals(120000, prefs.getLong("time_correction", -1));
    }

    @Test
    public void badDateStoresNoCorrectionAndMissingRealmMeansDefault() throws Exception {
        // An unparseable date leaves time_correction unset, and a body without a value yields the
        // default realm ru.
        assertEquals("ru", syncWith(new MockWebServer(), new MockResponse().setHeader("Date", "yesterday").setBody("{}")));
        assertFalse(prefs.contains("time_correction"));
        assertEquals("ru", new AuthStorage().getRealm(app));
    }

    @Test
    public void badBodyStoresDefaultRealm() throws Exception {
        assertEquals("ru", syncWith(new MockWebServer(), new MockResponse().setBody("<html>")));
        // This branch tells the callback before it stores the realm, on the network thread
        for (int i = 0; i < 100 && !prefs.contains("realm"); i++) {
            // Polls for up to 100 × 50 ms for the write that follows the callback.
            Thread.sleep(50);
        }
        assertEquals("ru", prefs.getString("realm", null));
    }

    @Test
    public void unreachableServiceGivesDefaultRealm() throws Exception {
        // Port 1 is used with no service expected to answer, so the connection fails and ru is
        // both reported and stored.
        assertEquals("ru", syncWith(1));
        assertEquals("ru", prefs.getString("realm", null));
    }
}
