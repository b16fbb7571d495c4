package com.elmelix.hangwoo.onestore;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

import sdk.panggame.ui.android.pgmp2sdk.Pgmp2Sdk;
import sdk.panggame.ui.thirdparty.pay.PayPlugin;
import sdk.panggame.ui.thirdparty.pay.PurchaseVO;

public class RechargeTest extends PlayerTestBase {

    private static boolean recharge(MainActivity app, String guildName) {
        // guildName carries product id and server as "product-server"; the role id and callback
        // URL come from their own arguments.
        return app.recharge(9900, 99L, "KRW", "p", "hero", "u1", guildName, "role-7", 1, 10, "http://127.0.0.1/cb", "g1", "zone1");
    }

    @Test
    public void rechargeRequestsThePurchaseAndBillingAnswersUnpaid() {
        assertTrue(recharge(startApp().get(), "pid1-srv2"));
        assertPrinted("[PayPlugin] CallPurchase pid1, role-7-srv2-http://127.0.0.1/cb, 99, 1, zone1, hero");
        assertLogged("PurchaseFailListener. 支付失败 resultStr : unpaid");
    }

    @Test
    public void guildNameWithoutDashRequestsNothing() {
        // Without a dash there is no product and server to split, so no purchase may be requested.
        recharge(startApp().get(), "pid1");
        assertFalse(printed().contains("CallPurchase"));
    }

    // the store answers paid, as only a test may; the game's server at the payload's fourth field answers
    private void paid(String answer, boolean paidEarlierNotConsumed) throws Exception {
        startApp();
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is then written into the payload so the
        // app reaches this server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pay", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The length is answer.length() in chars, which equals the UTF-8 byte count for ASCII
            // answers such as SUCCESS and FAIL.
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            // Split on dashes, this payload gives role, 7, srv2 and the URL, so the URL is the
            // fourth field and srv2 the third.
            PurchaseVO purchase = new PurchaseVO("ord1", "pid1", "99", "KRW", 1, "zone1", "hero", 7L,
                    "role-7-srv2-http://127.0.0.1:" + server.getAddress().getPort() + "/pay");
            PayPlugin.CallBackListener store = keptListener(PayPlugin.class);
            // NotCompleteConsumeListener stands for a purchase paid earlier but never consumed;
            // both paths must reach the game server the same way.
            if (paidEarlierNotConsumed) {
                store.NotCompleteConsumeListener(purchase);
            } else {
                store.PurchaseSuccessListener(purchase);
            }
            Pgmp2Sdk sdk = Pgmp2Sdk.getInstance();
            // The form body pairs url, the SDK's pay-server URL, with data, its auth string for
            // this purchase, both URL-encoded; poll waits up to ten seconds and gives null if
            // nothing came.
            assertEquals("url=" + URLEncoder.encode(sdk.getPayServerURL(), "utf-8") + "&data=" + URLEncoder.encode(sdk.getPayServerAuthData(purchase), "utf-8"),
                    bodies.poll(10, SECONDS));
            // The app prints the server's answer after a label; seeing it means the request has
            // completed.
            awaitPrinted("返回结果：" + answer);
            // A short pause lets the app's follow-up to the answer, such as consuming, print
            // before the checks run.
            Thread.sleep(300);
        } finally {
            // stop(0) shuts the server at once, even when an assertion above failed.
            server.stop(0);
        }
    }

    @Test
    public void paidAndConfirmedByTheServerIsConsumedAndLogged() throws Exception {
        paid("SUCCESS", false);
        // SUCCESS must consume the order, and the consume callback then logs completion; the price
        // "99" reaches IGAWorks as 99.0 and srv2 is taken from the payload.
        assertPrinted("[PayPlugin] CallConsumePurchase ord1");
        assertLogged("CompleteConsumeListener");
        assertPrinted("[IGAWorks] firstTimeExperience First_Charge");
        assertPrinted("[IGAWorks] purchaseCompleteLog ord1, pid1, srv2, 99.0, purchase");
    }

    @Test
    public void paidButRefusedByTheServerConsumesNothing() throws Exception {
        // FAIL is tried on the not-consumed path, so a refusal also holds for purchases left over
        // from earlier.
        paid("FAIL", true);
        assertFalse(printed().contains("CallConsumePurchase"));
        assertFalse(printed().contains("First_Charge"));
    }
}
