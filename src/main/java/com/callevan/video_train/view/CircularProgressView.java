/*
 * Draws a square ring progress indicator: a full-circle track, an arc for the percentage starting
 * at twelve o'clock, a scaled background image in the middle, the percentage as large text and an
 * optional smaller label under it. In the constructor, styled attributes set stroke widths,
 * colors, the starting value and an optional ratio of screen width to diameter. onMeasure turns
 * the width spec into a square size and then computes all drawing geometry: the ring rectangle,
 * both text baselines, the scaled bitmap and the gradient shader. onDraw therefore depends on a
 * measure pass having run first. Setters change a paint or a value and only request a redraw, and
 * setProgress with a duration animates from the current value.
 */
package com.callevan.video_train.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.callevan.video_train.R;

/**
 * 自定义带圆弧进度和中间背景图的进度控件
 */

public class CircularProgressView extends View {

    private RectF mRectProgress;
    private Rect mRectContentBg;
    private Rect mRectContentBgPosition;
    /**
     * Gradient colors for the progress arc; the first one is also the default solid progress
     * color, and every later assignment keeps at least two entries.
     */
    private int mColorArray[] = new int[]{Color.parseColor("#39CB51"), Color.parseColor("#4FE0B2")};
    private Paint mBackPaint;
    private Paint mProgPaint;
    /**
     * Read as a percentage: onDraw turns it into a sweep angle out of 360 and prints it followed
     * by a percent sign.
     */
    private int mProgress = 0;
    /**
     * Screen width divided by this gives the size in non-exact measure modes; 0, the default,
     * means the parent's offered size is used.
     */
    private float diamAcountForScreenWidth;
    private int contentBgmargin = 100;
    private Bitmap circle;
    private Paint mBigTextPaint, mSmallTextPaint;
    /**
     * Text baselines, both computed in onMeasure from the ring centre and font metrics.
     */
    float baseLineY;
    float baseLineYSmallText;
    private String major;
    private Context context;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // attrs
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);

        mBackPaint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressView_backWidth, 8));
        mBackPaint.setColor(a.getColor(R.styleable.CircularProgressView_backColor, Color.parseColor("#EEEEEE")));

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);

        mProgPaint.setStrokeWidth(a.getDimension(R.styleable.CircularProgressView_progWidth, 15));
        mProgPaint.setColor(a.getColor(R.styleable.CircularProgressView_progColor, mColorArray[0]));

        //显示的文字
        mBigTextPaint = new Paint();
        mBigTextPaint.setColor(Color.WHITE);
        mBigTextPaint.setTextSize(sp2px(context, 35));
        mBigTextPaint.setAntiAlias(true);
        mBigTextPaint.setTextAlign(Paint.Align.CENTER);
        mSmallTextPaint = new Paint();
        mSmallTextPaint.setColor(Color.WHITE);
        mSmallTextPaint.setTextSize(sp2px(context, 10));
        mSmallTextPaint.setAntiAlias(true);
        mSmallTextPaint.setTextAlign(Paint.Align.CENTER);

        // -1 marks an unset attribute; Color.WHITE is also -1 as an int, so white counts as unset
        // here.
        int startColor = a.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int endColor = a.getColor(R.styleable.CircularProgressView_progEndColor, -1);

        // The default gradient is replaced only when both ends are given.
        if (startColor != -1 && endColor != -1) {
            mColorArray = new int[]{startColor, endColor};
        }

        mProgress = a.getInteger(R.styleable.CircularProgressView_progressValue, 0);
        diamAcountForScreenWidth = a.getFloat(R.styleable.CircularProgressView_diameterOfScreenWidth, 0);
        // All attribute reads happen above, because the TypedArray must not be used after recycle.
        a.recycle();
    }

    int viewWide, viewHigh;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec is used, and it sets both dimensions, so the view is always square
        // and the height spec is ignored.
        int width = widthMeasureSpec;

        width = measureW(width);
        setMeasuredDimension(width, width);
        viewWide = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        viewHigh = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // A stroke is centred on its path, so the thicker of the two strokes is subtracted to keep
        // the ring inside the padded area. Example: a 360 px square with no padding and strokes of
        // 8 and 15 gives diam 345 and left (360 - 345) / 2 = 7.
        int diam = (int) ((viewWide > viewHigh ? viewHigh : viewWide) - Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth()));


        int left = getPaddingLeft() + (viewWide - diam) / 2;
        int top = getPaddingTop() + (viewHigh - diam) / 2;
        int right = left + diam;
        int bottom = top + diam;

        mRectProgress = new RectF(left, top, right, bottom);

        Paint.FontMetrics fontMetrics = mBigTextPaint.getFontMetrics();
        float top3 = fontMetrics.top;//为基线到字体上边框的距离
        float bottom3 = fontMetrics.bottom;//为基线到字体下边框的距离

        //因为要居中绘制of文字
        baseLineY = mRectProgress.centerY() - top3 / 3 - bottom3 / 3;//基线中间点的y轴计算公式

        //设置底部文字的baseLineY位置
        baseLineYSmallText = (baseLineY - (mSmallTextPaint.getFontMetrics().bottom + mSmallTextPaint.getFontMetrics().top) * 2);

        //设置中间bitmap
        int contentbackWidth, contentbackHigh;
        // Fills opts with the natural size of bg_circle, which drives the scale below.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.bg_circle, opts);
        contentbackHigh = opts.outHeight;
        contentbackWidth = opts.outWidth;
        Bitmap bmp = ((BitmapDrawable) getResources().getDrawable(R.mipmap.bg_circle)).getBitmap();
        Matrix matrix = new Matrix();
        float scale;
        float strokeWidth = Math.max(mBackPaint.getStrokeWidth(), mProgPaint.getStrokeWidth());
        // The image is scaled to fit inside the ring with 10 px of room only if the stroke is not
        // wider than the image; otherwise the matrix stays identity and the bitmap keeps its size.
        // Example: diam 345, stroke 15 and image width 300 give (345 - 15 - 10) / 300 ≈ 1.067.
        if (strokeWidth <= contentbackWidth) {
            scale = (diam - strokeWidth - 10) / contentbackWidth;
            matrix.postScale(scale, scale);
        }
        circle = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        // mColorArray always has at least two colors here, so each measure installs a vertical
        // gradient, replacing a solid color set through setProgColor(int).
        if (mColorArray != null && mColorArray.length > 1) {
            mProgPaint.setShader(new LinearGradient(0, 0, 0, this.getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        }

    }

    /**
     * 非精确模式下，直径按屏幕宽度除以比例计算
     *
     * @param measureSpec
     * @return
     */
    private int measureW(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY)// match_parent , accurate
        {
            result = specSize;
        } else {
            // In non-exact modes the size is screen width divided by the styled ratio. Example:
            // 1080px over 3 gives 360. With no ratio attribute the divisor is 0, so the size
            // offered by the parent is used instead.
            result = diamAcountForScreenWidth > 0
                    ? (int) (context.getResources().getDisplayMetrics().widthPixels / diamAcountForScreenWidth)
                    : specSize;
            // wrap_content caps the ratio-based size at what the parent allows; for example, 360
            // against a limit of 300 gives 300, while UNSPECIFIED keeps 360.
            if (specMode == MeasureSpec.AT_MOST)// wrap_content
            {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Full circle in the back paint, drawn first so the progress arc lies on top of it.
        canvas.drawArc(mRectProgress, 0, 360, false, mBackPaint);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise; integer math truncates, so
        // a progress of 37 gives 37 * 360 / 100 = 133 degrees.
        canvas.drawArc(mRectProgress, -90, mProgress * 360 / 100, false, mProgPaint);
        if (circle != null) {
            // Centring uses the padded size plus the padding offsets, so this matches the ring.
            canvas.drawBitmap(circle, getPaddingLeft() + (viewWide - circle.getWidth()) / 2, getPaddingTop() + (viewHigh - circle.getHeight()) / 2, null);
        }
        canvas.drawText(mProgress + "%", mRectProgress.centerX(), baseLineY, mBigTextPaint);
        // The label is drawn only when setMajor has set non-empty text.
        if (!TextUtils.isEmpty(major)) {
            canvas.drawText(major, mRectProgress.centerX(), baseLineYSmallText, mSmallTextPaint);
        }
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 35 sp at a
        // scaled density of 2.75 gives 96.25 + 0.5, which becomes 96.
        return (int) (spValue * fontScale + 0.5f);
    }
    public int getProgress() {
        return mProgress;
    }

    /**
     * The value is not clamped, so callers must keep it within 0 to 100 for the arc and text to
     * match.
     */
    public void setProgress(int progress) {
        mProgress = progress;
        postInvalidate();
    }

    /**
     * 设置进度（带动画）
     *
     * @param progress
     * @param animatorTime 动画时间
     */
    public void setProgress(int progress, long animatorTime) {

        // A zero or negative duration sets the value at once with no animation.
        if (animatorTime <= 0) {
            setProgress(progress);
        } else {
            // Animates from the value currently shown, so a new call during a running animation
            // starts from wherever that one has reached.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(mProgress, progress);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Log.d("animation", "" + animation.getAnimatedValue());
                    int value = (int) animation.getAnimatedValue();
                    // OvershootInterpolator runs past the target; when progress rises, values
                    // above the target are skipped so the display never passes it, but when it
                    // falls, values below the target still pass this check and are shown.
                    if (value <= progress) {
                        mProgress = value;
                        postInvalidate();
                    }
                }
            });
            valueAnimator.setInterpolator(new OvershootInterpolator());
            valueAnimator.setDuration(animatorTime);
            valueAnimator.start();
        }
    }

    /**
     * The ring rectangle and bitmap scale come from onMeasure, so they keep the old stroke width
     * until the next measure; only the stroke drawn changes now.
     */
    public void setBackWidth(int width) {
        mBackPaint.setStrokeWidth(width);
        postInvalidate();
    }

    public void setBackColor(@ColorRes int color) {
        mBackPaint.setColor(ContextCompat.getColor(getContext(), color));
        postInvalidate();
    }

    public void setProgWidth(int progWidth) {
        mProgPaint.setStrokeWidth(progWidth);
        postInvalidate();
    }

    /**
     * The shader is cleared because a shader on the paint overrides its plain color.
     */
    public void setProgColor(@ColorRes int color) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), color));
        mProgPaint.setShader(null);
        postInvalidate();
    }

    public void setProgColor(@ColorRes int colorStart, @ColorRes int colorEnd) {
        mColorArray = new int[]{ContextCompat.getColor(getContext(), colorStart), ContextCompat.getColor(getContext(), colorEnd)};
        // Vertical gradient across the measured width; onMeasure rebuilds it from mColorArray on
        // every later measure.
        mProgPaint.setShader(new LinearGradient(0, 0, 0, this.getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
        postInvalidate();
    }

    public void setMajor(String major) {
        this.major = major;
        postInvalidate();
    }

    /**
     * Arrays with fewer than two colors are ignored, since a LinearGradient over an array needs at
     * least two.
     */
    public void setProgColor(@ColorRes int[] arrayColors) {
        if (arrayColors != null && arrayColors.length >= 2) {
            mColorArray = new int[arrayColors.length];
            for (int i = 0; i < arrayColors.length; i++) {
                mColorArray[i] = ContextCompat.getColor(getContext(), arrayColors[i]);
            }
            mProgPaint.setShader(new LinearGradient(0, 0, 0, this.getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR));
            postInvalidate();
        }
    }
}
