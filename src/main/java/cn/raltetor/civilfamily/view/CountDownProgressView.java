package cn.raltetor.civilfamily.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import cn.raltetor.civilfamily.R;

/**
 * Round "skip" button of the splash screen. A ring shrinks from full to empty over the time given
 * to setTimeMillis. Progress runs from 100 down to 0 on the main looper and every step is reported
 * to the listener; onProgress(0) marks the end, after which no more steps come.
 */
public class CountDownProgressView extends View {

    private static final int MAX_PROGRESS = 100;
    // Used when the layout gives no size (wrap_content).
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private long mTimeMillis = 3000L;
    private long mStartTime;
    private int mProgress = MAX_PROGRESS;
    private OnProgressListener mProgressListener;
    private final String mSkipText;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Progress follows the elapsed time, so it reaches 0 exactly when mTimeMillis is up,
            // however the steps are spaced.
            long elapsed = SystemClock.uptimeMillis() - mStartTime;
            int progress = 0;
            if (mTimeMillis > 0) {
                progress = (int) Math.max(0, MAX_PROGRESS - elapsed * MAX_PROGRESS / mTimeMillis);
            }
            mProgress = progress;
            invalidate();
            if (progress > 0) {
                mHandler.postDelayed(this, getStepMillis());
            }
            // Reported last: the listener may call stop() when it sees 0.
            if (mProgressListener != null) {
                mProgressListener.onProgress(progress);
            }
        }
    };

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSkipText = context.getString(R.string.skip);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(0x66000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(0xFFFF9800);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressListener(OnProgressListener listener) {
        mProgressListener = listener;
    }

    /**
     * Length of the whole countdown in milliseconds; takes effect at the next start().
     */
    public void setTimeMillis(long timeMillis) {
        mTimeMillis = timeMillis;
    }

    /**
     * Starts (or restarts) the countdown from full.
     */
    public void start() {
        stop();
        mStartTime = SystemClock.uptimeMillis();
        mProgress = MAX_PROGRESS;
        invalidate();
        mHandler.postDelayed(mTick, getStepMillis());
    }

    /**
     * Stops the countdown; no further progress is reported.
     */
    public void stop() {
        mHandler.removeCallbacks(mTick);
    }

    // One step per progress point.
    private long getStepMillis() {
        return Math.max(1L, mTimeMillis / MAX_PROGRESS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec),
                resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float stroke = Math.max(2f, size / 14f);
        float radius = size / 2f - stroke / 2f;

        canvas.drawCircle(cx, cy, radius, mCirclePaint);

        // The ring starts at the top and shrinks clockwise as the progress runs down.
        mArcPaint.setStrokeWidth(stroke);
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mArcRect, -90f, 360f * mProgress / MAX_PROGRESS, false, mArcPaint);

        mTextPaint.setTextSize(size / 4f);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mSkipText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
    }

    /**
     * Receives the remaining progress, 100 down to 0.
     */
    public interface OnProgressListener {
        void onProgress(int progress);
    }
}
