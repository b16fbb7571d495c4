// Stand-in for the publisher SDK's sign-in (the SDK and its servers can't be had here): gameStart() signs in a
// new guest, openLogoutActivity() signs out; the token and pay servers are settings on this machine
// (system properties pgmp2sdk.tokenUrl and pgmp2sdk.payUrl).
package sdk.panggame.ui.android.pgmp2sdk;

import java.util.Random;

import sdk.panggame.ui.android.PgpLink;
import sdk.panggame.ui.android.pgmp2sdk.model.LoginVO;
import sdk.panggame.ui.thirdparty.MAppPermission.AppPermissionUtils;
import sdk.panggame.ui.thirdparty.pay.PurchaseVO;

public class Pgmp2Sdk {

    private static final Pgmp2Sdk instance = new Pgmp2Sdk();

    private LoginVO loginVO;

    public static Pgmp2Sdk getInstance() {
        return instance;
    }

    public void gameStart() {
        AppPermissionUtils.getCallBackListener().OnMAppPermissionAllGrantsGameStartListener();
        long guid = new Random().nextInt(Integer.MAX_VALUE);
        loginVO = new LoginVO("guest" + guid, guid);
        System.out.println("[Pgmp2Sdk] guest login id=" + loginVO.getId());
        PgpLink.getCallBackListener().OnLoginListener(guid, 1, "", 0);
    }

    public boolean isLogined() {
        return loginVO != null;
    }

    public LoginVO getLoginVO() {
        return loginVO;
    }

    public void openLogoutActivity() {
        loginVO = null;
        System.out.println("[Pgmp2Sdk] logout");
        PgpLink.getCallBackListener().OnLogoutListener();
    }

    public void openCSCenterAcitivity() {
        System.out.println("[Pgmp2Sdk] CS centre opened");
    }

    public String getServerCheckTokenURL() {
        return System.getProperty("pgmp2sdk.tokenUrl", "http://127.0.0.1:18081/checkToken");
    }

    public String getServerCheckTokenData() {
        return loginVO == null ? "" : "id=" + loginVO.getId() + "&guid=" + loginVO.getGuid();
    }

    public String getPayServerURL() {
        return System.getProperty("pgmp2sdk.payUrl", "http://127.0.0.1:18081/pay");
    }

    public String getPayServerAuthData(PurchaseVO purchase) {
        return "orderId=" + purchase.getOrderId() + "&pid=" + purchase.getProduct_id() + "&guid=" + purchase.getGuid()
                + "&price=" + purchase.getProduct_price() + "&payload=" + purchase.getPayload();
    }
}
