/*
 * Draws a horizontal progress bar with a rounded outline, a fill that grows with progress, a
 * flicker bitmap sweeping across the filled part and a centered status text. The first onMeasure
 * builds the paints, an off-screen buffer bitmap and a background thread. onDraw paints the fill
 * into the buffer and then uses the buffer as a shader for the rounded rectangle. The thread moves
 * flickerOffset and requests redraws while stopped is false, and setStop, setFinish and
 * setProgress change the flags, the color and the text.
 */
package com.obsalia.fanhandata.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.obsalia.fanhandata.R;

public class RxProgressBar extends View implements Runnable {

    /**
     * SRC_ATOP keeps only the flicker pixels that land on already painted buffer pixels, so the
     * flicker stays inside the filled part.
     */
    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    /**
     * Height in dp, used when the height spec is AT_MOST.
     */
    public int defaultHeight = 35;
    public BitmapShader shader;
    public Paint strokePaint, fillPaint;
    public Paint textPaint;
    public String progressText;
    public float maxProgress = 100f;
    public int textSize;
    public int normalColor;
    public int stopColor;
    public int finishColor;
    public int cornerRadius;
    public int strokeWidth;
    public int currentColor;
    public float progress;
    /**
     * Left edge of the flicker bitmap in buffer pixels; the flicker thread writes it and onDraw
     * reads it.
     */
    public float flickerOffset;
    public boolean finished;
    public Rect textBounds;
    public RectF progressRect;
    public Bitmap flickerBitmap;
    public Canvas bufferCanvas;
    /**
     * Also marks that onMeasure has already built the drawing objects and started the thread.
     */
    public Bitmap bufferBitmap;
    public volatile boolean stopped;
    public Thread progressThread;

