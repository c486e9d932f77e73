/*
 * Shows one white, centred TextView on a filled rounded rectangle whose colour starts as
 * R.color.welrarex_purple. The Paint set up in the constructor is read by onDraw on each pass and
 * changed by setColor, while setContentText writes straight to the child.
 */
package app.ui.widget;

import com.welrarex.android.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.graphics.RectF;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

public class RoundedLabelView extends LinearLayout {

  private final Paint paint;
  private final RectF bounds;
  private final TextView contentView;
  int[] locationOnScreen = new int[2];

  RoundedLabelView(Context context) {
    super(context);

    float factor = context.getResources().getDisplayMetrics().density;
    // Needed because a LinearLayout skips onDraw by default, which would leave the background
    // undrawn.
    setWillNotDraw(false);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);

    bounds = new RectF();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setColor(ContextCompat.getColor(context, R.color.welrarex_purple));
    // 10dp vertical and 50dp horizontal padding, truncated to pixels: at density 3.0 that is 30px
    // and 150px.
    int padding1 = (int) (factor * 10f);
    int padding0 = (int) (factor * 50f);
    contentView = new TextView(context);
    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
    contentView.setTextColor(ContextCompat.getColor(context, R.color.white));
    contentView.setPadding(padding0, padding1, padding0, padding1);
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

    // The (int) cast applies to density only; at density 2.0 the radius is 200px, and density 2.75
    // truncates to 2, also giving 200px.
    float roundRadius = (int) getResources().getDisplayMetrics().density * 100;
    canvas.drawRoundRect(bounds, roundRadius, roundRadius, paint);
  }

  public void setColor(int color) {
    paint.setColor(color);
    // Repaints so the new fill shows without waiting for another layout or draw.
    invalidate();
  }

  public void setContentText(String message) {
    contentView.setText(message);
  }
}
