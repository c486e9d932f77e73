/*
 * Stand-in for smartdevelop.ir.eram.showcaseviewlib.GuideView (no registry here serves it): a
 * dimmed overlay over the activity's window with the content text placed below (or above) the
 * target view, removed by a tap anywhere; without the library's spotlight cut-out, arrow and
 * animation.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class GuideView extends FrameLayout {
  public enum Gravity { auto }

  public enum DismissType { anywhere }

  private final View target;
  private final TextView content;

  GuideView(Builder b) {
    super(b.context);
    target = b.target;
    setBackgroundColor(0xB3000000);
    content = new TextView(b.context);
    content.setText(b.title != null ? b.title + "\n" + b.contentText : b.contentText);
    content.setTextColor(Color.WHITE);
    if (b.contentTextSize > 0) content.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize);
    addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    setOnClickListener(v -> dismiss());
  }

  public void show() {
    if (!(getContext() instanceof Activity)) return;
    ViewGroup root = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
    root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    if (target != null) {
      int[] at = new int[2];
      target.getLocationInWindow(at);
      // Gravity.auto: below the target in the upper half of the window, above it otherwise.
      boolean below = at[1] < root.getHeight() / 2;
      content.measure(0, 0);
      content.setX(at[0]);
      content.setY(below ? at[1] + target.getHeight() : at[1] - content.getMeasuredHeight());
    }
  }

  /** True while the overlay is on the window (between show and dismiss). */
  public boolean isShowing() {
    return getParent() != null;
  }

  public void dismiss() {
    if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
  }

  public static class Builder {
    final Context context;
    View target;
    String title;
    String contentText;
    int contentTextSize;

    public Builder(Context context) { this.context = context; }

    public Builder setTitle(String text) { title = text; return this; }

    public Builder setContentText(String text) { contentText = text; return this; }

    /**
     * Gravity and dismiss type are ignored here; placement is always automatic and a tap anywhere
     * closes.
     */
    public Builder setGravity(Gravity gravity) { return this; }

    public Builder setDismissType(DismissType dismissType) { return this; }

    public Builder setTargetView(View view) { target = view; return this; }

    public Builder setContentTextSize(int size) { contentTextSize = size; return this; }

    /**
     * The size is ignored, since the title shares the content's text view and size.
     */
    public Builder setTitleTextSize(int size) { return this; }

    public GuideView build() { return new GuideView(this); }
  }
}
