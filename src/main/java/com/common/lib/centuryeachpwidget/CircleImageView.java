/*
 * Image view that draws its content clipped to a circle, with a white ring behind it. Each draw
 * first paints a white disc slightly larger than the clip. It then clips the canvas to a cached
 * circular path, fills that circle white and lets the image view draw inside it.
 */
package com.common.lib.centuryeachpwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {
    Paint paint;
    Path clipPath;
    public PaintFlagsDrawFilter drawFilter;

    public CircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public void initPaint() {
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Worked example: a 100 by 100 view gives width and height 97, a centre at 48.5, a clip
        // radius of 48.5 and a ring disc of radius 50.
        float height = getMeasuredHeight() - 3;
        float width = getMeasuredWidth() - 3;
        // The path is built on the first draw only and then reused, so it keeps the size measured
        // at that moment.
        if (clipPath == null) {
            clipPath = new Path();
            clipPath.addCircle(width / 2, height / 2, (float) Math.min(width / 2, height / 2), Path.Direction.CCW);
            clipPath.close();
        }

        canvas.drawCircle(width / 2, height / 2, (float) Math.min(width / 2, height / 2) + 1.5f, paint);

        int count = canvas.getSaveCount();
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // Region.Op.REPLACE is rejected from API 28 on, so the default intersecting clip is used
        // there.
        if (Build.VERSION.SDK_INT >= 28) {
            canvas.clipPath(clipPath);
        } else {
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }

        canvas.setDrawFilter(drawFilter);
        // Filling the clipped area white makes any transparent image pixels show as white.
        canvas.drawColor(Color.WHITE);
        super.onDraw(canvas);

        // Restoring to the saved count drops both the clip and the draw filter before the frame
        // ends.
        canvas.restoreToCount(count);
    }
}
