/*
 * Circular progress indicator that shows a spinning, colour-shifting arc in state 1, a check mark
 * in state 2 or a cross in state 3. Two infinite ObjectAnimators drive the arc through property
 * setters that invalidate the view: one rotates the arc and the other grows its sweep. Each sweep
 * repeat calls advanceColors. Attaching the view or making it visible starts the spinner and sets
 * state 1, while detaching or hiding it stops the spinner. setState stops the spinner and runs a
 * short alpha animator whose fraction grows the check or cross outward from the centre.
 */
package com.common.lib.centuryeachpwidget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class LoadingStatusView extends View implements View.OnClickListener {
    /**
     * Square area for the arc and the marks, recomputed in onSizeChanged and empty until the first
     * size change.
     */
    private final RectF arcBounds = new RectF();
    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator accelerateInterpolator = new AccelerateDecelerateInterpolator();
    private ObjectAnimator rotateAnimator, sweepAnimator;
    /**
     * True while the arc grows and false while it shrinks; it flips on every sweep repeat.
     */
    private boolean toggle = true;
    /**
     * startOffset moves the arc start back 60 degrees per full grow-and-shrink cycle, and fraction
     * is the 0 to 1 progress of the check or cross.
     */
    private float currentGlobalAngle, strokeWidth, startOffset, fraction, currentSweepAngle;
    private ValueAnimator alphaAnimator;
    /**
     * 1 draws the spinner, 2 the check and 3 the cross; 0, the value before the first start, and
     * any other value add nothing to the drawing.
     */
    private int state;
    private boolean running;
    /**
     * Lets rotateAnimator read and write currentGlobalAngle, and the setter invalidates so each
     * animation frame redraws.
     */
    private Property<LoadingStatusView, Float> angleProperty = new Property<LoadingStatusView, Float>(Float.class, "angle") {
        @Override
        public Float get(LoadingStatusView object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(LoadingStatusView object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };
    /**
     * Lets sweepAnimator read and write currentSweepAngle, with the same redraw on every set.
     */
    private Property<LoadingStatusView, Float> sweepProperty = new Property<LoadingStatusView, Float>(Float.class, "arc") {
        @Override
        public Float get(LoadingStatusView object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(LoadingStatusView object, Float value) {
            object.setCurrentSweepAngle(value);
        }
    };

    private int[] colors;
    /**
     * Both indexes advance together from 0 and 1, so colorIndexB always stays one step after
     * colorIndexA, modulo the four colours.
     */
    private int colorIndexA, colorIndexB;
    private Paint arcPaint, crossPaint;
    private Path crossPath, checkPath;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final float density = context.getResources().getDisplayMetrics().density;
        // The stroke is 4dp in pixels, for example 8px at density 2.
        strokeWidth = 4 * density;
        colors = new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.GRAY};
        colorIndexA = 0;
        colorIndexB = 1;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(colors[colorIndexA]);
        // crossPaint copies the stroke style, width and round cap of arcPaint for drawing the
        // check and the cross.
        crossPaint = new Paint(arcPaint);
        checkPath = new Path();
        crossPath = new Path();
        setupAnimators();
    }

    /**
     * Mixes each channel linearly and forces alpha to 255: ratio 0 gives color1 and ratio 1 gives
     * color2. Example: red and blue at 0.5 give (127, 0, 127), because 127.5 is truncated.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb(255, (int) r, (int) g, (int) b);
    }

    /**
     * While growing, the arc spans the animated sweep plus 30, from 30 up to 330 degrees, and its
     * colour moves from A to B by sweep/300. While shrinking, the start moves forward by the sweep
     * and the length is 330 minus it. So at sweep 0 it spans 330 degrees, and at sweep 300 only
     * the last 30 of those remain.
     */
    private void drawArcFrame(Canvas canvas) {
        float start = currentGlobalAngle - startOffset;
        float sweep = currentSweepAngle;
        if (toggle) {
            arcPaint.setColor(blendColors(colors[colorIndexA], colors[colorIndexB], sweep / 300f));
            sweep += 30;
        } else {
            start += sweep;
            sweep = 360 - sweep - 30;
        }
        canvas.drawArc(arcBounds, start, sweep, false, arcPaint);
    }

    private boolean isRunning() {
        return running;
    }

    /**
     * Each ObjectAnimator gets only an end value, so its start value is read through the property
     * getter. Rotation runs to 360 in 1.5 s at a steady rate, and the sweep runs to 300 in 1 s
     * with ease-in and ease-out; both repeat forever.
     */
    private void setupAnimators() {
        rotateAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        rotateAnimator.setInterpolator(linearInterpolator);
        rotateAnimator.setDuration(1500L);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        sweepAnimator = ObjectAnimator.ofFloat(this, sweepProperty, 300f);
        sweepAnimator.setInterpolator(accelerateInterpolator);
        sweepAnimator.setDuration(1000L);
        sweepAnimator.setRepeatMode(ObjectAnimator.RESTART);
        sweepAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        sweepAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // This fires once per 1 s sweep cycle, so the arc switches between growing and
                // shrinking phases.
                advanceColors();
            }
        });
        // Runs for 100 ms on each setState call that finds it idle; fraction goes from 0 to 1,
        // crossPaint's alpha is set from 0 to 255, and every update redraws.
        alphaAnimator = ValueAnimator.ofInt(0, 255);
        alphaAnimator.setInterpolator(linearInterpolator);
        alphaAnimator.setDuration(100L);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = animation.getAnimatedFraction();
                crossPaint.setAlpha((Integer) animation.getAnimatedValue());
                invalidate();
            }
        });
    }

    /**
     * Two diagonals cross at the centre, each with a half-extent of 0.2 of the bounds times
     * fraction, so at fraction 0 they shrink to a point; they are drawn in gray inside a full
     * circle.
     */
    private void drawCross(Canvas canvas) {
        crossPath.reset();
        crossPath.moveTo(arcBounds.centerX() + arcBounds.width() * 0.2f * fraction, arcBounds.centerY() - arcBounds.height() * 0.2f * fraction);
        crossPath.lineTo(arcBounds.centerX() - arcBounds.width() * 0.2f * fraction, arcBounds.centerY() + arcBounds.height() * 0.2f * fraction);
        crossPath.moveTo(arcBounds.centerX() - arcBounds.width() * 0.2f * fraction, arcBounds.centerY() - arcBounds.height() * 0.2f * fraction);
        crossPath.lineTo(arcBounds.centerX() + arcBounds.width() * 0.2f * fraction, arcBounds.centerY() + arcBounds.height() * 0.2f * fraction);
        crossPaint.setColor(colors[3]);
        canvas.drawPath(crossPath, crossPaint);
        canvas.drawArc(arcBounds, 0, 360f, false, crossPaint);
    }

    private void startAnimation() {
        // The running flag guards this, so repeated attach and visibility callbacks start the
        // animators only once.
        if (isRunning()) return;
        running = true;
        // This forces the spinner state, so a check or cross set earlier is replaced when the view
        // is attached or shown again.
        state = 1;
        rotateAnimator.start();
        sweepAnimator.start();
        // setOnClickListener also makes the view clickable.
        setOnClickListener(this);
        invalidate();
    }

    /**
     * A check mark of three points, scaled by fraction around the centre and drawn in red inside a
     * full circle.
     */
    private void drawCheck(Canvas canvas) {
        checkPath.reset();
        checkPath.moveTo(arcBounds.centerX() - arcBounds.width() * 0.25f * fraction, arcBounds.centerY());
        checkPath.lineTo(arcBounds.centerX() - arcBounds.width() * 0.1f * fraction, arcBounds.centerY() + arcBounds.height() * 0.18f * fraction);
        checkPath.lineTo(arcBounds.centerX() + arcBounds.width() * 0.25f * fraction, arcBounds.centerY() - arcBounds.height() * 0.2f * fraction);
        crossPaint.setColor(colors[0]);
        canvas.drawPath(checkPath, crossPaint);
        canvas.drawArc(arcBounds, 0, 360f, false, crossPaint);
    }

    private void stopAnimation() {
        if (!isRunning()) return;
        running = false;
        // Cancelling leaves the angles at their current values, so state 1 then draws a still arc.
        rotateAnimator.cancel();
        sweepAnimator.cancel();
        invalidate();
    }

    /**
     * Colours and offset change only on every second repeat, when toggle turns true again at the
     * start of a growing phase. Example: indexes 0 and 1 become 1 and 2, and startOffset goes from
     * 0 to 60; after index 3 the indexes wrap around to 0.
     */
    private void advanceColors() {
        toggle = !toggle;
        if (toggle) {
            colorIndexA = (colorIndexA + 1) % colors.length;
            colorIndexB = (colorIndexB + 1) % colors.length;
            startOffset = (startOffset + 60) % 360f;
        }
    }

    /**
     * Expects 1, 2 or 3 and always stops the spinner first, so passing 1 shows a still arc. An
     * alpha animator that is already running is not restarted, and the new mark carries on from
     * the current fraction.
     */
    public void setState(int state) {
        stopAnimation();
        this.state = state;
        if (!alphaAnimator.isRunning()) {
            alphaAnimator.start();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The marks are drawn after super.draw, on top of the background.
        super.draw(canvas);
        switch (state) {
            case 1:
                drawArcFrame(canvas);
                break;
            case 2:
                drawCheck(canvas);
                break;
            case 3:
                drawCross(canvas);
        }
    }

    public float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    public float getCurrentSweepAngle() {
        return currentSweepAngle;
    }

    @Override
    protected void onAttachedToWindow() {
        startAnimation();
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final int minValue = Math.min(w, h);
        arcBounds.left = strokeWidth * 2 + .5f;
        arcBounds.right = minValue - strokeWidth * 2 - .5f;
        arcBounds.top = strokeWidth * 2 + .5f;
        arcBounds.bottom = minValue - strokeWidth * 2 - .5f;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setCurrentGlobalAngle(float currentGlobalAngle) {
        this.currentGlobalAngle = currentGlobalAngle;
        invalidate();
    }

    public void setCurrentSweepAngle(float currentSweepAngle) {
        this.currentSweepAngle = currentSweepAngle;
        invalidate();
    }
}
