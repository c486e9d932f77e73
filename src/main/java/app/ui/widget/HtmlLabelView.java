/*
 * Draws a filled rounded rectangle behind a single centred TextView child and lets callers set its
 * text as plain or HTML-parsed content. The constructor builds the child and the Paint; onDraw
 * fills the padding-inset bounds with that Paint, so setColor changes the fill while the content
 * setters go straight to the child.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.text.HtmlCompat;

/**
 * Html tags support
 */
public class HtmlLabelView extends LinearLayout {

  private final Paint paint;
  private final RectF bounds;
  private final TextView contentView;
  int[] locationOnScreen = new int[2];

  HtmlLabelView(Context context) {
    super(context);

    float factor = context.getResources().getDisplayMetrics().density;
    // ViewGroups skip onDraw by default; without this the rounded background would never be drawn.
    setWillNotDraw(false);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);

    bounds = new RectF();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeCap(Paint.Cap.ROUND);
    // 15dp in pixels, truncated: at density 2.0 this is 30px on each side.
    int padding = (int) (factor * 15f);
    contentView = new TextView(context);
    contentView.setTextColor(Color.BLACK);
    contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
    contentView.setPadding(padding, padding, padding, padding);
    contentView.setLetterSpacing(0.03f);
    contentView.setGravity(Gravity.CENTER);
    addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    getLocationOnScreen(locationOnScreen);

    bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
        getHeight() - getPaddingBottom());

    // The cast binds to density alone, so density 2.75 truncates to 2 and gives a 20px radius.
    float roundRadius = (int) getResources().getDisplayMetrics().density * 10;
    canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);
  }

  public void setColor(int color) {
    paint.setColor(color);
    // The Paint is only read in onDraw, so a redraw is requested to show the new fill.
    invalidate();
  }

  public void setContentHtmlText(String message) {
    contentView.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
  }

  public void setContentText(String message) {
    contentView.setText(message);
  }

  public void setContentTextColor(int color) {
    contentView.setTextColor(color);
  }

  public void setContentTextSize(int textSize) {
    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
  }
}
