// Stand-in for the publisher SDK's PgpLink (the SDK can't be had here): keeps the game's listener, checks the
// permissions the game asks for and initialises with the app key, which it passes on unread.
package sdk.panggame.ui.android;

import android.app.Activity;
import android.content.pm.PackageManager;

import sdk.panggame.ui.thirdparty.MAppPermission.AppPermissionUtils;

public class PgpLink {

    public interface CallBackListener {
        void OnInitializeSuccess();

        void OnInitializeFailed(int pgmpInitApiResult);

        void OnLoginListener(long guid, int is_guest, String email, int idSort);

        void OnLogoutListener();

        void OnNoLoginCloseListener();

        void OnNoAgreeNoLoginCloseListener();

        void OnAllFirstAgreeNoLoginCloseListener();

        void OnCheckActivityCloseListener();
    }

    private static CallBackListener callBackListener;

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public static CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public static void initPermission(Activity activity, String appKey, String version, String[] permissions, String tag) {
        System.out.println("[PgpLink] initPermission version=" + version + " tag=" + tag);
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                System.out.println("[PgpLink] permission refused: " + permission);
                AppPermissionUtils.getCallBackListener().OnMAppPermissionActivityCloseListener();
                return;
            }
        }
        AppPermissionUtils.getCallBackListener().OnMAppPermissionAllGrantsClientGameListener();
        if (appKey == null || appKey.isEmpty()) {
            callBackListener.OnInitializeFailed(-1);
        } else {
            callBackListener.OnInitializeSuccess();
        }
    }

    public static void gameUserLevel(String sid, int level, String server) {
        System.out.println("[PgpLink] gameUserLevel sid=" + sid + " level=" + level + " server=" + server);
    }
}
