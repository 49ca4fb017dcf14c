/*
 * Draws small line icons, chosen by name, on a 24-unit grid that is scaled to the drawable's
 * bounds. draw switches on the name and strokes each shape, mostly through drawPolyline. One
 * shared paint is used, and its colour and alpha are reset on every draw. Filled shapes switch
 * that paint to FILL and back, and any name not listed falls to a default shape.
 */
package com.zallafen.android.internal;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

public final class IconDrawable extends Drawable {
   /**
    * Shared by every shape. It is set up once as an anti-aliased stroke 1.8 units wide with round
    * caps and joins, and its width scales with the canvas.
    */
   public final Paint paint;
   public final String iconName;
   public final int color;
   /**
    * Drawable alpha, 0–255, which draw multiplies into the colour's own alpha.
    */
   private int alpha = 255;

   public IconDrawable(String key, int color) {
      super();
      this.iconName = key;
      this.color = color;
      Paint strokePaint = new Paint(1);
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setStrokeWidth(1.8F);
      strokePaint.setStrokeCap(Paint.Cap.ROUND);
      strokePaint.setStrokeJoin(Paint.Join.ROUND);
      this.paint = strokePaint;
   }

   // Draws a polyline through the given x/y pairs
   public static final void drawPolyline(Canvas canvas, IconDrawable drawable, float... pts) {
      // The first x/y pair starts the path. Each later pair, reached by stepping the index by two,
      // adds a straight segment, and the path is stroked once at the end. pts needs at least two
      // values.
      Path path = new Path();
      path.moveTo(pts[0], pts[1]);
      IntProgression range = RangeUtils.progressionOf(2, pts.length);
      int step = 2;
      if (range.step <= 0) {
         step = -2;
      }

      int index = range.first;
      int last = new IntProgression(index, range.last, step).last;
      // Runs only when the range is not empty in its step direction. The loop stops when index
      // equals last, so last must be reachable from first by the step.
      if (step > 0 && index <= last || step < 0 && last <= index) {
         while (true) {
            path.lineTo(pts[index], pts[index + 1]);
            if (index == last) {
               break;
            }

            index += step;
         }
      }

      canvas.drawPath(path, drawable.paint);
   }

