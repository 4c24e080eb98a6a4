/*
 * Stand-in for the ads SDK's banner view (an ad service, not served on Maven Central):
 * once an ad is loaded it draws a plain placeholder bar.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // Stub paints gray; fetches nothing.
        setBackgroundColor(Color.DKGRAY);
    }
}
