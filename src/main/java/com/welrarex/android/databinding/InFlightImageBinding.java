/*
 * Wraps the in_flight_image layout, a LinearLayout root with one ZoomableImageView that is found
 * by id once and exposed as a final field. Inflation funnels into bind, which either returns a
 * complete binding or throws an exception naming the missing view.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;
import com.welrarex.android.utils.widget.ZoomableImageView;

public final class InFlightImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ZoomableImageView inFlightImage;

  private InFlightImageBinding(@NonNull LinearLayout rootView,
      @NonNull ZoomableImageView inFlightImage) {
    this.rootView = rootView;
    this.inFlightImage = inFlightImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InFlightImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InFlightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false and attaches manually, so root is the layout's root view; a null parent
    // is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.in_flight_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InFlightImageBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.in_flight_image;
      ZoomableImageView inFlightImage = ViewBindings.findChildViewById(rootView, id);
      if (inFlightImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new InFlightImageBinding((LinearLayout) rootView, inFlightImage);
    }
    // id is R.id.in_flight_image here, the only lookup, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
