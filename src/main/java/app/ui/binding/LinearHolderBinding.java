/*
 * Wraps an already inflated view and its holderContent LinearLayout child; bind throws a
 * NullPointerException naming that id when the child is absent. The root is kept as a plain View,
 * so any view type is accepted as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ResourceIds;

public final class LinearHolderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private LinearHolderBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearHolderBinding bind(@NonNull View rootView) {
    int id = ResourceIds.holderContent;
    // A view at this id that is not a LinearLayout fails here with ClassCastException, before the
    // null check.
    LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LinearHolderBinding(rootView, contentLayout);
  }
}
