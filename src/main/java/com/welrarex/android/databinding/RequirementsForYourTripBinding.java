package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class RequirementsForYourTripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final RecyclerView multiPaxDetailsRv;

  /**
   * Reached only through bind, which has checked both views exist.
   */
  private RequirementsForYourTripBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull RecyclerView multiPaxDetailsRv) {
    this.rootView = rootView;
    this.include = include;
    this.multiPaxDetailsRv = multiPaxDetailsRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequirementsForYourTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequirementsForYourTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attaching is done by
    // hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.requirements_for_your_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequirementsForYourTripBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before the check, so a break always reports the id that was not
    // found.
    missingId: {
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Bound before the second lookup; a missing title bar aborts before the list is searched.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.multi_pax_details_rv;
      RecyclerView multiPaxDetailsRv = ViewBindings.findChildViewById(rootView, id);
      if (multiPaxDetailsRv == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout, or the cast throws.
      return new RequirementsForYourTripBinding((LinearLayout) rootView, binding_include,
          multiPaxDetailsRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
