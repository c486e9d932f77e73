/*
 * Stand-in for it.sephiroth.android.library.xtooltip (no registry here serves it): the close
 * policy of a Tooltip; TOUCH_NONE means a touch does not close it.
 */
package it.sephiroth.android.library.xtooltip;

public final class ClosePolicy {
  /**
   * Only this policy exists here; the library has more touch policies.
   */
  public static final ClosePolicy TOUCH_NONE = new ClosePolicy(false);

  final boolean closeOnTouch;

  private ClosePolicy(boolean closeOnTouch) {
    this.closeOnTouch = closeOnTouch;
  }
}
