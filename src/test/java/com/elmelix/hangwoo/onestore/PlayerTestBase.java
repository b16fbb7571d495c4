package com.elmelix.hangwoo.onestore;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The app started as a player starts it, and what Unity and the stand-ins in stubs/ print. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerTestBase {

    private static final String UNITY = "[Unity] IWillAlwaysLoveYou.OnSdkCallback ";

    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    // a player's device: on Wi-Fi, the permissions MainActivity asks for granted; Android starts the app
    static ActivityController<MainActivity> startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Wi-Fi is made the active network so that reports the app builds carry networktype=WIFI.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // output printed on resume is already captured when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Before
    public void capturePrinted() {
        // Autoflush is on, so each println lands in the buffer at once and the helpers see it
        // without flushing.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @After
    public void showPrinted() {
        System.setOut(stdout);
        // Echoed after restoring, so a test's output still shows in the run log.
        stdout.print(printed());
    }

    String printed() {
        return out.toString(StandardCharsets.UTF_8);
    }

    void assertPrinted(String line) {
        // The text must be followed by a line separator, so a prefix of a longer line doesn't
        // match; "retention Login" won't match a printed "retention Login2".
        assertTrue("not printed: " + line, printed().contains(line + System.lineSeparator()));
    }

    // for what another thread prints
    void awaitPrinted(String line) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds, then asserts, so a line that is
        // still missing fails with the usual message.
        for (int i = 0; i < 100 && !printed().contains(line); i++) {
            Thread.sleep(100);
        }
        assertPrinted(line);
    }

    static void assertLogged(String part) {
        // Searches every captured Android log message for the fragment, whatever its tag or level.
        assertTrue("not logged: " + part, ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(part)));
    }

    List<JSONObject> unityMessages() throws JSONException {
        List<JSONObject> messages = new ArrayList<>();
        for (String line : printed().split(System.lineSeparator())) {
            if (line.startsWith(UNITY)) {
                // A payload that isn't valid JSON raises JSONException here.
                messages.add(new JSONObject(line.substring(UNITY.length())));
            }
        }
        return messages;
    }

    JSONObject lastUnityMessage() throws JSONException {
        List<JSONObject> messages = unityMessages();
        // Throws IndexOutOfBoundsException when nothing has been sent to Unity yet.
        return messages.get(messages.size() - 1);
    }

    // the listener an SDK stand-in keeps, called here as the store or the cafe would
    @SuppressWarnings("unchecked")
    static <T> T keptListener(Class<?> sdk) throws ReflectiveOperationException {
        Field field = sdk.getDeclaredField("callBackListener");
        field.setAccessible(true);
        return (T) field.get(null);
    }
}
