/*
 * Pairs an already inflated root, kept as a plain View with no cast, with its singleLinearContent
 * LinearLayout child; bind throws a NullPointerException carrying the id's resource name when that
 * child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ResourceIds;

public final class SingleLinearBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  private SingleLinearBinding2(@NonNull View rootView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLinearBinding2 bind(@NonNull View rootView) {
    int id = ResourceIds.singleLinearContent;
    LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    // Only absence reaches this branch; a wrong view type at the id has already failed at the cast
    // above.
    if (contentLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SingleLinearBinding2(rootView, contentLayout);
  }
}
