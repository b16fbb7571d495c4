/*
 * Bridges a Unity game to the platform login, payment, permission, community and analytics SDKs.
 * onCreate registers one callback listener per SDK, starts the permission and SDK initialisation,
 * records start-up analytics events, and sends device details to a collector URL on a background
 * thread. Unity calls the public methods (login, logout, recharge, role data, community pages)
 * directly. SDK callbacks answer back by sending JSON strings with a "type" and a "code" to one
 * Unity GameObject through sendMessageToUnity. A successful purchase is reported by a form POST on
 * a worker thread, and the purchase is consumed only when that server answers with the exact body
 * SUCCESS.
 */
package com.elmelix.hangwoo.onestore;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.naver.glink.android.sdk.Glink;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.panggame.ui.android.PgpLink;
import sdk.panggame.ui.android.pgmp2sdk.Pgmp2Sdk;
import sdk.panggame.ui.android.pgmp2sdk.model.LoginVO;
import sdk.panggame.ui.thirdparty.MAppPermission.AppPermissionUtils;
import sdk.panggame.ui.thirdparty.pay.PayPlugin;
import sdk.panggame.ui.thirdparty.pay.PurchaseVO;

import user.sdk.thirdparty.igaworks.IGAWroksPlugin;
import user.sdk.thirdparty.sns.naver.PgpNaver;

/**
 * The activity doubles as the object Unity calls into, so its public methods keep the names and
 * parameter lists the game side expects.
 */
public class MainActivity extends UnityPlayerActivity {

    /**
     * Both fields are set to this in onCreate and only read afterwards, so they hold the same
     * object as an Activity and as a Context.
     */
    private Activity pgmp2SdkCurAct = null;
    private Context pgmp2SdkCurCtx = null;

