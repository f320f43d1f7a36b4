/*
 * Shows a dial image that turns with a decibel value and prints the value as text. The image is
 * scaled to the view size on the first draw and kept. Each draw then rotates it by an angle
 * derived from decibel. setDecibel stores the value and posts a redraw 20 ms later, so it can be
 * called off the UI thread.
 */
package com.obsalia.fanhandata.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.obsalia.fanhandata.R;

/**
 * 声音表盘
 */

public class SoundDiscView extends View {
    public int viewWidth;
    public int viewHeight;
    public float scaleX;
    public float scaleY;
    public int decibel;
    public Matrix matrix = new Matrix();
    public Paint paint = new Paint();
    public Bitmap scaledBitmap;

    public SoundDiscView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The size is read once, at the first draw, so a later resize keeps the first scale.
        if (scaledBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.noise_index);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            viewWidth = getWidth();
            viewHeight = getHeight();

            scaleX = viewWidth / (float) w;
            scaleY = viewHeight / (float) h;

            // Scaling is built into scaledBitmap here. The later setRotate replaces the matrix, so
            // drawing applies rotation only.
            matrix.postScale(scaleX, scaleY);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

            paint = new Paint();
            paint.setTextSize(SizeUtils.sp2px(22.0f));
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.WHITE);
        }
        // Example: decibel 85 gives 0 degrees and 94 gives 15 degrees. The pivot is the horizontal
        // center, at 215/460 of the height.
        matrix.setRotate((decibel - 85.0f) * 5.0f / 3.0f, viewWidth / 2.0f, viewHeight * 215.0f / 460.0f);
        canvas.drawBitmap(scaledBitmap, matrix, paint);
        // CENTER alignment centers the text on the view's middle.
        canvas.drawText(decibel + " DB", viewWidth / 2.0f, viewHeight * 36.0f / 46.0f, paint);
    }

    //设置分贝值
    public void setDecibel(int decibel) {
        this.decibel = decibel;
        postInvalidateDelayed(20);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
