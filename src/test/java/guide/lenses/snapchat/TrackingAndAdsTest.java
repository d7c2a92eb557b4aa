/*
 * Tests install tracking, the appwall request, redirect following and the analytics parameter
 * maps. Install broadcasts are delivered by resolving the manifest's receiver and calling its
 * onReceive, and tracker events are read back from ShadowLog under the tag ModernTracker. The
 * network tests run a local HttpServer as the JVM's HTTP proxy, recording every request URI in
 * requests, and tearDown stops the server and changes the proxy port again.
 */
package guide.lenses.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import guide.lenses.snapchat.activities.WebActivity;
import guide.lenses.snapchat.analytics.AnalyticsHelper;
import guide.lenses.snapchat.sharedpreferences.SharedPrefs;
import guide.lenses.snapchat.utils.DeviceUtils;
import guide.lenses.snapchat.utils.RedirectURL;
import guide.lenses.snapchat.utils.RequestTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackingAndAdsTest {
    private Application app;
    private HttpServer server;
    /**
     * Requests arrive through the proxy with absolute URIs, so each entry is a full URL including
     * the host, in the order received.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
            // This changes http.proxyPort so it no longer names the port of the stopped server.
            System.setProperty("http.proxyPort", "9");
        }
    }

    /** Points the JVM's HTTP proxy at a server on this machine that answers each path as told. */
    private void serveAsProxy(Map<String, String> locations, String body) throws Exception {
        server = Host.serve(exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // Paths are matched without their query. A matching path answers 302 with a Location
            // and no body (length -1), and any other path answers 200 with the given body.
            String location = locations.get(exchange.getRequestURI().getPath());
            if (location != null) {
                exchange.getResponseHeaders().add("Location", location);
                exchange.sendResponseHeaders(302, -1);
            } else {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * Delivers the install broadcast to the receivers that the manifest declares for it, as the
     * system does (Robolectric's own delivery drops the filters' data scheme).
     */
    private void installed(String packageName) throws Exception {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName));
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Requiring exactly one receiver makes the test fail if the manifest's filter stops
        // matching or starts matching twice.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance())
                .onReceive(app, intent);
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        // Each message has the form "EVENT {params}", collected in the order the events were
        // logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ModernTracker")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void installsOfWaitingPackagesAreTrackedOnceFromEachList() throws Exception {
        SharedPrefs prefs = new SharedPrefs(app);
        // Each package is flagged as waiting in a different list: the game in the install list and
        // the promo in the promo list.
        prefs.setPackages4Install("com.example.game", true);
        prefs.setPackages4InstallPromo("com.example.promo", true);

        // A repeated install of the same package and an install of an unknown package add nothing,
        // so only 1 event is logged. The stored flag for the game then turns false.
        installed("com.example.game");
        installed("com.example.game");
        installed("com.example.unknown");
        assertEquals(1, events().size());
        assertTrue(events().get(0).startsWith("INSTALL {"));
        assertTrue(events().get(0).contains("request_type=appwall"));
        assertEquals("{\"com.example.game\":false}", prefs.getPackages4Install());

        // The promo list yields a PROMO_INSTALL event, and its repeat again adds nothing, bringing
        // the total to 2.
        installed("com.example.promo");
        installed("com.example.promo");
        assertEquals(2, events().size());
        assertTrue(events().get(1).startsWith("PROMO_INSTALL {"));
        assertEquals("{\"com.example.promo\":false}", prefs.getPackages4InstallPromo());
    }

    @Test
    public void requestTaskLoadsTheAppwallOfTheConfiguredSubApp() throws Exception {
        serveAsProxy(Map.of(), "[{\"app\":\"com.example.game\"}]");
        // result is static, so it is cleared first; the loop below then polls up to 250 × 20 ms,
        // about 5 seconds.
        RequestTask.result = null;
        new RequestTask(app).execute();
        for (int i = 0; i < 250 && RequestTask.result == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("[{\"app\":\"com.example.game\"}]", RequestTask.result);
        // The first request must carry the configured host, port, path and query of the appwall
        // call.
        assertEquals("http://appwall.adserver.example:1628/appwall?type=app&incent=false", requests.get(0));
    }

    @Test
    public void redirectUrlFollowsLocationsUpToTheMarketUrl() throws Exception {
        // /click redirects to /step on another host, and /step redirects to a market URL. The
        // market URL is never requested, so requests ends with two entries.
        serveAsProxy(Map.of("/click", "http://tracker.example/step",
                "/step", "market://details?id=com.example.game"), "");
        Activity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        RedirectURL redirect = new RedirectURL();
        redirect.exec(activity, "http://ads.example/click");
        // String.valueOf turns a still-null result into "null", so the wait does not throw before
        // the redirect finishes.
        Host.await(() -> String.valueOf(redirect.getResultUrl()).startsWith("market://"));
        assertEquals("market://details?id=com.example.game", redirect.getResultUrl());
        assertEquals(List.of("http://ads.example/click", "http://tracker.example/step"), requests);
    }

    @Test
    public void analyticsMapsCarryTheResourceValuesAndThePlacement() {
        // The fullscreen and plain ad parameters share the resource values but differ in
        // placement, ir_game against r_game.
        Map<String, String> fullscreen = AnalyticsHelper.constructParams(app, DeviceUtils.getAdFullscreenParams(app));
        assertEquals("ir_game", fullscreen.get("placement"));
        assertEquals("aff-placeholder", fullscreen.get("aff"));
        assertEquals("publisher-placeholder", fullscreen.get("pub"));
        assertEquals("app-key-placeholder", fullscreen.get("app"));
        assertEquals("google", fullscreen.get("market"));
        assertEquals("2026-01-01", fullscreen.get("created_date"));
        assertEquals("r_game", AnalyticsHelper.constructParams(app, DeviceUtils.getAdParams(app)).get("placement"));

        Map<String, String> appWall = AnalyticsHelper.constructParamsAppWall(app);
        // remove both returns request_type and drops it, so the rest must equal the plain map. The
        // appwall map is therefore the plain map plus request_type.
        assertEquals("appwall", appWall.remove("request_type"));
        assertEquals(AnalyticsHelper.constructParams(app), appWall);
    }
}
