/*
 * Robolectric tests of AndroidSdk's analytics, url cache and config calls and of HttpTask, each
 * run after Launch starts the app. Before each test a local HTTP server on a free loopback port
 * answers /body with fixed text and other paths with 404; it is stopped after the test.
 */
package com.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvetec.Launch;
import com.android.net.HttpTask;
import com.android.sdk.AppInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AndroidSdkTest {
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        Launch.start();
        // Port 0 has the system pick a free port, read back below into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/body", exchange -> {
            byte[] body = "hello cache".getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count: "hello cache" is 11 bytes in UTF-8.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, so the next test can start its own.
        server.stop(0);
    }

    @Test
    public void trackedEventsReachTheAnalytics() {
        ShadowLog.clear();
        AndroidSdk.track("test");
        AndroidSdk.track("win", "level", "boss", 5);
        // log reads and clears the tag, so the two lines come from the two track calls above, in
        // order.
        List<String> lines = AdsTest.log("AppEventsLogger");
        assertEquals("1234567890: test", lines.get(0));
        // The long value 5 appears as the double 5.0.
        assertTrue(lines.get(1), lines.get(1).startsWith("1234567890: win value=5.0 "));
        assertTrue(lines.get(1), lines.get(1).contains("action=level"));
        assertTrue(lines.get(1), lines.get(1).contains("label=boss"));
    }

    @Test
    public void cacheUrlHandsOnTheCachedFileOrAFailure() throws Exception {
        // A capacity of 2 fits the two expected callbacks; poll waits up to ten seconds for each,
        // since the result may arrive later.
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        UrlListener listener = new UrlListener() {
            @Override
            public void onSuccess(int userCode, String path) {
                results.add(userCode + " " + path);
            }

            @Override
            public void onFailure(int userCode) {
                results.add(userCode + " failed");
            }
        };

        AndroidSdk.cacheUrl(base + "/body", false, listener);
        // split with limit 2 keeps a path that contains spaces whole.
        String[] success = results.poll(10, TimeUnit.SECONDS).split(" ", 2);
        // The three-argument cacheUrl reports the user code -1.
        assertEquals("-1", success[0]);
        assertEquals("hello cache", new String(Files.readAllBytes(Paths.get(success[1])), StandardCharsets.UTF_8));

        AndroidSdk.cacheUrl(base + "/missing", false, listener);
        // A 404 from the server must reach onFailure with the same code -1.
        assertEquals("-1 failed", results.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void httpTaskReportsErrorCodesAndIoFailures() throws Exception {
        final BlockingQueue<String> errors = new ArrayBlockingQueue<>(3);
        // Three failures: a 404 from the server, a refused connection on a port just closed, and a
        // string that is not a url.
        String[] urls = {base + "/missing", "http://127.0.0.1:" + closedPort() + "/body", "no url"};
        for (String url : urls) {
            new HttpTask(url) {
                @Override
                public void onError(int responseCode, String extras) {
                    super.onError(responseCode, extras);
                    // run is called directly on this thread, so the codes arrive in url order.
                    errors.add(String.valueOf(responseCode));
                }
            }.run();
        }
        assertEquals(List.of("404", "-1", "-1"), List.copyOf(errors));
    }

    public static int closedPort() throws Exception {
        // Binds a free loopback port and closes it on return, leaving a port that is very likely
        // unused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void configGivesDeviceFactsAndDefaults() {
        // The test expects code 10 to give the package name, 4 the screen width in pixels, and 9
        // the version name.
        assertEquals("com.kp", AndroidSdk.getConfig(10));
        assertEquals(String.valueOf(AppInfo.getContext().getResources().getDisplayMetrics().widthPixels), AndroidSdk.getConfig(4));
        assertEquals("1.0", AndroidSdk.getConfig(9));
        String uuid = AndroidSdk.getConfig(11);
        assertTrue(uuid, uuid.matches("[0-9A-F]{8}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}"));
        // Code 11 must give an upper-case UUID that stays the same across calls.
        assertEquals(uuid, AndroidSdk.getConfig(11));
        assertEquals("", AndroidSdk.getConfig(3));
        // For an unknown package, code 8 must give "0" and code 9 "0.0".
        assertEquals("0", AndroidSdk.getConfig("no.such.app", 8));
        assertEquals("0.0", AndroidSdk.getConfig("no.such.app", 9));
    }
}
