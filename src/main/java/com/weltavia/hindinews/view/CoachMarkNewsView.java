/*
 * Draws a full-screen dim layer with a white finger dot that sweeps left across the middle,
 * trailing a line. One ValueAnimator drives the dot's progress through all passes. A natural end,
 * or the first touch, sets the view GONE.
 */
package com.weltavia.hindinews.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * A dimmed overlay that shows the swipe gesture for the next story: a finger dot slides from the
 * right to the left edge, trailing a line, three times. It hides itself after the last pass, or
 * at the first touch.
 */
public class CoachMarkNewsView extends View {

    /**
     * startCoachMark sets a repeat count of PASSES - 1, so 3 gives three runs: one start and two
     * repeats.
     */
    private static final int PASSES = 3;
    /**
     * With three passes, the whole hint lasts 3.6 seconds.
     */
    private static final long PASS_MILLIS = 1200L;

    private final Paint dimPaint = new Paint();
    private final Paint fingerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public CoachMarkNewsView(Context context) {
        this(context, null);
    }

    public CoachMarkNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.argb(153, 0, 0, 0));
        fingerPaint.setColor(Color.WHITE);
        trailPaint.setColor(Color.argb(128, 255, 255, 255));
        trailPaint.setStrokeWidth(6 * density);
        trailPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Starts the swipe hint from the right edge; a hint already running starts over.
     */
    public void startCoachMark() {
        // Cancelling the old animator also ends it. Its cancelled flag keeps that end from hiding
        // the view.
        stopAnimation();
        progress = 0f;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PASS_MILLIS);
        animator.setRepeatCount(PASSES - 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Each animator gets its own flag. Without it, a restart or detach would also set the
            // view GONE.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // Nothing here sets the view visible again, so a caller that restarts after
                    // this must do so itself.
                    setVisibility(GONE);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        float density = getResources().getDisplayMetrics().density;
        float startX = getWidth() * 0.8f;
        float endX = getWidth() * 0.2f;
        float y = getHeight() / 2f;
        // On a 1000 px wide view the dot runs from 800 to 200; at progress 0.5 it sits at 500.
        float x = startX + (endX - startX) * progress;
        canvas.drawLine(startX, y, x, y, trailPaint);
        canvas.drawCircle(x, y, 18 * density, fingerPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN dismisses the hint, but every event returns true. While visible, the
        // overlay swallows all touches meant for views beneath it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopAnimation();
            setVisibility(GONE);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the animator from invalidating a view that is no longer attached.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
