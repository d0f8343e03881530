/*
 * Draws a circular badge: a filled blue disc, a green ring around it, a centred days label with
 * two caption lines, and a white arc that grows over the ring. The constructor fixes the geometry
 * and paints. startAnimating drives a ValueAnimator whose updates call onAnimationUpdate to
 * rebuild the arc path and invalidate the drawable. draw then repaints everything from that path.
 */
package com.dalredor.mobilehealthcard;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class AnimatedCircle extends Drawable implements ValueAnimator.AnimatorUpdateListener{
  /**
   * Holds only the animated arc; it stays empty until the first animator update, so draw paints no
   * arc before then.
   */
  private Path mPath;
  private Paint animationPaint, centerPaint, textPaint, outerCirclePaint, daysPaint;
  private double x, y, r, width;
  private String daysRemaining;
  private ValueAnimator mAnimator;
  private final int outerCircleColor = Color.rgb(171,201,53);
  private final int centerColor = Color.rgb(9,86,168);

  /**
   * x and y are the centre, r is the radius of the ring's stroke centreline, and w is the stroke
   * width. Text sizes scale with r: r = 100 gives a 60 px days label and 20 px captions.
   */
  public AnimatedCircle(double x, double y, double r, double w, String s) {
    this.x = x;
    this.y = y;
    this.r = r;
    daysRemaining = s;
    width = w;
    mPath = new Path();
    animationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    animationPaint.setColor(Color.WHITE);
    animationPaint.setStrokeWidth((float)width);
    animationPaint.setStyle(Paint.Style.STROKE);

    centerPaint = new Paint();
    centerPaint.setStyle(Paint.Style.FILL);
    centerPaint.setColor(centerColor);

    outerCirclePaint = new Paint();
    outerCirclePaint.setStyle(Paint.Style.STROKE);
    outerCirclePaint.setStrokeWidth((float) width);
    outerCirclePaint.setColor(outerCircleColor);

    daysPaint = new Paint();
    daysPaint.setColor(Color.WHITE);
    Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
    daysPaint.setTextSize((float) (r * .6));
    daysPaint.setTypeface(tf);
    
    textPaint = new Paint();
    textPaint.setColor(Color.WHITE);
    tf = Typeface.create("Helvetica", Typeface.NORMAL);
    textPaint.setTextSize((float) r / 5);
    textPaint.setTypeface(tf);
  }

  /**
   * The sweep is truncated to a whole number of degrees and animated from 0 over 3000 ms. Each
   * frame's value reaches onAnimationUpdate.
   */
  public void startAnimating(float degree){
    mAnimator = ValueAnimator.ofInt(0, (int)degree);
    mAnimator.setDuration(3000);
    mAnimator.addUpdateListener(this);
    mAnimator.start();
  }

  @Override
  public void draw(Canvas canvas) {
    // A stroke is centred on its radius, so a fill of radius r - width/2 meets the ring's inner
    // edge. For example, r = 100 and w = 20 give a fill radius of 90.
    canvas.drawCircle((float) x, (float) y, (float) (r - (width / 2)), centerPaint);
    canvas.drawCircle((float) x, (float) y, (float) r, outerCirclePaint);
    // Each line is centred horizontally by shifting left half its measured width. The days
    // baseline sits r/10 above centre, and the captions sit r/3.5 and r/2 below it.
    float deltaX = daysPaint.measureText(daysRemaining) / 2;
    canvas.drawText(daysRemaining, (float) (x - deltaX), (float) (y - (r / 10)), daysPaint);
    String text = "Days until";
    canvas.drawText(text, (float) (x - (textPaint.measureText(text) / 2)), (float) (y + (r / 3.5)), textPaint);
    text = "plan renewal";
    canvas.drawText(text, (float) (x - (textPaint.measureText(text) / 2)), (float) (y + (r * (.5))), textPaint);
    // The arc is drawn last, on the same radius as the ring, so the white stroke covers the green
    // one.
    canvas.drawPath(mPath, animationPaint);
  }

  @Override
  public void setAlpha(int alpha) {}

  @Override
  public void setColorFilter(ColorFilter cf) {}

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation){
    // The path is cleared so each frame holds one arc at the current sweep rather than stacking
    // arcs.
    mPath.reset();
    RectF oval = new RectF();
    oval.set((float) (x - r), (float) (y - r), (float) (x + r), (float) (y + r));
    // The arc starts at -45 degrees, the upper right in Android's clockwise-from-east angles, and
    // sweeps clockwise by the animated value.
    mPath.addArc(oval, -45, (Integer) animation.getAnimatedValue());
    invalidateSelf();
  }
}
