/*
 * Wraps a layout whose only bound view is its LinearLayout root. inflate loads
 * ResourceIdsA.rootLinear, and bind checks the root and casts it, with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import app.res.ResourceIdsA;

public final class RootLinearBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RootLinearBinding2(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootLinearBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    final var view = inflater.inflate(ResourceIdsA.rootLinear, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static RootLinearBinding2 bind(@NonNull View rootView) {
    // The explicit check gives a null root the exception message "rootView"; a non-null root of
    // another class fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RootLinearBinding2((LinearLayout) rootView);
  }
}
