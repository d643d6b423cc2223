/*
 * Draws a stereo frame inside an image view: in NORMAL mode only the base bitmap at (baseX,
 * baseY), otherwise the left bitmap shifted horizontally by offsetX. A drag moves that offset
 * while the finger is down. On release, a linear 1600 ms ValueAnimator built in the constructor
 * stores its fraction on each update and redraws, so onDraw blends the offset toward a target.
 * While the animating flag is set, touches are refused. setImage switches to NORMAL mode with the
 * frame's bitmap at the origin.
 */
package my_views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.image.StereoFrame;

public class MyViewStereo extends AppCompatImageView {
    private final Context context;
    private Bitmap baseBitmap, leftBitmap, rightBitmap;  //base bitmap as image
    private int baseX, baseY;
    private int phase = -1;
    ViewMode mode;
    private int shiftDistance;
    private float animFraction;
    private float offsetX;
    private float downX;
    private float dragStartOffset;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mode == ViewMode.NORMAL) {
            canvas.drawBitmap(baseBitmap, baseX, baseY, paint);
            return;
        }
        if (animating) {
            // Each frame blends offsetX toward -shiftDistance for a left swipe or +shiftDistance
            // for a right one, and the result is blended again next frame; e.g. shiftDistance 100,
            // offset 0 and fraction 0.5 give -50 on a left swipe, and fraction 1 lands exactly on
            // the target.
            offsetX = shiftLeft ? offsetX * (1f - animFraction) + shiftDistance * animFraction * -1f : offsetX * (1f - animFraction) - shiftDistance * animFraction * -1f;
            if (leftBitmap != null)canvas.drawBitmap(leftBitmap, baseX + offsetX, baseY, paint);
            return;
        }
        if (phase == -1 && leftBitmap != null) {
            canvas.drawBitmap(leftBitmap, baseX + offsetX, baseY, paint);
        } else if (phase == 0) {
            phase = 1;
            canvas.drawBitmap(leftBitmap, baseX, baseY, paint);
            invalidate();
        } else if (phase == 1) {
            phase = 0;
            canvas.drawBitmap(rightBitmap, baseX, baseY, paint);
            invalidate();
        }
    }
    Paint paint;
    private boolean shiftLeft;
    private ValueAnimator animator;
    private boolean animating;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the release animation runs, touches are not consumed.
        if (animating)return false;
        int act = event.getAction();
        if (act == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // Storing finger position minus offset lets a move set offsetX = x - dragStartOffset,
            // so the image keeps its place under the finger; e.g. offset 20 and a down at 100 give
            // 80, and a move to 150 gives offset 70.
            dragStartOffset = downX - offsetX;
            return true;
        }
        if (act == MotionEvent.ACTION_MOVE) {
            float moveX = event.getX();
            float distanceX = moveX - dragStartOffset;
            offsetX = distanceX;
            invalidate();
            return true;
        }
        if (act == MotionEvent.ACTION_UP) {
            animating = true;
            // A release at the same x as the down point counts as a right shift.
            shiftLeft = downX > event.getX();
            animator.start();
            return true;
        }
        return false;
    }
    public MyViewStereo(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        setScaleType(ImageView.ScaleType.MATRIX);
        paint = new Paint();
        animator = new ValueAnimator();
        animator.setDuration(1600);
        animator.setFloatValues(1f);
        // A null interpolator means linear progress, so the stored fraction grows evenly with time
        // up to the single end value 1.
        animator.setInterpolator(null);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag lets onTouchEvent accept touches again and stops onDraw from
                // blending.
                animating = false;
            }
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator p1) {
                animFraction = (float)p1.getAnimatedValue();
                invalidate();
            }
        });
    }
    private enum ViewMode{STUB, CARD_BOARD, BLINKING, NORMAL}
    public void setImage(StereoFrame frame) {
        // A null frame leaves the current image and mode unchanged.
        if (frame == null)return;
        mode = ViewMode.NORMAL;
        baseBitmap = frame.bitmap;
        baseX = 0;
        baseY = 0;
        invalidate();
    }
}