    /**
     * Listeners are registered before initPermission runs, so any callback raised during
     * initialisation already has a receiver.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pgmp2SdkCurAct = this;
        pgmp2SdkCurCtx = this;
        // CallBackListener 설정
        setPgmp2Sdk_CallBackListener();
        // The permission listener ends the process when permissions are refused at start-up, so it
        // must be in place before the permission check starts.
        setMApp_CallBackListener();

        setPayPlugin_CallBackListener();
        setPgpNaver_CallBackListener();

        //앱권한체크
        String[] arrayPermission = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        // Requests camera, microphone, external storage and phone-state permissions together with
        // SDK initialisation; the result arrives through the permission and SDK listeners set just
        // above.
        PgpLink.initPermission(pgmp2SdkCurAct, "eyJubyI6MTE5LCJkZXYiOjAsImtleSI6IkpnOXJsb0dVTDBTQVJzSWMiLCJtayI6Mn0=", "1.0.5", arrayPermission, "quanxian");

        // The same "App_Start" key is sent both as a first-time event and as a retention event, so
        // one launch feeds both counters.
        IGAWroksPlugin.getInstance().firstTimeExperience("App_Start");
        IGAWroksPlugin.getInstance().retention("App_Start");

        // Runs on its own thread and returns at once, so activity creation does not wait for the
        // device report.
        report();
    }

    //Iga
    protected void onResume() {
        super.onResume();
        // Forwards the resume to the analytics plugin with this activity so session tracking
        // follows the activity lifecycle.
        IGAWroksPlugin.getInstance().onResume(this);
    }

    //Iga
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the analytics session is paused whenever the activity
        // leaves the foreground.
        IGAWroksPlugin.getInstance().onPause();
    }

    /**
     * Only forwards to the parent class; no request code is handled here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //支付结果向CP方服务器发送POST请求
    public void PostDataTest(final String strUrlPath, final String sendData, final PurchaseVO purchaseVO) {

        // Network I/O runs on a new thread because Android does not allow it on the main thread;
        // the caller gets no result, and any effect shows up later through CheckOrderId.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // If encoding fails, params stays empty and an empty body is still posted.
                String params = "";
                try {
                    // The body is a form with two URL-encoded fields: url carries strUrlPath and
                    // data carries sendData, the payment auth data.
                    params = "url=" + URLEncoder.encode(strUrlPath,
                            "utf-8") + "&data=" + URLEncoder.encode(
                            sendData, "utf-8");
                } catch (UnsupportedEncodingException e1) {

                }
                System.out.println("url:" + strUrlPath);

                // The platform default charset is used here; after URL encoding the body is ASCII,
                // so the byte count matches the character count.
                byte[] data = params.getBytes();

                HttpURLConnection conn = null;
                try {
                    // The connection target is the fourth dash-separated field of the purchase
                    // payload, not strUrlPath; a payload with fewer than four fields throws
                    // ArrayIndexOutOfBoundsException, which the IOException handler below does not
                    // catch.
                    conn = (HttpURLConnection) new URL(purchaseVO.getPayload().split("-")[3]).openConnection();

                    // Only the connect timeout is set (3 seconds); reading the response has no
                    // timeout of its own.
                    conn.setConnectTimeout(3 * 1000);   //设置超时时间
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");      //设置请求方式
                    conn.setUseCaches(false);
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded");
                    // Content-Length is the encoded body's byte count, for example 42 for a
                    // 42-byte body, and it must match what is written next.
                    conn.setRequestProperty("Content-Length",
                            String.valueOf(data.length)); //设置发送数据的长度
                    OutputStream outStream = conn.getOutputStream();

                    outStream.write(data);
                    outStream.close();

                    int responseCode = conn.getResponseCode();          //获取服务器的响应代码
                    System.out.println(responseCode);
                    // Any status other than 200 ends the request silently, so the purchase is not
                    // consumed and no analytics event is recorded.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        InputStream inStream = conn.getInputStream();

                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int length = 0;

                        // Reads the response in 1 KB chunks until end of stream, so a body of any
                        // length is collected whole before decoding.
                        while ((length = inStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                        String result = new String(outputStream.toByteArray());

                        inStream.close();
                        System.out.println("返回结果：" + result);

                        // CheckOrderId runs on this worker thread, not on the UI thread.
                        CheckOrderId(result, purchaseVO);
                    }

                } catch (IOException e) {
                    // Network failures are only printed; the purchase stays unconsumed.
                    System.out.println("返回结果err: " + e.getMessage());
                } finally {
                    if (conn != null) {
                        // Runs on success and on failure, so the connection is released even when
                        // a non-200 status skips the read.
                        conn.disconnect();
                    }
                }

            }
        }).start();

    }

    /**
     * Consumes a purchase only after the server has confirmed it, then logs the charge to
     * analytics; a null purchase is ignored.
     */
    public void CheckOrderId(String strResponse, PurchaseVO purchaseVO) {
        if (purchaseVO == null)
            return;

        try {

            // The match is exact and case-sensitive, so "SUCCESS\n" or "success" is not treated as
            // a confirmation.
            if (strResponse.equals("SUCCESS")) {
                // Field index 2 of the dash-split payload is passed to analytics as the server
                // value.
                String[] strPayLoad = purchaseVO.getPayload().split("-");
                // Consuming comes before the analytics calls, and the catch-all below swallows any
                // exception thrown here or later without a retry.
                PayPlugin.getInstance().CallConsumePurchase(purchaseVO);

                IGAWroksPlugin.getInstance().firstTimeExperience("First_Charge");
                // The currency argument is the fixed word "purchase", not an ISO currency code.
                purchaseCompleteLog(purchaseVO.getOrderId(), purchaseVO.getProduct_id(), strPayLoad[2], purchaseVO.getDoubleProductPrice(), "purchase");

                System.out.println("统计--" + purchaseVO.getOrderId() + "," + purchaseVO.getProduct_id() + "," + purchaseVO.getDoubleProductPrice() + "," + strPayLoad[2]);

            }
        } catch (Exception e) {

        }

    }

    //현재 페이지로 나이버 카페 열기
    public void openNaverCafeApp() {
        System.out.println("打开Naver Café画面");
        // Opens the community page through the Naver SDK wrapper.
        PgpNaver.getInstance().openNaverCafeApp();
    }

    public void showNaverCafe() {
        System.out.println("显示Naver Café PLUG浮动按钮");
        // Shows the community floating plug widget over the game.
        PgpNaver.getInstance().showNaverCafePlugWidget();
    }

    //첫 경험 추적
    public void firstTimeExperience(String key) {
        // Thin pass-through so Unity can record a first-time event under any key.
        IGAWroksPlugin.getInstance().firstTimeExperience(key);
    }

