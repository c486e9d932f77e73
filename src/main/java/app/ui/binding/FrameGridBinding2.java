/*
 * Binds a LinearLayout row containing two divider views and four FrameLayout slots. inflate builds
 * the tree from LayoutIds.frameGrid, with an overload that neither takes a parent nor attaches.
 * bind resolves the six children in a fixed order and returns the binding, or throws with the
 * resource name of the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class FrameGridBinding2 implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id is accepted without a cast failure.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout centerFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final FrameLayout extraFrame;

  private FrameGridBinding2(@NonNull LinearLayout rootView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout centerFrame, @NonNull FrameLayout rightFrame,
      @NonNull FrameLayout extraFrame) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.leftFrame = leftFrame;
    this.centerFrame = centerFrame;
    this.rightFrame = rightFrame;
    this.extraFrame = extraFrame;
  }

  @NonNull
  public LinearLayout b() {
    return rootView;
  }

  @NonNull
  public static FrameGridBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the caller adds b() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameGridBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added by hand afterwards. For that reason parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.frameGrid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameGridBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Order matters for the error only. If the top divider and the right frame are both absent,
    // the message names ResourceIds.frameGridTopDivider, because that lookup runs first.
    missingId: {
      id = ResourceIds.frameGridTopDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ResourceIds.frameGridBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ResourceIds.frameGridLeft;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = ResourceIds.frameGridCenter;
      FrameLayout centerFrame = ViewBindings.findChildViewById(rootView, id);
      if (centerFrame == null) {
        break missingId;
      }

      id = ResourceIds.frameGridRight;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = ResourceIds.frameGridExtra;
      FrameLayout extraFrame = ViewBindings.findChildViewById(rootView, id);
      if (extraFrame == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // has passed.
      return new FrameGridBinding2((LinearLayout) rootView, topDivider, bottomDivider, leftFrame,
          centerFrame, rightFrame, extraFrame);
    }
    // The message carries the full resource name of the failing id rather than its raw integer
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
