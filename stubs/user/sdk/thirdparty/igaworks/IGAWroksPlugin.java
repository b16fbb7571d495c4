// Stand-in for the IGAWorks analytics SDK (it can't be had here): prints each event and its values.
package user.sdk.thirdparty.igaworks;

import android.app.Activity;
import android.content.Context;

public class IGAWroksPlugin {

    private static final IGAWroksPlugin instance = new IGAWroksPlugin();

    public static IGAWroksPlugin getInstance() {
        return instance;
    }

    public void firstTimeExperience(String key) {
        System.out.println("[IGAWorks] firstTimeExperience " + key);
    }

    public void retention(String key) {
        System.out.println("[IGAWorks] retention " + key);
    }

    /**
     * Only prints its arguments, whereas the real IGAWorks SDK records the purchase for its
     * analytics; this stub sends nothing anywhere.
     */
    public void purchaseCompleteLog(String orderId, String productId, String server, Double price, String currencyUnit) {
        System.out.println("[IGAWorks] purchaseCompleteLog " + orderId + ", " + productId + ", " + server + ", " + price + ", " + currencyUnit);
    }

    public void setPushIcon(String smallIcon, String largeIcon) {
        System.out.println("[IGAWorks] setPushIcon " + smallIcon + ", " + largeIcon);
    }

    public void onResume(Context context) {
        System.out.println("[IGAWorks] onResume");
    }

    public void onPause() {
        System.out.println("[IGAWorks] onPause");
    }

    public void protectSessionTracking(Activity activity) {
        System.out.println("[IGAWorks] protectSessionTracking");
    }
}