    public RxProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Each default applies when that attribute is not set.
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.FlikerProgressBar);
        try {
            // getDimension returns pixels, and the 12f fallback is used directly as pixels,
            // unscaled.
            textSize = (int)arr.getDimension(R.styleable.FlikerProgressBar_textSize, 12f);
            normalColor = arr.getColor(R.styleable.FlikerProgressBar_loadingColor, Color.parseColor("#40c4ff"));
            stopColor = arr.getColor(R.styleable.FlikerProgressBar_stopColor, Color.parseColor("#ff9800"));
            finishColor = arr.getColor(R.styleable.FlikerProgressBar_finishColor, Color.parseColor("#3CB371"));
            cornerRadius = (int)arr.getDimension(R.styleable.FlikerProgressBar_radius, 0f);
            strokeWidth = (int)arr.getDimension(R.styleable.FlikerProgressBar_borderWidth, 1f);
        } finally {
            // Recycling in finally releases the TypedArray even if a lookup throws.
            arr.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline shares the fill color, so it follows the normal, stop and finish states.
        strokePaint.setColor(currentColor);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, strokePaint);

        // Draw the progress
        fillPaint.setColor(currentColor);

        // Example: progress 40 of 100 on a 300 px wide view fills the first 120 px of the buffer.
        float progressWidth = (progress / maxProgress) * getMeasuredWidth();
        // save and restore keep this clip from limiting the later drawing on the buffer.
        bufferCanvas.save();

        // Clip the progressBar canvas
        bufferCanvas.clipRect(0, 0, progressWidth, getMeasuredHeight());
        bufferCanvas.drawColor(currentColor);
        bufferCanvas.restore();

        // While stopped or finished, the flicker is skipped and the fill is a plain color.
        if (!stopped) {
            fillPaint.setXfermode(xfermode);
            bufferCanvas.drawBitmap(flickerBitmap, flickerOffset, 0, fillPaint);
            fillPaint.setXfermode(null);
        }

        // The shader maps buffer pixels onto the canvas at the same coordinates, so the rounded
        // rectangle shows the buffer with its corners cut off.
        shader = new BitmapShader(bufferBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, fillPaint);

        textPaint.setColor(currentColor);
        progressText = getProgressText();
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        int textWidth = textBounds.width();
        int textHeight = textBounds.height();
        // Integer math centers the text: width 300 and text width 60 give textX 120. textY puts
        // the baseline half the text height below the middle.
        float textX = (getMeasuredWidth() - textWidth) / 2;
        float textY = (getMeasuredHeight() + textHeight) / 2;
        canvas.drawText(progressText, textX, textY, textPaint);

        float progressX = (progress / maxProgress) * getMeasuredWidth();

        // Draw the progressText in @RectF region using WHITE paint
        textPaint.setColor(Color.WHITE);
        textWidth = textBounds.width();
        textHeight = textBounds.height();
        textX = (getMeasuredWidth() - textWidth) / 2;
        textY = (getMeasuredHeight() + textHeight) / 2;

        // Only draw progressText in RectF region
        if (progressX > textX) {
            canvas.save();
            canvas.clipRect(textX, 0, Math.min(progressX, textX + textWidth * 1.1f), getMeasuredHeight());
            canvas.drawText(progressText, textX, textY, textPaint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int measureMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        switch (measureMode) {
            case MeasureSpec.AT_MOST:
                // AT_MOST ignores the spec size and uses defaultHeight dp; EXACTLY and UNSPECIFIED
                // keep the spec size.
                height = SizeUtils.dp2px(defaultHeight);
                break;
            case MeasureSpec.EXACTLY:
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                height = 0;
                break;
        }

        setMeasuredDimension(width, height);

        // Runs on the first measure only, so the rectangle, buffer and paints keep the sizes from
        // this pass.
        if (bufferBitmap == null) {
            /**
             * Init strokePaint, fillPaint, textPaint, the bounds and the buffer
             */
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(textSize);
            textBounds = new Rect();
            // Inset by strokeWidth on each side, e.g. 1 to 299 for a 300 px width and stroke 1.
            progressRect = new RectF(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth);
            // setStop can run before the first measure, so the start color follows stopped.
            currentColor = stopped ? stopColor : normalColor;
            flickerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flicker);
            // Starting one bitmap width left of zero keeps the flicker fully outside the bar at
            // first.
            flickerOffset = -flickerBitmap.getWidth();

            // createBitmap needs both sizes above zero, so the first measure must exceed
            // strokeWidth in each direction.
            bufferBitmap = Bitmap.createBitmap(getMeasuredWidth() - strokeWidth, getMeasuredHeight() - strokeWidth, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);

            // Flicker the progress
            progressThread = new Thread(this);
            progressThread.start();
        }
    }

    /**
     * Switch between the finished and the running state
     *
     * @param reset true to mark the bar as finished
     */
    public final void setFinish(boolean reset) {
        // stopped is volatile because the flicker thread reads it. Passing false starts a new
        // flicker thread once the bar is measured.
        stopped = reset;
        finished = reset;

        if (stopped) {
            currentColor = finishColor;

            if (progressThread != null) {
                // Interrupting ends the thread's sleep; the loop would also stop because stopped
                // is now true.
                progressThread.interrupt();
            }
        } else {
            currentColor = normalColor;
            // A running flicker thread is replaced; before the first measure, onMeasure starts it.
            if (progressThread != null) {
                progressThread.interrupt();
                progressThread = new Thread(this);
                progressThread.start();
            }
        }

        invalidate();
    }

    /**
     * Set the current progress; reaching the max progress finishes the ProgressBar
     */
    public void setProgress(float progress) {
        // Ignored while stopped, which includes after finish. Example: with max 100,
        // setProgress(120) stores 100 and finishes, giving finishColor and the upload_done text.
        if (!stopped) {
            if (progress < maxProgress) {
                this.progress = progress;
            } else {
                this.progress = maxProgress;
                this.finish();
            }

            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setStop(boolean stop) {
        // Only stopped changes; finished is kept, so a finished bar still shows upload_done after
        // setStop(false).
        this.stopped = stop;

        if (stopped) {
            currentColor = stopColor;

            if (progressThread != null) {
                progressThread.interrupt();
            }
        } else {
            currentColor = normalColor;
            // A running flicker thread is replaced; before the first measure, onMeasure starts it.
            if (progressThread != null) {
                progressThread.interrupt();
                progressThread = new Thread(this);
                progressThread.start();
            }
        }

        invalidate();
    }

    /**
     * Get the progress text
     *
     * @return String
     */
    public final String getProgressText() {
        // finished takes priority over stopped.
        if (finished) {
            return getContext().getString(R.string.upload_done);
        } else if (stopped) {
            return getContext().getString(R.string.go_on);
        } else {
            // progress is a float, so 42 shows as the on_upload string followed by 42.0%.
            return getContext().getString(R.string.on_upload) + progress + "%";
        }
    }

    public void finish() {
        finished = true;
        // Goes through setFinish so the color, thread interrupt and redraw are handled there.
        this.setFinish(true);
    }

    @Override
    public void run() {
        int width = flickerBitmap.getWidth();

        try {
            while (!stopped && !progressThread.isInterrupted()) {
                // Each 20 ms tick moves the flicker 5 dp right. Once its left edge reaches the
                // fill's right edge, it jumps back to minus its own width, e.g. to -40 for a 40 px
                // bitmap.
                flickerOffset += SizeUtils.dp2px(5.0f);
                float progressWidth = (progress / maxProgress) * getMeasuredWidth();

                if (flickerOffset >= progressWidth) {
                    flickerOffset = -width;
                }

                // Runs off the UI thread, so it uses postInvalidate instead of invalidate.
                postInvalidate();
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
