/*
 * Binds an AppBarLayout holding a toolbar and an ExtrasProgressView. inflate creates the tree from
 * LayoutIds.extrasProgress, attaches it only on request, and hands the root to bind. bind checks
 * for both children in order and returns the binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.ui.mmb.extras.ExtrasProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class ExtrasProgressBinding implements a_2 {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ExtrasProgressView progressView;

  @NonNull
  public final Toolbar toolbar;

  private ExtrasProgressBinding(@NonNull AppBarLayout rootView,
      @NonNull ExtrasProgressView progressView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.toolbar = toolbar;
  }

  @NonNull
  public AppBarLayout b() {
    // Returns the AppBarLayout root given to bind, typed more narrowly than View.
    return rootView;
  }

  @NonNull
  public static ExtrasProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the AppBarLayout root is returned. A non-null parent is required
    // whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(LayoutIds.extrasProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtrasProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.extrasProgressView;
      ExtrasProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = ResourceIds.extrasToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires an AppBarLayout root and throws ClassCastException for any other root
      // type.
      return new ExtrasProgressBinding((AppBarLayout) rootView, progressView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
