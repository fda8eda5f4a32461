/*
 * Draws a red dot whose radius is a quarter of the view's smaller side, under a ring that grows to
 * half that side while it fades from opaque. b runs the repeating animator, and detaching cancels
 * it so a later b can restart it.
 */
package com.rolud.solidglowanimation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the SolidGlowAnimation view: a solid dot with a glow ring that grows and fades
 * out, over and over, once b() starts it (the member name the code calls).
 */
public class SolidGlowAnimation extends View {

    private static final long GLOW_DURATION_MS = 1200;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator glowAnimator;
    private float glowFraction;

    public SolidGlowAnimation(Context context) {
        this(context, null);
    }

    public SolidGlowAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.RED);
        glowPaint.setColor(Color.RED);
    }

    /** Starts the glow; a second call while it runs changes nothing. */
    public void b() {
        if (glowAnimator != null) {
            return;
        }
        glowAnimator = ValueAnimator.ofFloat(0f, 1f);
        glowAnimator.setDuration(GLOW_DURATION_MS);
        glowAnimator.setRepeatCount(ValueAnimator.INFINITE);
        glowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                glowFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        glowAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (glowAnimator != null) {
            glowAnimator.cancel();
            glowAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float dotRadius = maxRadius / 2f;
        glowPaint.setAlpha((int) (255 * (1f - glowFraction)));
        canvas.drawCircle(cx, cy, dotRadius + (maxRadius - dotRadius) * glowFraction, glowPaint);
        canvas.drawCircle(cx, cy, dotRadius, dotPaint);
    }
}
