// Stand-in for the publisher SDK's login record (the SDK can't be had here).
package sdk.panggame.ui.android.pgmp2sdk.model;

public class LoginVO {

    private final String id;
    private final long guid;

    public LoginVO(String id, long guid) {
        this.id = id;
        this.guid = guid;
    }

    public String getId() {
        return id;
    }

    public long getGuid() {
        return guid;
    }
}
