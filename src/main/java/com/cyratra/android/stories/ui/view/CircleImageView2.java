/*
 * Overlays a gradient ring on whatever it sits over. onDraw draws the normal image first, then
 * clips out an inner disc whose radius is 2 dp less than half the width. It then fills the full
 * circle, so only a 2 dp band at the edge is painted.
 */
package com.cyratra.android.stories.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;

import com.cyratra.android.R;
import com.cyratra.android.utils.Logger;
import com.cyratra.android.utils.DisplayUtils;

public class CircleImageView2 extends androidx.appcompat.widget.AppCompatImageView {

    private static final String TAG = CircleImageView2.class.getSimpleName();
    private Path circlePath;
    private Paint fillPaint;
    private Paint borderPaint;
    private LinearGradient gradient;


    public CircleImageView2(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setStyle(Paint.Style.FILL);
        circlePath = new Path();
        borderPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            canvas.drawPaint(fillPaint);
            int width = getWidth();
            int height = getHeight();
            circlePath.reset();
            // The circle is centred on the view. For example, a 192 px wide view at 3 px per dp
            // gets an inner radius of 96 - 6 = 90 px, so the ring is 6 px thick.
            circlePath.addCircle((float) (width * 0.5), (float) (height * 0.5), (float) (width * 0.5 - DisplayUtils.dpToPx(getContext(), 2)), Path.Direction.CCW);
            canvas.clipPath(circlePath, Region.Op.DIFFERENCE);
            borderPaint.setColor(Color.WHITE);
            if (gradient == null) {
                int startColor = getResources().getColor(R.color.stories_category_start_color);
                int endColor = getResources().getColor(R.color.stories_category_end_color);
                // The gradient runs left to right, from the start color to the end color, across
                // the width seen at the first draw, and is reused after that.
                gradient = new LinearGradient(0, (float) (height * 0.5), (float) (width), (float) (height * 0.5), new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);
            }
            borderPaint.setShader(gradient);
            canvas.drawCircle((float) (width * 0.5), (float) (height * 0.5), (float) (width * 0.5), borderPaint);
        } catch (Throwable t) {
            Logger.i(TAG, String.format("Unable to draw stories circle overlay exception message - %s", t.getLocalizedMessage()));
        }
    }
}
