/*
 * Plain view binding with the same shape as LinearSectionBinding but a different id. It requires
 * one LinearLayout descendant, stores the root as an untyped View and has no inflate, so it binds
 * only a tree that already exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SingleLinearBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout linearLayout;

  private SingleLinearBinding(@NonNull View rootView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleLinearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a miss, id is left at this constant, and the code after the block turns it into the
      // resource name in the NullPointerException message.
      id = ResourceIds.singleLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new SingleLinearBinding(rootView, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
