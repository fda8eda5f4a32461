package com.weltavia.hindinews.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.weltavia.hindinews.activity.WeltaViaApplication;

/**
 * The app's button: a Button in the app's bold font (Figtree bold, as WeltaViaApplication loads
 * it from assets), or the platform font while that is not loaded.
 */
public class WeltaViaButton extends AppCompatButton {

    public WeltaViaButton(Context context) {
        super(context);
        applyAppFont();
    }

    public WeltaViaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppFont();
    }

    private void applyAppFont() {
        WeltaViaApplication application = WeltaViaApplication.getInstance();
        if (application != null && application.figtreeBold != null) {
            setTypeface(application.figtreeBold);
        }
    }
}
