/*
 * Stand-in for net.cachapa:expandablelayout (no registry here serves it): a FrameLayout that shows
 * its content when expanded and hides it when collapsed, without the library's animation.
 */
package net.cachapa.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
  private boolean expanded;

  public ExpandableLayout(Context context) {
    this(context, null);
  }

  public ExpandableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setExpanded(false);
  }

  public boolean isExpanded() {
    return expanded;
  }

  public void setExpanded(boolean expand) {
    setExpanded(expand, true);
  }

  /**
   * animate is ignored: the visibility switches at once, where the library animates the height.
   */
  public void setExpanded(boolean expand, boolean animate) {
    expanded = expand;
    setVisibility(expand ? VISIBLE : GONE);
  }

  public void toggle() {
    toggle(true);
  }

  public void toggle(boolean animate) {
    setExpanded(!expanded, animate);
  }

  public void expand() {
    expand(true);
  }

  public void expand(boolean animate) {
    setExpanded(true, animate);
  }

  public void collapse() {
    collapse(true);
  }

  public void collapse(boolean animate) {
    setExpanded(false, animate);
  }
}
