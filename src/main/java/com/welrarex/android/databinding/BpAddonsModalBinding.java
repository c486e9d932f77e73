/*
 * Binds the add-ons modal layout, whose root is a ConstraintLayout, to typed references for its
 * seventeen child views so callers can reach them without repeated lookups. Both inflate overloads
 * end in bind, which finds each child by ID in a fixed order and passes them all to the private
 * constructor. A binding therefore exists only when every one of those views was found. The
 * references are final and set once, and the object holds no other state.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BpAddonsModalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bpBookingclassBanner;

  @NonNull
  public final LinearLayout bpCabinContainer;

  @NonNull
  public final AppCompatTextView bpCabinTitle;

  @NonNull
  public final AppCompatImageView bpCarryImg;

  @NonNull
  public final AppCompatTextView bpCarryOnSelection;

  @NonNull
  public final AppCompatTextView bpCarryOnSub;

  @NonNull
  public final LinearLayout bpCheckedContainer;

  @NonNull
  public final AppCompatImageView bpCheckedImg;

  @NonNull
  public final AppCompatTextView bpCheckedSelection;

  @NonNull
  public final AppCompatTextView bpCheckedSub;

  @NonNull
  public final AppCompatTextView bpCheckedTitle;

  @NonNull
  public final AppCompatTextView bpOptionalContent;

  @NonNull
  public final AppCompatTextView bpOptionalTitle;

  @NonNull
  public final AppCompatImageView bpPersonalImg;

  @NonNull
  public final AppCompatTextView bpPersonalItemSelection;

  @NonNull
  public final AppCompatTextView bpPersonalItemSub;

  /**
   * The Guideline is bound like the visible views, so if it is absent, bind also throws.
   */
  @NonNull
  public final Guideline guide;

  private BpAddonsModalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bpBookingclassBanner, @NonNull LinearLayout bpCabinContainer,
      @NonNull AppCompatTextView bpCabinTitle, @NonNull AppCompatImageView bpCarryImg,
      @NonNull AppCompatTextView bpCarryOnSelection, @NonNull AppCompatTextView bpCarryOnSub,
      @NonNull LinearLayout bpCheckedContainer, @NonNull AppCompatImageView bpCheckedImg,
      @NonNull AppCompatTextView bpCheckedSelection, @NonNull AppCompatTextView bpCheckedSub,
      @NonNull AppCompatTextView bpCheckedTitle, @NonNull AppCompatTextView bpOptionalContent,
      @NonNull AppCompatTextView bpOptionalTitle, @NonNull AppCompatImageView bpPersonalImg,
      @NonNull AppCompatTextView bpPersonalItemSelection,
      @NonNull AppCompatTextView bpPersonalItemSub, @NonNull Guideline guide) {
    this.rootView = rootView;
    this.bpBookingclassBanner = bpBookingclassBanner;
    this.bpCabinContainer = bpCabinContainer;
    this.bpCabinTitle = bpCabinTitle;
    this.bpCarryImg = bpCarryImg;
    this.bpCarryOnSelection = bpCarryOnSelection;
    this.bpCarryOnSub = bpCarryOnSub;
    this.bpCheckedContainer = bpCheckedContainer;
    this.bpCheckedImg = bpCheckedImg;
    this.bpCheckedSelection = bpCheckedSelection;
    this.bpCheckedSub = bpCheckedSub;
    this.bpCheckedTitle = bpCheckedTitle;
    this.bpOptionalContent = bpOptionalContent;
    this.bpOptionalTitle = bpOptionalTitle;
    this.bpPersonalImg = bpPersonalImg;
    this.bpPersonalItemSelection = bpPersonalItemSelection;
    this.bpPersonalItemSub = bpPersonalItemSub;
    this.guide = guide;
  }

  /**
   * Returns the view that inflate produced or that was passed to bind, and returns the same
   * instance on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container, and the caller must place getRoot itself.
   */
  @NonNull
  public static BpAddonsModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it
   * directly.
   */
  @NonNull
  public static BpAddonsModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. Passing false
    // keeps inflate from returning parent instead of the layout root, which bind needs, and means
    // the single add happens below.
    View root = inflater.inflate(R.layout.bp_addons_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the listed IDs. The root itself is cast to
   * ConstraintLayout at the end, so a root of another type fails with ClassCastException only
   * after all lookups succeed.
   */
  @NonNull
  public static BpAddonsModalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the first missing view; later views are not searched.
    missingId: {
      id = R.id.bp_bookingclass_banner;
      AppCompatTextView bpBookingclassBanner = ViewBindings.findChildViewById(rootView, id);
      if (bpBookingclassBanner == null) {
        break missingId;
      }

      id = R.id.bp_cabin_container;
      LinearLayout bpCabinContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpCabinContainer == null) {
        break missingId;
      }

      id = R.id.bp_cabin_title;
      AppCompatTextView bpCabinTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpCabinTitle == null) {
        break missingId;
      }

      id = R.id.bp_carry_img;
      AppCompatImageView bpCarryImg = ViewBindings.findChildViewById(rootView, id);
      if (bpCarryImg == null) {
        break missingId;
      }

      id = R.id.bp_carry_on_selection;
      AppCompatTextView bpCarryOnSelection = ViewBindings.findChildViewById(rootView, id);
      if (bpCarryOnSelection == null) {
        break missingId;
      }

      id = R.id.bp_carry_on_sub;
      AppCompatTextView bpCarryOnSub = ViewBindings.findChildViewById(rootView, id);
      if (bpCarryOnSub == null) {
        break missingId;
      }

      id = R.id.bp_checked_container;
      LinearLayout bpCheckedContainer = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedContainer == null) {
        break missingId;
      }

      id = R.id.bp_checked_img;
      AppCompatImageView bpCheckedImg = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedImg == null) {
        break missingId;
      }

      id = R.id.bp_checked_selection;
      AppCompatTextView bpCheckedSelection = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedSelection == null) {
        break missingId;
      }

      id = R.id.bp_checked_sub;
      AppCompatTextView bpCheckedSub = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedSub == null) {
        break missingId;
      }

      id = R.id.bp_checked_title;
      AppCompatTextView bpCheckedTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpCheckedTitle == null) {
        break missingId;
      }

      id = R.id.bp_optional_content;
      AppCompatTextView bpOptionalContent = ViewBindings.findChildViewById(rootView, id);
      if (bpOptionalContent == null) {
        break missingId;
      }

      id = R.id.bp_optional_title;
      AppCompatTextView bpOptionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (bpOptionalTitle == null) {
        break missingId;
      }

      id = R.id.bp_personal_img;
      AppCompatImageView bpPersonalImg = ViewBindings.findChildViewById(rootView, id);
      if (bpPersonalImg == null) {
        break missingId;
      }

      id = R.id.bp_personal_item_selection;
      AppCompatTextView bpPersonalItemSelection = ViewBindings.findChildViewById(rootView, id);
      if (bpPersonalItemSelection == null) {
        break missingId;
      }

      id = R.id.bp_personal_item_sub;
      AppCompatTextView bpPersonalItemSub = ViewBindings.findChildViewById(rootView, id);
      if (bpPersonalItemSub == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null.
      return new BpAddonsModalBinding((ConstraintLayout) rootView, bpBookingclassBanner,
          bpCabinContainer, bpCabinTitle, bpCarryImg, bpCarryOnSelection, bpCarryOnSub,
          bpCheckedContainer, bpCheckedImg, bpCheckedSelection, bpCheckedSub, bpCheckedTitle,
          bpOptionalContent, bpOptionalTitle, bpPersonalImg, bpPersonalItemSelection,
          bpPersonalItemSub, guide);
    }
    // Example: if bp_bookingclass_banner and bp_cabin_container exist but bp_cabin_title does not,
    // the block breaks on the third lookup with id equal to R.id.bp_cabin_title. getResourceName
    // then turns that into a name of the form package:id/bp_cabin_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
