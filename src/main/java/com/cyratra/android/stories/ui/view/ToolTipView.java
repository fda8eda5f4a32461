/*
 * Shows a single-line white label in a colored box that fades out on its own. Each time the view
 * is attached, it schedules a 5-second Timer task. That task posts the fade to the main thread,
 * because view animations must run there. Detaching cancels the timer, and setTitle only changes
 * the text.
 */
package com.cyratra.android.stories.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cyratra.android.R;
import com.cyratra.android.utils.Logger;
import com.cyratra.android.utils.WindowUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ToolTipView extends FrameLayout {

    private static final String TAG = ToolTipView.class.getSimpleName();
    private TextView label;
    private Timer hideTimer;
    private Handler mainHandler;

    public ToolTipView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mainHandler = new Handler(Looper.getMainLooper());
        applyBackground();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label = new TextView(context);
        label.setSingleLine();
        label.setTextColor(Color.WHITE);
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels: 30 on the sides and 10 above and below.
        label.setPadding(30, 10, 30, 10);
        addView(label);
    }

    private void applyBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two left corners are rounded, by 40 px.
        drawable.setCornerRadii(new float[]{40, 40, 0, 0, 0, 0, 40, 40});
        drawable.setColor(ContextCompat.getColor(getContext(), R.color.stories_tool_tip));
        setBackgroundDrawable(drawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowUtils.applyWindowFlags(getContext());
        if (hideTimer == null) {
            hideTimer = new Timer();
        }
        try {
            hideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Fades to alpha 0 over 400 ms, so the view stays in the layout
                                // but invisible. It is set to GONE only if the animation throws.
                                ToolTipView.this.animate().alpha(0f).setDuration(400).start();
                            } catch (Throwable t) {
                                Logger.e(TAG, String.format("Failed to create timer schedule, message - %s. setting toolbar to visibility gone", t.getLocalizedMessage()));
                                ToolTipView.this.setVisibility(GONE);
                            }
                        }
                    });
                }
            }, 5000);
        } catch (Throwable t) {
            // If scheduling throws, the tooltip is hidden at once instead of fading.
            Logger.e(TAG, String.format("Failed to create timer schedule, message - %s. setting toolbar to visibility gone", t.getLocalizedMessage()));
            ToolTipView.this.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hideTimer != null) {
            hideTimer.cancel();
            // A cancelled Timer cannot schedule again, so the field is cleared. The next attach
            // then creates a new Timer and restarts the 5-second countdown.
            hideTimer = null;
        }
    }

    public void setTitle(String tooltipTitle) {
        label.setText(tooltipTitle);
    }
}
