/*
 * Draws a moving band of light over the frame's children. startShimmerAnimation runs an endless
 * animator from 0 to 1 whose updates store progress and invalidate the view. dispatchDraw draws
 * the children, then draws over them a rectangle filled with a horizontal gradient shifted by
 * progress. Set the duration and repeat mode before starting, since they are read only at start.
 * Detaching from the window cancels the animator.
 */
package com.duapps.ad.banner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose child a band of light sweeps over, from left to right, over the set duration and
 * in the set repeat mode.
 */
public class ShimmerLJYFrameLayout extends FrameLayout {
    private final Paint paint = new Paint();
    private final Matrix matrix = new Matrix();
    /**
     * Read only by startShimmerAnimation, so a change takes effect at the next start.
     */
    private int duration = 1000;
    private int repeatMode = ValueAnimator.RESTART;
    private ValueAnimator animator;
    private float progress;

    public ShimmerLJYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        setWillNotDraw(false);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void startShimmerAnimation() {
        // Cancels any earlier animator so that two never update progress at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        // Nothing is drawn before the shimmer has started or while the view has no width.
        if (animator == null || width == 0) {
            return;
        }
        // The gradient is built once, at the first drawn width, and is a third of that width wide;
        // a later size change keeps the band built at the first one.
        if (paint.getShader() == null) {
            paint.setShader(new LinearGradient(0, 0, width / 3f, 0,
                    new int[]{0x00ffffff, 0x80ffffff, 0x00ffffff}, null, Shader.TileMode.CLAMP));
        }
        // the band starts off the left edge and ends off the right one
        matrix.setTranslate((width + width / 3f) * progress - width / 3f, 0);
        // With width 300 the band is 100 wide and moves from -100 at progress 0, through 100 at
        // 0.5, to 300 at 1.
        paint.getShader().setLocalMatrix(matrix);
        // The rectangle covers the whole frame; the paint's SRC_ATOP mode decides which pixels it
        // changes.
        canvas.drawRect(0, 0, width, getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animator when the view leaves the window; nothing here restarts it
        // when the view is attached again.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
