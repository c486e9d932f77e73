/*
 * Binds the cart journey entry layout to typed final fields. The ConstraintLayout root holds an
 * inner ConstraintLayout, an arrow image, two LinearLayout containers, an ExpandableLayout from
 * the net.cachapa library and a text view. inflate feeds bind, which finds the six children by ID
 * in a fixed order and constructs the binding only when each one exists. The class holds
 * references only; expanding, collapsing or filling the containers is left to callers.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class CartJourneyEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cartExpand;

  @NonNull
  public final AppCompatImageView expandArrow;

  @NonNull
  public final LinearLayout journeyContainer;

  @NonNull
  public final LinearLayout segmentContainer;

  /**
   * Its type comes from the net.cachapa expandablelayout library, so the layout inflates only when
   * that class is available.
   */
  @NonNull
  public final ExpandableLayout segmentContainerExpandable;

  @NonNull
  public final TextView textView10;

  private CartJourneyEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cartExpand, @NonNull AppCompatImageView expandArrow,
      @NonNull LinearLayout journeyContainer, @NonNull LinearLayout segmentContainer,
      @NonNull ExpandableLayout segmentContainerExpandable, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.cartExpand = cartExpand;
    this.expandArrow = expandArrow;
    this.journeyContainer = journeyContainer;
    this.segmentContainer = segmentContainer;
    this.segmentContainerExpandable = segmentContainerExpandable;
    this.textView10 = textView10;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartJourneyEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartJourneyEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the entry's own root rather than parent.
    View root = inflater.inflate(R.layout.cart_journey_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartJourneyEntryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: if cart_expand, expand_arrow and journey_container are present but
    // segment_container is missing, the block exits on the fourth lookup with id holding
    // R.id.segment_container. The ExpandableLayout and textView10 lookups are then skipped.
    missingId: {
      id = R.id.cart_expand;
      ConstraintLayout cartExpand = ViewBindings.findChildViewById(rootView, id);
      if (cartExpand == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      AppCompatImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.journey_container;
      LinearLayout journeyContainer = ViewBindings.findChildViewById(rootView, id);
      if (journeyContainer == null) {
        break missingId;
      }

      id = R.id.segment_container;
      LinearLayout segmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (segmentContainer == null) {
        break missingId;
      }

      id = R.id.segment_container_expandable;
      ExpandableLayout segmentContainerExpandable = ViewBindings.findChildViewById(rootView, id);
      if (segmentContainerExpandable == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // Two ConstraintLayouts are passed: the cast root and the cartExpand child found above. The
      // argument order must match the constructor's parameters, since both share a type and a swap
      // would still compile.
      return new CartJourneyEntryBinding((ConstraintLayout) rootView, cartExpand, expandArrow,
          journeyContainer, segmentContainer, segmentContainerExpandable, textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
