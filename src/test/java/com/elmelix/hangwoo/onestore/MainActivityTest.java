package com.elmelix.hangwoo.onestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import sdk.panggame.ui.android.PgpLink;
import sdk.panggame.ui.android.pgmp2sdk.Pgmp2Sdk;
import user.sdk.thirdparty.sns.naver.PgpNaver;

public class MainActivityTest extends PlayerTestBase {

    /**
     * Checks that the newest Unity message is a successful login (code 0) whose id, token URL and
     * token data match the SDK's current sign-in, and that the login also reported IGAWorks
     * first-time-experience and retention events.
     */
    private void assertLoginSent() throws Exception {
        Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();
        JSONObject login = lastUnityMessage();
        assertEquals("login", login.getString("type"));
        assertEquals(0, login.getInt("code"));
        assertEquals(String.valueOf(sdk.getLoginVO().getGuid()), login.getString("id"));
        assertEquals(sdk.getServerCheckTokenURL(), login.getString("url"));
        assertEquals(sdk.getServerCheckTokenData(), login.getString("sdkLoginParam"));
        assertPrinted("[IGAWorks] firstTimeExperience Login");
        assertPrinted("[IGAWorks] retention Login");
    }

    @Test
    public void loginSendsTheLoginToUnity() throws Exception {
        startApp().get().sdkDoLogin();
        assertLoginSent();
    }

    @Test
    public void closingTheSignInAfterAgreeingLogsIn() throws Exception {
        startApp();
        // Calls the listener the app registered with PgpLink directly, as the SDK would when
        // sign-in is closed after all agreements; that alone must produce a login message.
        PgpLink.getCallBackListener().OnAllFirstAgreeNoLoginCloseListener();
        assertLoginSent();
    }

    @Test
    public void logoutThenLeave() throws Exception {
        MainActivity app = startApp().get();
        app.sdkDoLogin();
        app.SdkLoginOut();
        // Compared as whole JSON text, so any extra field in the logout message fails the test;
        // exit below is likewise expected with code 1 and must end IGAWorks session tracking.
        assertEquals("{\"type\":\"logout\",\"code\":1}", lastUnityMessage().toString());
        app.exitSDK();
        assertPrinted("[IGAWorks] protectSessionTracking");
        assertEquals("{\"type\":\"exit\",\"code\":1}", lastUnityMessage().toString());
    }

    @Test
    public void roleDataReachesTheSdk() {
        // The fifth argument, 42, reaches PgpLink.gameUserLevel as level, with the second argument
        // (s7) as sid and the fourth (srv2) as server.
        startApp().get().submitRoleData("u1", "s7", "place", "srv2", 42L, 3L, 1, 0, "z1", 100L, 1);
        assertPrinted("[PgpLink] gameUserLevel sid=s7 level=42 server=srv2");
    }

    @Test
    public void naverCafe() throws Exception {
        MainActivity app = startApp().get();
        app.openNaverCafeApp();
        assertPrinted("[PgpNaver] cafe opened");
        app.showNaverCafe();
        assertPrinted("[PgpNaver] widget shown");

        // Read from PgpNaver's static callBackListener field, so the cafe callbacks below run just
        // as the cafe SDK would call them.
        PgpNaver.CallBackListener cafe = keptListener(PgpNaver.class);
        app.SdkLoginOut();
        // The message count taken while logged out must not change after a join, so a join sends
        // nothing to Unity without a sign-in.
        int messages = unityMessages().size();
        cafe.OnJoinedListener(5L, 0, "a@b.c");
        assertEquals("joined while logged out", messages, unityMessages().size());
        app.sdkDoLogin();
        cafe.OnJoinedListener(5L, 0, "a@b.c");
        // Two new messages after sign-in plus a join, and the last one passes the login check: the
        // sign-in's own message and one more login message caused by the join.
        assertEquals(messages + 2, unityMessages().size());
        assertLoginSent();

        cafe.OnPostedArticleListener(5L, 0, "a@b.c", 3, 1, 0);
        cafe.OnPostedCommentListener(5L, 0, "a@b.c", 11);
        cafe.OnVotedListener(5L, 0, "a@b.c", 12);
        // These three callbacks are checked in the Android log through ShadowLog, not in standard
        // output.
        assertLogged("OnPostedArticleListener. menuId(3),imageCount(1),videoCount(0)");
        assertLogged("OnPostedCommentListener. articleId(11)");
        assertLogged("OnVotedListener. articleId(12)");
        cafe.setOnWidgetScreenshotClickListener(5L, 0, "/sdcard/shot.png");
        assertPrinted("[Glink] startImageWrite /sdcard/shot.png");
        cafe.setOnRecordFinishListener(5L, 0, "content://media/video/1");
        assertPrinted("[Glink] startVideoWrite content://media/video/1");
    }

