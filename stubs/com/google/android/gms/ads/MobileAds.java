// Stand-in for the ads SDK, which is not served here: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }

    public static void setAppVolume(float volume) {
    }
}
