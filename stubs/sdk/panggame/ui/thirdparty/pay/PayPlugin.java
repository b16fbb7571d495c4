// Stand-in for the publisher SDK's billing (no store can be had here): keeps the game's listener and answers
// every purchase unpaid. Only test code answers paid, calling the kept listener as a store would.
package sdk.panggame.ui.thirdparty.pay;

public class PayPlugin {

    public interface CallBackListener {
        void NotCompleteConsumeListener(PurchaseVO data);

        void PurchaseFailListener(String resultStr);

        void CompleteConsumeListener(String resultStr);

        void PurchaseSuccessListener(PurchaseVO data);
    }

    private static final PayPlugin instance = new PayPlugin();
    private static CallBackListener callBackListener;

    public static PayPlugin getInstance() {
        return instance;
    }

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public void CallPurchase(String productId, String payload, String price, int count, String server, String charName) {
        System.out.println("[PayPlugin] CallPurchase " + productId + ", " + payload + ", " + price + ", " + count + ", " + server + ", " + charName);
        callBackListener.PurchaseFailListener("unpaid: " + productId);
    }

    public void CallConsumePurchase(PurchaseVO purchase) {
        System.out.println("[PayPlugin] CallConsumePurchase " + purchase.getOrderId());
        callBackListener.CompleteConsumeListener("consumed: " + purchase.getOrderId());
    }
}
