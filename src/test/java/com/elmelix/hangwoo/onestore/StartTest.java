package com.elmelix.hangwoo.onestore;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

public class StartTest extends PlayerTestBase {

    private static final String COLLECTOR = "http://127.0.0.1:18080/collector/start?"; // the manifest's collector_url

    @Test
    public void startInitialisesTheSdkAndLogsAppStart() {
        startApp();
        assertLogged("OnInitializeSuccess");
        assertPrinted("[IGAWorks] setPushIcon igaworks_smallicon, igaworks_largeicon");
        assertPrinted("[IGAWorks] firstTimeExperience App_Start");
        assertPrinted("[IGAWorks] retention App_Start");
        assertPrinted("[IGAWorks] onResume");
        Context context = RuntimeEnvironment.getApplication();
        // Each icon name given to IGAWorks must exist as a drawable in the app's package;
        // getIdentifier returns 0 for a missing one.
        for (String icon : new String[]{"igaworks_smallicon", "igaworks_largeicon"}) {
            assertNotEquals(icon, 0, context.getResources().getIdentifier(icon, "drawable", "com.elmelix.hangwoo.onestore"));
        }
    }

    @Test
    public void refusedPermissionClosesTheApp() {
        MainActivity app = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(app.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(printed().contains("setPushIcon"));
    }

    @Test
    public void startSendsTheDeviceReportToTheCollector() throws Exception {
        // A fixed free-memory value, so that memoryfree in the report can be matched exactly as
        // 123456789.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.availMem = 123456789L;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/collector/start", exchange -> {
            // Records only the method and raw query: the report must arrive as a GET with its
            // fields in the query string.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            MainActivity app = startApp().get();
            // Waits up to ten seconds for the request; null means none arrived in time.
            String request = requests.poll(10, SECONDS);
            assertNotNull("no report", request);
            // The fields follow the same order as getPhoneInfo's string up to networktype, and
            // anything after that is allowed.
            assertTrue(request, request.matches("GET uuid=" + app.getUUID() + "&brand=[^&]+&model=[^&]+&release=[^&]+&sdk=35"
                    + "&memoryfree=123456789&screenheight=[1-9]\\d*&screenwidth=[1-9]\\d*&networktype=WIFI&.*"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void manifestValueIsTheApplicationMetaData() {
        // collector_url is expected to come from the application's meta-data.
        assertEquals(COLLECTOR, startApp().get().getJavaManifestValue("collector_url"));
    }
}
