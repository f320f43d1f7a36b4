/*
 * Draws a line of text centred in the view, with two mirrored rows of rounded bars whose heights
 * follow the recorder's amplitude. startAnimation starts a thread that adds one new height every
 * 100 ms and asks for a redraw. stopAndReset clears running, which ends that thread's loop, and
 * restores the initial heights and blank text. addNextHeight, onDraw, setText and the start and
 * stop methods synchronize on the view, so the worker thread and the UI thread never change and
 * read heights or text at the same time.
 */
package com.obsalia.fanhandata.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.obsalia.fanhandata.R;
import com.obsalia.fanhandata.recorder.AudioRecorder;

import java.util.LinkedList;
import java.util.List;

public class LineWaveVoiceView extends View {
  private final static String TAG = LineWaveVoiceView.class.getSimpleName();

  public String text = "  ";

  /**
   * is start refresh wav
   */
  public boolean running = false;

  /**
   * wav bar width
   */
  public int defaultBarWidth = 9;

  /**
   * Ten starting heights, one per bar drawn on each side of the text; stopAndReset copies them
   * back into heights.
   */
  public int[] initialHeights = new int[] { 2, 3, 4, 3, 2, 2, 2, 2, 2, 2 };

  public LinkedList<Integer> spareHeights = new LinkedList<>();

  // bar height collection
  public LinkedList<Integer> heights;

  /**
   * Heights are in multiples of barWidth; addNextHeight maps amplitude into the range minHeight to
   * minHeight plus maxHeight minus 2.
   */
  public int maxHeight = 7; // 设备波纹的高度
  public int minHeight = 2; // 设备波纹的高度

  public int waveColor; // 波纹的颜色

  public int textColor;
  public float textSize;

  public float barWidth;

  public Paint paint;

  // left bar and right bar size all recycle

  public RectF leftBarRect = new RectF();
  public RectF rightBarRect = new RectF();

  {
    // Runs before either constructor body, so heights already holds the ten initial values before
    // the first draw.
    heights = new LinkedList<>();
    fillHeights(heights, initialHeights);
  }

  public LineWaveVoiceView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // init xml propertis value
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LineWaveVoiceView);
    // Attributes are read by styleable index; when one is missing it falls back to an orange wave,
    // grey text, a bar width of 9 pixels and text size of 42 pixels.
    waveColor = a.getColor(0, Color.parseColor("#ff9c00"));
    barWidth = a.getDimension(1, defaultBarWidth);
    textSize = a.getDimension(3, 42);
    textColor = a.getColor(2, Color.parseColor("#666666"));
    a.recycle();
    paint = new Paint();
  }

  public final synchronized void addNextHeight() {

    // Amplitude 2500 gives ratio 0.5, round(0.5 * 5) = 3 and height 5; any amplitude of 5000 or
    // more is capped at ratio 1, giving height 7.
    float ratioHeight = (float) (AudioRecorder.getInstance().getAmplitude()) / 5000;
    int ratioInHeightRange = Math.round(Math.min(ratioHeight, 1) * (maxHeight - 2));
    int newHeight = minHeight + ratioInHeightRange;

    // The newest height goes to the front, so it is drawn nearest the text; removing the last
    // keeps the list at ten entries.
    heights.add(0, newHeight);
    heights.removeLast();
  }

  public final void fillHeights(List<Integer> list, int[] value) {
    // Clears first, so refilling heights replaces its values instead of appending to them.
    list.clear();
    for (int height : value) {
      list.add(height);
    }
  }


  /**
   * 开启波形动画
   */
  public synchronized void startAnimation() {
    this.running = true;
    // The thread loops while running is true, so it stops after stopAndReset clears the flag and
    // the current sleep ends.
    new Thread(waveRunnable).start(); // 波纹更新线程
  }

  public synchronized void stopAndReset() {
    this.running = false;
    spareHeights.clear();
    fillHeights(heights, initialHeights);
    this.text = "  ";
    postInvalidate();
  }

  public Runnable waveRunnable = () -> {
    while (running) {// 进入更新状态
      // 在头部加入新的高度并删除尾部的一个
      addNextHeight();
      // 休眠100毫秒
      try {
        // This sleep sets the pace of about ten new bars and redraws per second.
        Thread.sleep(100);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // 请求重新进行绘制
      postInvalidate();
    }
  };

  @Override
  public synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    final int centerX = getWidth() / 2;
    final int centerY = getHeight() / 2;

    paint.setStrokeWidth(0);
    paint.setColor(textColor);
    paint.setTextSize(textSize);
    float textWidth = paint.measureText(text);
    // Subtracting half of ascent plus descent (ascent is negative) puts the text's vertical middle
    // on centerY.
    canvas.drawText(text, centerX - textWidth / 2, centerY - (paint.ascent() + paint.descent()) / 2, paint);

    // draw wave bars "barWidth" is bar width and space between bars together
    paint.setColor(waveColor);
    paint.setStyle(Paint.Style.FILL);
    paint.setStrokeWidth(barWidth);
    paint.setAntiAlias(true);

    // Ten bars are drawn per side, matching the size of heights; an index past the list size
    // leaves both rectangles as they were.
    int length = 5 * 2;
    for (int i = 0; i < length; i++) {
      Integer h = null;
      if (heights != null && heights.size() > i) {
        h = heights.get(i);
      }
      if (h != null) {
        // 文字右侧的波纹
        leftBarRect.left = centerX + textWidth / 2 + i * 2 * barWidth + barWidth;
        leftBarRect.top = centerY - (float) h * barWidth / 2;
        leftBarRect.right = centerX + textWidth / 2 + i * 2 * barWidth + barWidth * 2;
        leftBarRect.bottom = centerY + (float) h * barWidth / 2;

        // 文字左侧的波纹
        rightBarRect.left = centerX - (2 * barWidth + (textWidth / 2 + i * 2 * barWidth));
        rightBarRect.top = centerY - (float) h * barWidth / 2;
        rightBarRect.right = centerX - (barWidth + (textWidth / 2 + i * 2 * barWidth));
        rightBarRect.bottom = centerY + (float) h * barWidth / 2;
      }

      canvas.drawRoundRect(leftBarRect, 6, 6, paint);
      canvas.drawRoundRect(rightBarRect, 6, 6, paint);
    }

  }

  /**
   * Synchronized with onDraw, so the text changes between frames and never while one is being
   * measured and drawn.
   */
  public synchronized void setText(String text) {
    this.text = text;
    postInvalidate();
  }
}