    @Test
    public void customerCentreOpens() {
        startApp().get().OpenCsCenter();
        assertPrinted("[Pgmp2Sdk] CS centre opened");
    }

    @Test
    public void analyticsReachIgaworks() {
        // The controller is kept so that the activity can be paused, which must reach IGAWorks as
        // onPause.
        ActivityController<MainActivity> controller = startApp();
        MainActivity app = controller.get();
        app.firstTimeExperience("Tutorial");
        app.retention("Stage_3");
        app.purchaseCompleteLog("ord1", "pid1", "srv2", 99.0, "KRW");
        controller.pause();
        assertPrinted("[IGAWorks] firstTimeExperience Tutorial");
        assertPrinted("[IGAWorks] retention Stage_3");
        // The price 99.0 shows that the amount reaches IGAWorks as a double, and the currency is
        // passed through as the last argument.
        assertPrinted("[IGAWorks] purchaseCompleteLog ord1, pid1, srv2, 99.0, KRW");
        assertPrinted("[IGAWorks] onPause");
    }

    @Test
    public void deviceFacts() {
        MainActivity app = startApp().get();
        String uuid = app.getUUID();
        // The same UUID on a second call and from a freshly started activity shows that it is
        // stored, not generated on each call.
        assertEquals(uuid, app.getUUID());
        assertEquals("after a restart", uuid, startApp().get().getUUID());
        String info = app.getPhoneInfo();
        // A query string in fixed field order: sdk=35 is the level the test environment reports,
        // memoryfree must be digits, both screen sizes must be positive, networktype is WIFI from
        // startApp, imei may be empty and imsi must be abc.
        assertTrue(info, info.matches("uuid=" + uuid + "&brand=" + Build.BRAND + "&model=[^&]+&release=" + Build.VERSION.RELEASE
                + "&sdk=35&memoryfree=\\d+&screenheight=[1-9]\\d*&screenwidth=[1-9]\\d*&networktype=WIFI&imei=[^&]*&imsi=abc"));
        // Under Robolectric the app's own emulator check must answer true.
        assertTrue(app.isEmulator());
    }

    @Test
    public void networkType() {
        MainActivity app = startApp().get();
        // The shadow lets the test swap the active network: an LTE mobile connection must read as
        // LTE, and no active network as UNKNOWN.
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        mobile.setSubtype(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        network.setActiveNetworkInfo(mobile);
        assertEquals("LTE", app.getNetwork());
        network.setActiveNetworkInfo(null);
        assertEquals("UNKNOWN", app.getNetwork());
    }

    @Test
    public void storageSizesComeFromStatFs() {
        MainActivity app = startApp().get();
        // registerStats takes total, free and available block counts. The app must report total
        // and available blocks (100 and 40 external, 200 and 60 internal) times the block size,
        // never the free counts 50 and 80.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 50, 40);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200, 80, 60);
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(100 * block, app.getTotalExternalMemorySize());
        assertEquals(40 * block, app.getAvailableExternalMemorySize());
        assertEquals(200 * block, app.getTotalInternalMemorySize());
        assertEquals(60 * block, app.getAvailableInternalMemorySize());
    }

    @Test
    public void openUrlStartsAView() {
        MainActivity app = startApp().get();
        app.OpenUrl("https://example.com/notice");
        // Opening a URL must start an ACTION_VIEW intent with the URL unchanged as its data, read
        // back from the shadow's record of started activities.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/notice", intent.getDataString());
    }
}
