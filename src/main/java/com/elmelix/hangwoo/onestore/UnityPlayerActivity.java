/*
 * Hosts the Unity player as the activity's only content view; the protected field leaves the
 * player to subclasses once onCreate has run.
 */
package com.elmelix.hangwoo.onestore;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer; // Unity 플레이어

    // Unity 플레이어를 만들고 화면에 표시
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