    //전환 추적 iagworks 이벤트 완료
    public void purchaseCompleteLog(String orderId, String productId, String server, Double price, String currencyUnit) {
        // Thin pass-through for purchase conversion logging; price is a boxed Double, so a null
        // price reaches the plugin unchanged.
        IGAWroksPlugin.getInstance().purchaseCompleteLog(orderId, productId, server, price, currencyUnit);
    }

    //재방문 추적 iagworks 이벤트
    public void retention(String key) {
        // Thin pass-through so Unity can record a retention event under any key.
        IGAWroksPlugin.getInstance().retention(key);
    }

    /**
     * 打开客服中心
     */
    public void OpenCsCenter() {
        // Opens the SDK customer service screen; the call is made on whatever thread Unity uses.
        Pgmp2Sdk.getInstance().openCSCenterAcitivity();
    }

    //어플리케이션 정보수집
    private void report() {

        // Fire-and-forget: the response is only logged, and every failure is printed and dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpClient httpclient = new DefaultHttpClient();

                    // The request URL is the "collector_url" manifest meta-data value with the
                    // phone-info query string appended directly, so the meta-data value must
                    // already end where the query should start, for example with "?".
                    String url = getJavaManifestValue("collector_url") + getPhoneInfo();
                    Log.d("happy", url);
                    HttpGet httpget = new HttpGet(url);
                    HttpResponse response = null;
                    try {
                        // Uses the legacy Apache HTTP client; only the response object is logged,
                        // not its status or body.
                        response = httpclient.execute(httpget);
                        Log.d("Response of GET request", response.toString());

                    } catch (ClientProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } catch (Exception baseException) {
                    baseException.printStackTrace();
                }

            }
        }).start();


    }


    //unitySdk----------------------------------------------------
    /***********************************************************************
     * unity接口代码
     ***********************************************************************/

    /**
     * 调用登陆接口
     */
    public void sdkDoLogin() {


        // Login UI must start from the UI thread, and Unity calls this from its own thread; the
        // result arrives later in OnLoginListener.
        runOnUiThread(new Runnable() {
            public void run() {
                System.out.println("登陆接口");
                Pgmp2Sdk.getInstance().gameStart();
            }
        });

    }


    /**
     * 注销登陆接口
     */
    public void SdkLoginOut() {

        System.out.println("注销登陆");
        // Opens the SDK logout screen; Unity learns of the logout only through OnLogoutListener.
        Pgmp2Sdk.getInstance().openLogoutActivity();
    }

    /**
     * 退出登陆
     */
    public void exitSDK() {

        System.out.println("退出登陆");
        // Session tracking is protected before Unity is told to exit.
        IGAWroksPlugin.getInstance().protectSessionTracking(pgmp2SdkCurAct);
        JSONObject object = new JSONObject();
        try {
            // The exit message uses code 1, the same code as the logout message; login uses 0.
            object.put("type", "exit");
            object.put("code", 1);
            sendMessageToUnity(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * 退出游戏
     */

    public void QuitGame() {
        // Exits the whole process at once, skipping the normal activity lifecycle.
        System.exit(0);
    }

    /**
     * 提交用户信息给sdk
     */
    public void submitRoleData(String xm_uid, String xm_sid, String xm_place, String server_uid, long playerlevel, long viplevel, int country, int accessToken, String zoom_uid, long gold, int platformid) {
        System.out.println("上传角色信息");

        // Of all the parameters, only the session id, the player level (narrowed from long to int)
        // and the server uid reach the SDK; the rest are printed or ignored.
        PgpLink.gameUserLevel(xm_sid,(int)playerlevel,server_uid);
    }

    /**
     * 调用充值接口
     */
    public boolean recharge(int price, long fee, String currency_type, String payload, final String player_name, String user_id, final String guildName, final String extraParam,
                            int paylevel, int playerlevel, final String callbackUrl, String game_zone, final String zoneName) {
        // Integer division truncates: a price of 1999 becomes 19, and any price below 100 becomes
        // 0.
        final int fee_temp = price / 100;
        System.out.println("支付信息：" + paylevel + "," + extraParam + "," + fee_temp + "," + zoneName + "," + player_name);

        // The purchase UI is started on the UI thread; the method returns before the purchase
        // begins.
        runOnUiThread(new Runnable() {
            public void run() {
                String[] userInfo = guildName.split("-");
                // guildName must be two dash-separated parts; three or more parts only print a
                // warning, and the extra parts are dropped.
                if (userInfo.length != 2) {
                    System.out.println("支付参数guildName传入错误，请检查！");
                    // userInfo[1] is needed below
                    if (userInfo.length < 2) {
                        // With fewer than two parts the purchase is skipped silently, yet recharge
                        // still returns true.
                        return;
                    }
                }

                // The first guildName part is the product id; the payload is extraParam, the
                // second guildName part and the callback URL joined by dashes, and later code
                // splits the returned payload on "-" again.
                PayPlugin.getInstance().CallPurchase(userInfo[0], extraParam + "-" + userInfo[1] + "-" + callbackUrl, String.valueOf(fee_temp), 1, zoneName, player_name);
            }
        });



        // Always true: it only means the request was queued, never that payment succeeded.
        return true;
    }

    /***********************************************************************
     * sdk 回调代码
     ***********************************************************************/
    // pgmp2sdk接口的回调说明
    private void setPgmp2Sdk_CallBackListener() {
        // Receives SDK lifecycle, login and logout events; login and logout become JSON messages
        // for Unity, and the other events are only logged.
        PgpLink.setCallBackListener(new PgpLink.CallBackListener() {
            @Override
            public void OnInitializeSuccess() {              // 初始化成功时调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnInitializeSuccess 初始化成功！");

                { // IGAWroksPlugin 的推送功能
                    // Push icons are set only after initialisation succeeds, by drawable resource
                    // name.
                    IGAWroksPlugin.getInstance().setPushIcon("igaworks_smallicon", "igaworks_largeicon");
                }
            }

            @Override
            public void OnInitializeFailed(int pgmpInitApiResult) {  // 初始化失败时调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnInitializeFailed. pgmpInitApiResult(" + pgmpInitApiResult + ") --初始化失败！");
            }

            @Override
            public void OnLoginListener(long guid, int is_guest, String email, int idSort) {// 登陆成功时调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener > 登陆成功 OnLoginListener. guid(" + guid + "),is_guest(" + is_guest + "),email(" + email + "),idsort(" + idSort + ")");

                //使用Pgmp2Sdk类的isLogined方法确认是否登陆成功后再获取用户信息。
                if (Pgmp2Sdk.getInstance().isLogined()) {
                    //获取用户数据
                    LoginVO loginData = Pgmp2Sdk.getInstance().getLoginVO();
                    // Login data is read only after isLogined confirms the session, since
                    // getLoginVO is used without a null check.
                    Log.d("PGMP2SDK", "PGMP2SDK, id:" + loginData.getId() + ",guid : " + loginData.getGuid()
                            + ",url:" + Pgmp2Sdk.getInstance().getServerCheckTokenURL());

                    IGAWroksPlugin.getInstance().firstTimeExperience("Login");
                    IGAWroksPlugin.getInstance().retention("Login");

                    // The login message carries type login, code 0, the guid as a string, and the
                    // token-check URL and data so the game server can verify the login.
                    JSONObject data = new JSONObject();

                    try {
                        data.put("type", "login");
                        data.put("code", 0);
                        data.put("id", String.valueOf(loginData.getGuid()));
                        data.put("url", Pgmp2Sdk.getInstance().getServerCheckTokenURL());
                        // The server token-check data is passed through unchanged for the game
                        // server to validate.
                        data.put("sdkLoginParam", Pgmp2Sdk.getInstance().getServerCheckTokenData());

                        sendMessageToUnity(data.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }

            @Override
            public void OnLogoutListener() {                     // 登出成功时调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnLogoutListener  --游戏登出账号");

                //退出登陆
                JSONObject data = new JSONObject();

                try {
                    // Logout reports code 1 to Unity.
                    data.put("type", "logout");
                    data.put("code", 1);

                    sendMessageToUnity(data.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void OnNoLoginCloseListener() {    // 什么都未正常登录前，强制关闭SDK登陆界面后调用此处
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnNoLoginCloseListener --还没登陆就退出");
            }

            @Override
            public void OnNoAgreeNoLoginCloseListener() { // 已初始化，还未登陆过，用户协议也未确认前，强制关闭SDK登陆界面后调用此处
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnNoAgreeNoLoginCloseListener --既未登录、登录前的用户协议也未同意时即退出时的游戏操作");
            }

            @Override
            public void OnAllFirstAgreeNoLoginCloseListener() {// 同意用户协议后未登录即退出时调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnAllFirstAgreeNoLoginCloseListener --同意用户协议后未登录即退出时调用");
                // Closing the login screen after accepting the terms restarts gameStart, so the
                // player goes back to the login flow.
                Pgmp2Sdk.getInstance().gameStart();
            }

            @Override
            public void OnCheckActivityCloseListener() { // 关闭SDK的维护通知窗口后调用的Listener。需设置维护时游戏内的操作
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpLink.setCallBackListener >  OnCheckActivityCloseListener --关闭SDK的维护通知窗口后调用的Listener。需设置维护时游戏内的操作");
            }
        });
    }

    // MApp SDK接口的回调说明
    private void setMApp_CallBackListener() {
        // Two of the listeners only log; the third ends the game when the permission screen is
        // closed without consent.
        AppPermissionUtils.setCallBackListener(new AppPermissionUtils.CallBackListener() {
            @Override
            public void OnMAppPermissionAllGrantsGameStartListener() {   // 接受gameStart() 接口中的所有权限时调用
                Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2UnityMAppPermissionAllGrantsGameStartListener. 接受gameStart() 接口中的所有权限时调用(Listener)");
            }

            @Override
            public void OnMAppPermissionAllGrantsClientGameListener() { // 启动 Application 时，已接受所有权限时，调用(Listener)
                Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2UnityMAppPermissionAllGrantsClientGameListener. 启动 Application 时，已接受所有权限时，调用(Listener)");
            }

            @Override
            public void OnMAppPermissionActivityCloseListener() {      // 启动Application时，未同意权限时调用(Listener)
                Log.d("PGMP2SDK", "PGMP2SDK, Pgmp2UnityMAppPermissionActivityCloseListener. 启动Application时，未同意权限时调用(Listener)");
                //游戏退出
                moveTaskToBack(true);
                // The task is moved to the back, finished, and then the process is killed, so the
                // game does not keep running without the permissions.
                finish();
                // Killing the process skips onDestroy and any pending work on other threads.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }


    // Pay接口的回调说明
    private void setPayPlugin_CallBackListener() {
        // Both success paths, a fresh purchase and a purchase that was paid but never consumed,
        // send the same server notification through PostDataTest.
        PayPlugin.setCallBackListener(new PayPlugin.CallBackListener() {

            @Override
            public void NotCompleteConsumeListener(PurchaseVO data) {
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. NotCompleteConsumeListener. --支付成功");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_price(" + data.getProduct_price() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. price_unit(" + data.getPrice_unit() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_count(" + data.getProduct_count() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. cur_game_server(" + data.getCur_game_server() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. char_name(" + data.getChar_name() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. guid(" + data.getGuid() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. orderId(" + data.getOrderId() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. payload(" + data.getPayload() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. pid(" + data.getProduct_id() + ")");

                //成功后向合作方服务器发送通知
                String strURLGet = Pgmp2Sdk.getInstance().getPayServerAuthData(data);
                // The pay server URL only goes into the POST body; PostDataTest connects to the
                // URL found in the payload.
                String strURLPath = Pgmp2Sdk.getInstance().getPayServerURL();
                // Retrying here covers purchases whose earlier confirmation failed, because a
                // purchase is consumed only after the server answers SUCCESS.
                PostDataTest(strURLPath, strURLGet, data);

            }

            @Override
            public void PurchaseFailListener(String resultStr) {
                // 요금결제가 실패했을때 이쪽으로 들어옵니다.
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. Call PgpPayListener to PurchaseFailListener. 支付失败 resultStr : " + resultStr);
            }

            @Override
            public void CompleteConsumeListener(String resultStr) {
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. Call PgpPayListener to CompleteConsumeListener. 支付消耗成功 resultStr : " + resultStr);
            }

            @Override
            public void PurchaseSuccessListener(PurchaseVO data) {
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. PurchaseSuccessListener.--支付成功");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_price(" + data.getProduct_price() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. price_unit(" + data.getPrice_unit() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. product_count(" + data.getProduct_count() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. cur_game_server(" + data.getCur_game_server() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. char_name(" + data.getChar_name() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. guid(" + data.getGuid() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. orderId(" + data.getOrderId() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. payload(" + data.getPayload() + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActiviy. pid(" + data.getProduct_id() + ")");

                //成功后向合作方服务器发送通知
                String strURLGet = Pgmp2Sdk.getInstance().getPayServerAuthData(data);
                String strURLPath = Pgmp2Sdk.getInstance().getPayServerURL();

                // The value is fixed at -99 and only printed; no result code is computed.
                int payResultCode = -99;
                System.out.println("支付 payAuthUrl:" + strURLPath + ",payResultCode:" + payResultCode);
                // Same path as NotCompleteConsumeListener: posted on a worker thread, consumed
                // only on SUCCESS.
                PostDataTest(strURLPath, strURLGet, data);
            }
        });
    }

    // NAVER SDK接口的回调说明
    private void setPgpNaver_CallBackListener() {
        // Community events; joining sends the same login message to Unity as OnLoginListener, and
        // the others only log.
        PgpNaver.setCallBackListener(new PgpNaver.CallBackListener() {
            @Override
            public void OnJoinedListener(long guid, int is_guest, String email) { // 加入会员(naver docs)时调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnJoinedListener. guid(" + guid + "),is_guest(" + is_guest + "),email(" + email + ")");
                //使用Pgmp2Sdk类的isLogined方法确认是否登陆成功后再获取用户信息。
                if (Pgmp2Sdk.getInstance().isLogined()) {
                    //获取用户数据
                    LoginVO loginData = Pgmp2Sdk.getInstance().getLoginVO();
                    Log.d("PGMP2SDK", "PGMP2SDK, id:" + loginData.getId()
                            + ",guid : " + loginData.getGuid());

                    // Joining counts as a login for analytics, so the Login first-time and
                    // retention events can also fire here.
                    IGAWroksPlugin.getInstance().firstTimeExperience("Login");
                    IGAWroksPlugin.getInstance().retention("Login");

                    JSONObject data = new JSONObject();

                    try {
                        data.put("type", "login");
                        data.put("code", 0);
                        data.put("id", String.valueOf(loginData.getGuid()));
                        data.put("url", Pgmp2Sdk.getInstance().getServerCheckTokenURL());
                        data.put("sdkLoginParam", Pgmp2Sdk.getInstance().getServerCheckTokenData());

                        sendMessageToUnity(data.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void OnPostedArticleListener(long guid, int is_guest, String email, int menuId, int imageCount, int videoCount) { // 会员中心的文章发布后调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedArticleListener. guid(" + guid + "),is_guest(" + is_guest + "),email(" + email + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedArticleListener. menuId(" + menuId + "),imageCount(" + imageCount + "),videoCount(" + videoCount + ")");
            }

            @Override
            public void OnPostedCommentListener(long guid, int is_guest, String email, int articleId) { // 会员中心的评论发布后调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedCommentListener. guid(" + guid + "),is_guest(" + is_guest + "),email(" + email + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnPostedCommentListener. articleId(" + articleId + ")");
            }

            @Override
            public void OnVotedListener(long guid, int is_guest, String email, int articleId) { // 会员中心的文章投票后调用
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnVotedListener. guid(" + guid + "),is_guest(" + is_guest + "),email(" + email + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > OnVotedListener. articleId(" + articleId + ")");
            }

            @Override
            public void setOnWidgetScreenshotClickListener(long guid, int is_guest, String cropImagePath) {    // 截屏图像写作画面跳转
                // Opens the community write screen with the cropped screenshot file path.
                Glink.startImageWrite(MainActivity.this, cropImagePath);
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnWidgetScreenshotClickListener. guid(" + guid + "),is_guest(" + is_guest + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnWidgetScreenshotClickListener. path(" + cropImagePath + ")");
            }

            @Override
            public void setOnRecordFinishListener(long guid, int is_guest, String video_uri) {                    // 视频录制页面转换
                // Opens the community write screen with the recorded video URI.
                Glink.startVideoWrite(MainActivity.this, video_uri);
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnRecordFinishListener. guid(" + guid + "),is_guest(" + is_guest + ")");
                Log.d("PGMP2SDK", "PGMP2SDK, MainActivity. PgpNaver.setListener > setOnRecordFinishListener. uri(" + video_uri + ")");
            }
        });
    }


    //回复给unity消息
    public void sendMessageToUnity(String message) {
        // Unity routes the message to the OnSdkCallback method of the GameObject named in the
        // first argument; a rename on either side silently breaks delivery.
        UnityPlayer.UnitySendMessage("IWillAlwaysLoveYou", "OnSdkCallback", message);
    }

    /**
     * Builds the URL query string for report(); each field falls back to an empty string or 0 when
     * it cannot be read.
     */
    public String getPhoneInfo() {

        //默认值显示
        String brand = "";//手机品牌
        String model = "";//手机型号
        String imei = "";//设备id
        int sdk = 0;//sdk
        int screenwidth = 0;//SCREEN_WIDTH
        int screenheight = 0;//SCREEN_HEIGHT
        String release = "";//安卓系统版本
        String networkType = "";//网络类型



        //屏幕尺寸
        try {
            // Reads the current metrics first so the oldest branch below has values to fall back
            // on.
            Display display = this.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);

            // API 14 to 16 use the hidden getRawWidth and getRawHeight methods through reflection;
            // API 17 and up use getRealSize; both give full panel size, including system bar
            // areas.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                screenwidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                screenheight = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // getRealSize fills the Point passed in, so width and height are read from it
                // after the call.
                Point realSize = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
                screenwidth = realSize.x;
                screenheight = realSize.y;
            } else {
                // Below API 14 the metrics size is used, which can leave out system bar areas.
                screenwidth = displayMetrics.widthPixels;
                screenheight = displayMetrics.heightPixels;
            }
        } catch (Exception ex) {
            // Only the height is reset; the width keeps whatever was assigned before the
            // exception.
            screenheight = 0;
        }


        /***需要权限"android.permission.READ_PHONE_STATE"***/
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Activity.TELEPHONY_SERVICE);

        try {
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");//手机品牌=手机制造商，可区分大小写
            release = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");//安卓系统版本
            networkType = URLEncoder.encode(getNetwork(), "UTF-8");//网络类型
            Context applicationContext = getApplicationContext();
            // The device id is read only when phone-state permission is granted, the
            // TelephonyManager exists, and the id is non-null; otherwise imei stays empty.
            if ((applicationContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE,
                    applicationContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) && (tm != null) && (tm.getDeviceId() != null)) {
                // URL-encoded like every other free-text field, so spaces or symbols cannot break
                // the query string.
                imei = URLEncoder.encode(tm.getDeviceId(), "UTF-8");

            }

        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        try {
            // Reading SDK_INT is just a static field access; the catch block is never reached in
            // practice.
            sdk = Build.VERSION.SDK_INT;//系统SDK

        } catch (Exception ex) {

        }

        // uuid and memoryfree are appended without encoding, and imsi is always the literal "abc";
        // an example result starts with uuid=...&brand=samsung&model=SM-G960N&sdk=28.
        String phoneinfo = "uuid=" + getUUID() + "&brand=" + brand + "&model=" + model + "&release=" + release + "&sdk=" + sdk + "&memoryfree=" + getAvailMemory()
                + "&screenheight=" + screenheight + "&screenwidth=" + screenwidth + "&networktype=" + networkType + "&imei=" + imei + "&imsi=abc";

        Log.d("phoneinfo", phoneinfo);
        return phoneinfo;

    }

    //获得网络类型
    public String getNetwork() {
        // Returns WIFI, the mobile subtype name (such as LTE), or UNKNOWN when there is no active
        // network or its type is neither Wi-Fi nor mobile.
        String strNetworkType = "UNKNOWN";
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts, so a link that is coming up is reported
        // by its type.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // For mobile data the subtype name is returned as the system gives it, so its text
                // depends on the device.
                strNetworkType = networkInfo.getSubtypeName();
            }
        }

        return strNetworkType;
    }


    //获取mainfest配置的应用信息
    public String getJavaManifestValue(String key) {
        try {
            // Meta-data is only filled when GET_META_DATA is passed here.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);

            // Any meta-data type is turned into text with toString.
            return appInfo.metaData.get(key).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Reached only when the package lookup fails; report() then uses the query string alone as
        // its URL.
        return "";

    }


    //SDCARD总容量
    public long getTotalExternalMemorySize() {
        // Total size of the external storage volume, in bytes.
        return sdCardTotal_bytes();
    }

    //获取SDCARD剩余存储空间
    public static long sdCardFree_bytes() {

        // Free bytes are available blocks times block size, for example 1,000,000 blocks of 4096
        // bytes gives 4,096,000,000.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

        long blocks = 0;
        // The long getters exist from API 18; before that the int getters are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blocks = statFs.getAvailableBlocksLong();
            long size = statFs.getBlockSizeLong();
            return blocks * size;
        } else {
            // blocks is a long, so the product is computed in long and does not overflow the int
            // range.
            blocks = statFs.getAvailableBlocks();
            long size = statFs.getBlockSize();
            return blocks * size;
        }
    }

    //SDCARD总容量
    public static long sdCardTotal_bytes() {

        // Total bytes are total block count times block size on the external storage path.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory()

                .getPath());

        long blocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blocks = statFs.getBlockCountLong();
            long size = statFs.getBlockSizeLong();
            return blocks * size;
        } else {
            blocks = statFs.getBlockCount();
            long size = statFs.getBlockSize();
            return blocks * size;
        }
    }

    /**
     * Returns the system's available RAM in bytes as a decimal string, ready for the phone-info
     * query.
     */
    public String getAvailMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // availMem is bytes of free memory as reported by ActivityManager, not the app's own
        // usage.
        return String.valueOf(memoryInfo.availMem);
    }

    //手机内部剩余容量
    public static long sdInternalFree_bytes() {

        // Same block arithmetic as the external storage methods, applied to the internal data
        // directory.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long blocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blocks = statFs.getAvailableBlocksLong();
            long size = statFs.getBlockSizeLong();
            return blocks * size;
        } else {
            blocks = statFs.getAvailableBlocks();
            long size = statFs.getBlockSize();
            return blocks * size;
        }
    }

    //手机内部总容量
    public static long sdInternalTotal_bytes() {

        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());

        long blocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blocks = statFs.getBlockCountLong();
            long size = statFs.getBlockSizeLong();
            return blocks * size;
        } else {
            blocks = statFs.getBlockCount();
            long size = statFs.getBlockSize();
            return blocks * size;
        }
    }

    //SDCARD剩余空间
    public long getAvailableExternalMemorySize() {
        // Free external storage in bytes.
        return sdCardFree_bytes();
    }


    //手机内部总容量
    public long getTotalInternalMemorySize() {
        // Total internal storage in bytes.
        return sdInternalTotal_bytes();
    }

    //手机剩余内部容量
    public long getAvailableInternalMemorySize() {
        // Free internal storage in bytes.
        return sdInternalFree_bytes();
    }

    public String getUUID() {
        // The uuid comes from Installation.id with the base context, and getPhoneInfo sends it as
        // the uuid field.
        return Installation.id(this.getBaseContext());

    }


    //검사 에물레이터 접근중인경우
    public boolean isEmulator() {

        // A device that has no activity able to handle a dial intent is counted as an emulator
        // further down.
        Intent dialIntent = new Intent();
        dialIntent.setData(Uri.parse("tel:12345678910"));
        dialIntent.setAction(Intent.ACTION_DIAL);
        // resolveActivity returns null when no installed app can handle the intent.
        boolean canCallPhone = dialIntent.resolveActivity(getPackageManager()) != null;

        boolean supportSensor = true;
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // A missing light sensor also counts toward the emulator verdict.
        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (lightSensor == null) {
            supportSensor = false;
        }

        // True if any single check matches: build fingerprint, model, serial, manufacturer, brand
        // and device, or product strings, an operator name of "android", or a missing dialer or
        // light sensor; one match is enough.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.SERIAL.equalsIgnoreCase("unknown")
                || Build.SERIAL.equalsIgnoreCase("android")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || (((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
                .getNetworkOperatorName().toLowerCase().equals("android"))
                || (!canCallPhone || !supportSensor));


    }

    public void OpenUrl(String strUrl) {
        // The string is parsed as given, with no check of its scheme.
        Uri uri = Uri.parse(strUrl);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // With no activity able to show the URI, startActivity throws ActivityNotFoundException to
        // the caller.
        startActivity(intent);

    }
}
