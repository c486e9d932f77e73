/*
 * Stand-in for it.sephiroth.android.library.xtooltip (no registry here serves it): a PopupWindow
 * with a TextView shown next to an anchor view and hidden after the show duration, without the
 * library's arrow, overlay and animation.
 */
package it.sephiroth.android.library.xtooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class Tooltip {
  public enum Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

  public interface Callback {
    void invoke(Tooltip tooltip);
  }

  private final PopupWindow popup;
  private final long showDuration;
  private Callback onHidden;
  private Callback onFailure;
  private Callback onShown;

  /**
   * The builder's style, anchor, arrow and overlay are dropped, so the popup is placed against the
   * view passed to show.
   */
  Tooltip(Builder b) {
    TextView text = new TextView(b.context);
    text.setText(b.text);
    if (b.maxWidth > 0) text.setMaxWidth(b.maxWidth);
    popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    popup.setOutsideTouchable(b.closePolicy == null || b.closePolicy.closeOnTouch);
    popup.setOnDismissListener(() -> { if (onHidden != null) onHidden.invoke(this); });
    showDuration = b.showDuration;
  }

  public Tooltip doOnHidden(Callback c) { onHidden = c; return this; }

  public Tooltip doOnFailure(Callback c) { onFailure = c; return this; }

  public Tooltip doOnShown(Callback c) { onShown = c; return this; }

  /**
   * fitToScreen is ignored, so the popup may run off the screen.
   */
  public void show(View parent, Gravity gravity, boolean fitToScreen) {
    try {
      View content = popup.getContentView();
      content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
      int x = 0, y = 0;
      switch (gravity) {
        case TOP: y = -parent.getHeight() - h; break;
        case LEFT: x = -w; y = -parent.getHeight(); break;
        case RIGHT: x = parent.getWidth(); y = -parent.getHeight(); break;
        case CENTER: y = -(parent.getHeight() + h) / 2; break;
        default: break;
      }
      popup.showAsDropDown(parent, x, y);
      if (onShown != null) onShown.invoke(this);
      if (showDuration > 0) parent.postDelayed(this::dismiss, showDuration);
    } catch (RuntimeException e) {
      if (onFailure != null) onFailure.invoke(this);
    }
  }

  public void dismiss() {
    if (popup.isShowing()) popup.dismiss();
  }

  public static class Builder {
    final Context context;
    CharSequence text;
    int maxWidth;
    ClosePolicy closePolicy;
    long showDuration;

    public Builder(Context context) { this.context = context; }

    public Builder styleId(int styleId) { return this; }

    public Builder anchor(View view, int xoff, int yoff, boolean follow) { return this; }

    public Builder text(CharSequence text) { this.text = text; return this; }

    public Builder maxWidth(int maxWidth) { this.maxWidth = maxWidth; return this; }

    public Builder arrow(boolean arrow) { return this; }

    public Builder closePolicy(ClosePolicy policy) { this.closePolicy = policy; return this; }

    public Builder showDuration(long duration) { this.showDuration = duration; return this; }

    public Builder overlay(boolean overlay) { return this; }

    public Tooltip create() { return new Tooltip(this); }
  }
}
