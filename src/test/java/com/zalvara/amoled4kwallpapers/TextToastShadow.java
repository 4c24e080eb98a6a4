package com.zalvara.amoled4kwallpapers;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives a text toast the view that a phone gives it for apps targeting an SDK below 30.
 */
@Implements(Toast.class)
public class TextToastShadow extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // ShadowToast's own makeText still records the toast, so getTextOfLatestToast keeps
        // working.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        // The text view a phone supplies for apps targeting an SDK below 30.
        toast.setView(view);
        return toast;
    }
}
