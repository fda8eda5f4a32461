package com.weltavia.hindinews.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of progress segments, one per story, each filled over the story duration. When a
 * segment fills, the next one starts and the listener hears onNext; after the last one it hears
 * onComplete. skip and reverse move one story forward or back at once.
 */
public class StoriesProgressView extends LinearLayout {

    /**
     * Told when the shown story changes: onNext and onPrev after a move, onComplete when the
     * last story has run out.
     */
    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final ArrayList<Segment> segments = new ArrayList<>();
    private long storyDuration = 2000L;
    private int current = -1;
    private ValueAnimator animator;
    private StoriesListener storiesListener;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Rebuilds the row with count empty segments and stops any running story.
     */
    public void setStoriesCount(int count) {
        stopAnimator();
        removeAllViews();
        segments.clear();
        current = -1;
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            Segment segment = new Segment(getContext());
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(i == 0 ? 0 : gap, 0, 0, 0);
            addView(segment, params);
            segments.add(segment);
        }
    }

    public void setStoryDuration(long duration) {
        this.storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        this.storiesListener = storiesListener;
    }

    /**
     * Shows the segments before from as filled and starts the timer of segment from.
     */
    public void startStories(int from) {
        if (from < 0 || from >= segments.size()) {
            return;
        }
        for (int i = 0; i < segments.size(); i++) {
            segments.get(i).setProgress(i < from ? 1f : 0f);
        }
        play(from);
    }

    /**
     * Fills the current segment and moves on as if it had run out.
     */
    public void skip() {
        if (current < 0) {
            return;
        }
        stopAnimator();
        segments.get(current).setProgress(1f);
        next();
    }

    /**
     * Empties the current segment and goes back one story; on the first story it starts over.
     */
    public void reverse() {
        if (current < 0) {
            return;
        }
        stopAnimator();
        segments.get(current).setProgress(0f);
        if (current > 0) {
            int previous = current - 1;
            segments.get(previous).setProgress(0f);
            play(previous);
            if (storiesListener != null) {
                storiesListener.onPrev();
            }
        } else {
            play(0);
        }
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    /**
     * Stops the timer for good; nothing is reported after this.
     */
    public void destroy() {
        stopAnimator();
        storiesListener = null;
    }

    private void play(int index) {
        stopAnimator();
        current = index;
        final Segment segment = segments.get(index);
        final ValueAnimator storyAnimator = ValueAnimator.ofFloat(0f, 1f);
        storyAnimator.setDuration(storyDuration);
        storyAnimator.setInterpolator(new LinearInterpolator());
        storyAnimator.addUpdateListener(animation -> segment.setProgress((float) animation.getAnimatedValue()));
        storyAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && animator == storyAnimator) {
                    animator = null;
                    next();
                }
            }
        });
        animator = storyAnimator;
        storyAnimator.start();
    }

    private void next() {
        if (current + 1 < segments.size()) {
            play(current + 1);
            if (storiesListener != null) {
                storiesListener.onNext();
            }
        } else {
            current = -1;
            if (storiesListener != null) {
                storiesListener.onComplete();
            }
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /**
     * One story's bar: a translucent track with a white part for the time that has passed.
     */
    private static class Segment extends View {

        private final Paint trackPaint = new Paint();
        private final Paint progressPaint = new Paint();
        private float progress;

        Segment(Context context) {
            super(context);
            trackPaint.setColor(Color.argb(96, 255, 255, 255));
            progressPaint.setColor(Color.WHITE);
        }

        void setProgress(float progress) {
            this.progress = progress;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
            canvas.drawRect(0, 0, getWidth() * progress, getHeight(), progressPaint);
        }
    }
}
