/*
 * Stand-in for the ads SDK's MobileAds (an ad service, not served on Maven Central):
 * only the member that the app calls, doing nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Stub skips initialization.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
