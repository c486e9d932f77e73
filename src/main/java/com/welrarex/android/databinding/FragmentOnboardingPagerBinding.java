/*
 * Binds the onboarding pager layout, whose ConstraintLayout root holds a close button and an inner
 * pager. inflate creates the view tree, and bind looks up the two children by id. bind returns a
 * holder of typed references, or throws with the name of the first id it cannot find.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.misavex.android.viewpager.IndicatedPager;
import com.welrarex.android.R;

public final class FragmentOnboardingPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout onboardingBackground;

  @NonNull
  public final ImageView onboardingClose;

  @NonNull
  public final IndicatedPager onboardingInnerPager;

  private FragmentOnboardingPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout onboardingBackground, @NonNull ImageView onboardingClose,
      @NonNull IndicatedPager onboardingInnerPager) {
    this.rootView = rootView;
    this.onboardingBackground = onboardingBackground;
    this.onboardingClose = onboardingClose;
    this.onboardingInnerPager = onboardingInnerPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_onboarding_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a ConstraintLayout fails before either
      // lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // onboarding_close is checked before the pager, so if both are missing the message names
      // onboarding_close.
      id = R.id.onboarding_close;
      ImageView onboardingClose = ViewBindings.findChildViewById(rootView, id);
      if (onboardingClose == null) {
        break missingId;
      }

      id = R.id.onboarding_inner_pager;
      IndicatedPager onboardingInnerPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingInnerPager == null) {
        break missingId;
      }

      return new FragmentOnboardingPagerBinding((ConstraintLayout) rootView, constraintLayout,
          onboardingClose, onboardingInnerPager);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