   public void draw(Canvas canvas) {
      int saveCount = canvas.save();
      // Translating and then scaling maps the 24×24 grid onto the bounds. For 48×48 bounds the
      // factor is 2, so the 1.8 stroke draws 3.6 pixels wide.
      canvas.translate(this.getBounds().left, this.getBounds().top);
      canvas.scale((float)this.getBounds().width() / 24.0F, (float)this.getBounds().height() / 24.0F);
      Paint paint = this.paint;
      paint.setColor(this.color);
      // The colour's alpha is combined with the drawable alpha: colour alpha 255 with
      // setAlpha(128) gives 255*128/255 = 128. This replaces whatever alpha setAlpha wrote to the
      // paint.
      paint.setAlpha(Color.alpha(this.color) * this.alpha / 255);
      String name = this.iconName;
      switch (name) {
         case "shield":
            drawPolyline(canvas, this, 12.0F, 3.0F, 21.0F, 7.0F, 19.0F, 16.0F, 12.0F, 22.0F, 5.0F, 16.0F, 3.0F, 7.0F, 12.0F, 3.0F);
            drawPolyline(canvas, this, 8.0F, 12.0F, 11.0F, 15.0F, 16.0F, 9.0F);
            break;
         case "trophy":
            drawPolyline(canvas, this, 7.0F, 3.0F, 17.0F, 3.0F, 17.0F, 10.0F, 15.0F, 14.0F, 9.0F, 14.0F, 7.0F, 10.0F, 7.0F, 3.0F);
            drawPolyline(canvas, this, 7.0F, 5.0F, 3.0F, 5.0F, 3.0F, 10.0F, 7.0F, 12.0F);
            drawPolyline(canvas, this, 17.0F, 5.0F, 21.0F, 5.0F, 21.0F, 10.0F, 17.0F, 12.0F);
            drawPolyline(canvas, this, 12.0F, 14.0F, 12.0F, 21.0F, 7.0F, 21.0F, 17.0F, 21.0F);
            break;
         case "statistics":
            drawPolyline(canvas, this, 4.0F, 20.0F, 4.0F, 13.0F);
            drawPolyline(canvas, this, 12.0F, 20.0F, 12.0F, 4.0F);
            drawPolyline(canvas, this, 20.0F, 20.0F, 20.0F, 9.0F);
            break;
         case "up":
            drawPolyline(canvas, this, 5.0F, 15.0F, 12.0F, 8.0F, 19.0F, 15.0F);
            break;
         case "log":
            canvas.drawRoundRect(5.0F, 3.0F, 19.0F, 21.0F, 2.0F, 2.0F, paint);
            drawPolyline(canvas, this, 9.0F, 8.0F, 15.0F, 8.0F);
            drawPolyline(canvas, this, 9.0F, 12.0F, 15.0F, 12.0F);
            drawPolyline(canvas, this, 9.0F, 16.0F, 13.0F, 16.0F);
            break;
         case "down":
            drawPolyline(canvas, this, 5.0F, 9.0F, 12.0F, 16.0F, 19.0F, 9.0F);
            break;
         case "home":
            drawPolyline(canvas, this, 3.0F, 11.0F, 12.0F, 3.0F, 21.0F, 11.0F);
            drawPolyline(canvas, this, 5.0F, 10.0F, 5.0F, 21.0F, 10.0F, 21.0F, 10.0F, 15.0F, 14.0F, 15.0F, 14.0F, 21.0F, 19.0F, 21.0F, 19.0F, 10.0F);
            break;
         case "play": {
            Path path = new Path();
            path.moveTo(8.0F, 4.0F);
            path.lineTo(20.0F, 12.0F);
            path.lineTo(8.0F, 20.0F);
            path.close();
            // The paint is shared, so it goes back to STROKE after the fill; otherwise icons drawn
            // later would come out filled.
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            break;
         }
         case "stop":
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(5.0F, 5.0F, 19.0F, 19.0F, 3.0F, 3.0F, paint);
            paint.setStyle(Paint.Style.STROKE);
            break;
         case "arrow":
            drawPolyline(canvas, this, 9.0F, 5.0F, 16.0F, 12.0F, 9.0F, 19.0F);
            break;
         case "check":
            drawPolyline(canvas, this, 5.0F, 12.0F, 10.0F, 17.0F, 20.0F, 6.0F);
            break;
         case "close":
            drawPolyline(canvas, this, 6.0F, 6.0F, 18.0F, 18.0F);
            drawPolyline(canvas, this, 18.0F, 6.0F, 6.0F, 18.0F);
            break;
         case "queue":
            canvas.drawRoundRect(4.0F, 3.0F, 20.0F, 9.0F, 2.0F, 2.0F, paint);
            canvas.drawRoundRect(4.0F, 14.0F, 20.0F, 20.0F, 2.0F, 2.0F, paint);
            drawPolyline(canvas, this, 8.0F, 6.0F, 15.0F, 6.0F);
            drawPolyline(canvas, this, 8.0F, 17.0F, 15.0F, 17.0F);
            break;
         case "settings":
            canvas.drawCircle(12.0F, 12.0F, 6.5F, paint);
            canvas.drawCircle(12.0F, 12.0F, 2.0F, paint);
            // Draws eight spokes, one every 45 degrees, from the 6.5 circle out to radius 9. For i
            // = 2 the angle is π/2, and the spoke runs from (12, 18.5) to (12, 21).
            for (int i = 0; i < 8; i++) {
               double angle = i * 3.141592653589793 / 4;
               double center = 12;
               float startX = (float)(Math.cos(angle) * 6.5 + center);
               float startY = (float)(Math.sin(angle) * 6.5 + center);
               double outer = 9;
               drawPolyline(canvas, this, startX, startY, (float)(Math.cos(angle) * outer + center), (float)(Math.sin(angle) * outer + center));
            }
            break;
         // Any name not matched above draws a circle with a short vertical line and a small dot
         // above that line.
         default:
            canvas.drawCircle(12.0F, 12.0F, 8.5F, paint);
            drawPolyline(canvas, this, 12.0F, 10.0F, 12.0F, 17.0F);
            canvas.drawCircle(12.0F, 6.5F, 0.5F, paint);
            break;
      }

      // Undoes the translate and scale, so the caller's canvas is left as it was.
      canvas.restoreToCount(saveCount);
   }

   public int getIntrinsicHeight() {
      return 24;
   }

   public int getIntrinsicWidth() {
      return 24;
   }

   /**
    * -3 is PixelFormat.TRANSLUCENT: the strokes leave parts of the bounds uncovered, and the alpha
    * can be partial.
    */
   public int getOpacity() {
      return -3;
   }

   public void setAlpha(int alpha) {
      this.alpha = alpha;
      // The next draw overwrites the paint's alpha; the stored field is what takes effect.
      this.paint.setAlpha(alpha);
      this.invalidateSelf();
   }

   public void setColorFilter(ColorFilter cf) {
      this.paint.setColorFilter(cf);
      this.invalidateSelf();
   }
}
