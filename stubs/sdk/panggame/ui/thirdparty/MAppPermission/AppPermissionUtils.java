// Stand-in for the publisher SDK's permission helper (the SDK can't be had here): keeps the game's listener,
// which PgpLink and Pgmp2Sdk call.
package sdk.panggame.ui.thirdparty.MAppPermission;

public class AppPermissionUtils {

    public interface CallBackListener {
        void OnMAppPermissionAllGrantsGameStartListener();

        void OnMAppPermissionAllGrantsClientGameListener();

        void OnMAppPermissionActivityCloseListener();
    }

    private static CallBackListener callBackListener;

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public static CallBackListener getCallBackListener() {
        return callBackListener;
    }
}
