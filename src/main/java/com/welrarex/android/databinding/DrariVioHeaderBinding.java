/*
 * Binds the addon_picker_header layout: a ConstraintLayout root with one required description text
 * view. bind checks for that child and throws with its resource name if it is missing.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView drariVioHeaderDescription;

  private DrariVioHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView drariVioHeaderDescription) {
    this.rootView = rootView;
    this.drariVioHeaderDescription = drariVioHeaderDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Attaching is done by addView afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.addon_picker_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so addon_picker_header_description is the only id the error can report.
      id = R.id.addon_picker_header_description;
      AppCompatTextView drariVioHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (drariVioHeaderDescription == null) {
        break missingId;
      }

      // The root is cast after the child is found. A root of another type throws
      // ClassCastException here.
      return new DrariVioHeaderBinding((ConstraintLayout) rootView, drariVioHeaderDescription
          );
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
