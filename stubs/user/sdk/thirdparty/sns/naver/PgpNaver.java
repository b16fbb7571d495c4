// Stand-in for the publisher SDK's Naver Cafe link (the cafe can't be had here): keeps the game's listener for
// the cafe's events; opening the cafe and showing its widget print.
package user.sdk.thirdparty.sns.naver;

public class PgpNaver {

    public interface CallBackListener {
        void OnJoinedListener(long guid, int is_guest, String email);

        void OnPostedArticleListener(long guid, int is_guest, String email, int menuId, int imageCount, int videoCount);

        void OnPostedCommentListener(long guid, int is_guest, String email, int articleId);

        void OnVotedListener(long guid, int is_guest, String email, int articleId);

        void setOnWidgetScreenshotClickListener(long guid, int is_guest, String cropImagePath);

        void setOnRecordFinishListener(long guid, int is_guest, String video_uri);
    }

    private static final PgpNaver instance = new PgpNaver();
    private static CallBackListener callBackListener;

    public static PgpNaver getInstance() {
        return instance;
    }

    public static void setCallBackListener(CallBackListener listener) {
        callBackListener = listener;
    }

    public void openNaverCafeApp() {
        System.out.println("[PgpNaver] cafe opened");
    }

    public void showNaverCafePlugWidget() {
        System.out.println("[PgpNaver] widget shown");
    }
}
