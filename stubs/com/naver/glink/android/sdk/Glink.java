// Stand-in for the Naver Cafe SDK (it can't be had here): prints the attachment a post is started with.
package com.naver.glink.android.sdk;

import android.content.Context;

public class Glink {

    public static void startImageWrite(Context context, String imagePath) {
        System.out.println("[Glink] startImageWrite " + imagePath);
    }

    public static void startVideoWrite(Context context, String videoUri) {
        System.out.println("[Glink] startVideoWrite " + videoUri);
    }
}
