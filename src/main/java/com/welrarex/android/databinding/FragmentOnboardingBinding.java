/*
 * Binds the onboarding screen layout. inflate builds the view tree and passes its root to bind,
 * which looks up each required child by id in a fixed order and builds an immutable holder of
 * typed references. The root ConstraintLayout also serves as the background view. If a child is
 * absent, bind stops at that id and throws with its resource name, so callers get either a
 * complete binding or an exception, never a holder with some fields unset.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the root in twice.
   */
  @NonNull
  public final ConstraintLayout onboardingBackground;

  @NonNull
  public final AppCompatButton onboardingContinue;

  @NonNull
  public final TextView onboardingDescription;

  @NonNull
  public final ImageView onboardingImage;

  @NonNull
  public final TextView onboardingSkip;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final ImageView onboardingNotificationImage;

  @NonNull
  public final TextView onboardingNotificationTitle;

  @NonNull
  public final TextView onboardingNotificationLink;

  @NonNull
  public final TextView onboardingLocationLink;

  /**
   * Held as a plain View, so a view of any type with this id satisfies bind.
   */
  @NonNull
  public final View onboardingFooter;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout onboardingBackground, @NonNull AppCompatButton onboardingContinue,
      @NonNull TextView onboardingDescription, @NonNull ImageView onboardingImage,
      @NonNull TextView onboardingSkip, @NonNull TextView onboardingTitle,
      @NonNull ImageView onboardingNotificationImage, @NonNull TextView onboardingNotificationTitle,
      @NonNull TextView onboardingNotificationLink, @NonNull TextView onboardingLocationLink,
      @NonNull View onboardingFooter) {
    this.rootView = rootView;
    this.onboardingBackground = onboardingBackground;
    this.onboardingContinue = onboardingContinue;
    this.onboardingDescription = onboardingDescription;
    this.onboardingImage = onboardingImage;
    this.onboardingSkip = onboardingSkip;
    this.onboardingTitle = onboardingTitle;
    this.onboardingNotificationImage = onboardingNotificationImage;
    this.onboardingNotificationTitle = onboardingNotificationTitle;
    this.onboardingNotificationLink = onboardingNotificationLink;
    this.onboardingLocationLink = onboardingLocationLink;
    this.onboardingFooter = onboardingFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates detached, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view itself only when asked; attachToParent true needs
    // a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // Lookups run in this order and the first null ends the search: if onboarding_continue and
      // onboarding_skip were both absent, the error would name onboarding_continue.
      id = R.id.onboarding_continue;
      AppCompatButton onboardingContinue = ViewBindings.findChildViewById(rootView, id);
      if (onboardingContinue == null) {
        break missingId;
      }

      id = R.id.onboarding_description;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboarding_image;
      ImageView onboardingImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingImage == null) {
        break missingId;
      }

      id = R.id.onboarding_skip;
      TextView onboardingSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_notification_image;
      ImageView onboardingNotificationImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationImage == null) {
        break missingId;
      }

      id = R.id.onboarding_notification_title;
      TextView onboardingNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_notification_link;
      TextView onboardingNotificationLink = ViewBindings.findChildViewById(rootView, id);
      if (onboardingNotificationLink == null) {
        break missingId;
      }

      id = R.id.onboarding_location_link;
      TextView onboardingLocationLink = ViewBindings.findChildViewById(rootView, id);
      if (onboardingLocationLink == null) {
        break missingId;
      }

      id = R.id.onboarding_footer;
      View onboardingFooter = ViewBindings.findChildViewById(rootView, id);
      if (onboardingFooter == null) {
        break missingId;
      }

      // rootView and constraintLayout are the same view, so one object fills both the root and
      // onboardingBackground.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, constraintLayout,
          onboardingContinue, onboardingDescription, onboardingImage, onboardingSkip,
          onboardingTitle, onboardingNotificationImage, onboardingNotificationTitle,
          onboardingNotificationLink, onboardingLocationLink, onboardingFooter);
    }
    // getResourceName gives the full package:type/entry name of the id that was set last before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
