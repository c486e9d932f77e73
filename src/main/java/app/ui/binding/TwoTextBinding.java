/*
 * Binds a ConstraintLayout root to two text views, a name and a detail. inflate loads
 * ResourceIdsA.twoText, and bind looks up both children, throwing with the resource name of the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class TwoTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView detailView;

  private TwoTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameView,
      @NonNull TextView detailView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root provides layout params while attach stays false. addView below attaches only when
    // attachToRoot is true, which needs a non-null root.
    final var view = inflater.inflate(ResourceIdsA.twoText, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // The name is looked up first, so if both children are missing the message names twoTextName.
    missingId: {
      id = ResourceIds.twoTextName;
      final var nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.twoTextDetail;
      final var detailView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The root is cast, not searched, so it must be a ConstraintLayout.
      return new TwoTextBinding((ConstraintLayout) rootView, nameView, detailView);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
