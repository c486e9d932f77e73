/*
 * Connects the splash screen layout to typed references for a loader image, a name image, a
 * progress indicator and a text view. Either inflate overload builds R.layout.activity_splash and
 * passes the root to bind. bind finds each child under the root in a fixed order and throws at the
 * first one that is missing, so a returned binding never has an unset field.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstTimeLoader;

  @NonNull
  public final ImageView firstTimeLoaderName;

  @NonNull
  public final ProgressBar firstTimeLoadingImg;

  @NonNull
  public final TextView firstTimeLoadingText;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstTimeLoader, @NonNull ImageView firstTimeLoaderName,
      @NonNull ProgressBar firstTimeLoadingImg, @NonNull TextView firstTimeLoadingText) {
    this.rootView = rootView;
    this.firstTimeLoader = firstTimeLoader;
    this.firstTimeLoaderName = firstTimeLoaderName;
    this.firstTimeLoadingImg = firstTimeLoadingImg;
    this.firstTimeLoadingText = firstTimeLoadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the parent only supplies layout parameters, and a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.first_time_loader;
      ImageView firstTimeLoader = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeLoader == null) {
        break missingId;
      }

      id = R.id.first_time_loader_name;
      ImageView firstTimeLoaderName = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeLoaderName == null) {
        break missingId;
      }

      id = R.id.first_time_loading_img;
      // The declared type must match the widget in the layout, because the result of
      // findChildViewById is assigned to ProgressBar and a mismatch fails with ClassCastException.
      ProgressBar firstTimeLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeLoadingImg == null) {
        break missingId;
      }

      id = R.id.first_time_loading_text;
      TextView firstTimeLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeLoadingText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose root is not a ConstraintLayout
      // throws ClassCastException even when all four children exist.
      return new ActivitySplashBinding((ConstraintLayout) rootView, firstTimeLoader,
          firstTimeLoaderName, firstTimeLoadingImg, firstTimeLoadingText);
    }
    // id holds whichever lookup broke out. For example, a missing first_time_loading_text is
    // reported by its resource name only after the three earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
