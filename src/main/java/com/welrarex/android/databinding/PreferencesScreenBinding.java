/*
 * Gives typed access to the four child views of the preferences_screen layout under a
 * ConstraintLayout root. inflate builds the tree, attaches it to a parent only when asked, and
 * passes the inflated root to bind. bind looks each id up in order and either throws a
 * NullPointerException naming the first absent one or returns a binding whose fields are all
 * non-null.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class PreferencesScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView appVersion;

  public final TextView developedBy;

  public final FrameLayout listContainer;

  public final ImageView tml;

  private PreferencesScreenBinding(ConstraintLayout rootView, TextView appVersion,
      TextView developedBy, FrameLayout listContainer, ImageView tml) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.developedBy = developedBy;
    this.listContainer = listContainer;
    this.tml = tml;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preferences_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.developed_by;
      TextView developedBy = ViewBindings.findChildViewById(rootView, id);
      if (developedBy == null) {
        break missingId;
      }

      // This id comes from the framework's android.R rather than the app's R, so the layout must
      // declare the FrameLayout as @android:id/list_container.
      id = android.R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.tml;
      ImageView tml = ViewBindings.findChildViewById(rootView, id);
      if (tml == null) {
        break missingId;
      }

      // The root is cast only after the child lookups, so a missing child is reported before a
      // wrong root type would be.
      return new PreferencesScreenBinding((ConstraintLayout) rootView, appVersion, developedBy,
          listContainer, tml);
    }
    // id holds the value from the step that broke out. For list_container the resource name
    // carries the android package, giving a message that ends in android:id/list_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
