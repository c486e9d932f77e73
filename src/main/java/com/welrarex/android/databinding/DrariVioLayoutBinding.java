/*
 * Binds the addon_picker_layout tree. Its ConstraintLayout root holds four LinearLayout containers
 * for content, footer, header and selection header, a NestedScrollView and an included bottom bar.
 * bind resolves the four containers, then the include, which it binds in turn through
 * DrariVioBottomBarBinding.bind, then the scroll view, throwing on any absence. The nested binding
 * is kept as include2, so callers reach bottom bar views through it.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout drariVioContainer;

  @NonNull
  public final LinearLayout drariVioFooterContainer;

  @NonNull
  public final LinearLayout drariVioHeaderContainer;

  @NonNull
  public final LinearLayout drariVioSelectionHeaderContainer;

  /**
   * A full nested binding rather than a View. For example, include2.drariVioConfirm reaches the
   * confirm view, and include2.getRoot() returns the included root.
   */
  @NonNull
  public final DrariVioBottomBarBinding include2;

  /**
   * Holds a NestedScrollView, not a LinearLayout, as the declared type shows.
   */
  @NonNull
  public final NestedScrollView linearLayout2;

  private DrariVioLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout drariVioContainer,
      @NonNull LinearLayout drariVioFooterContainer,
      @NonNull LinearLayout drariVioHeaderContainer,
      @NonNull LinearLayout drariVioSelectionHeaderContainer,
      @NonNull DrariVioBottomBarBinding include2, @NonNull NestedScrollView linearLayout2) {
    this.rootView = rootView;
    this.drariVioContainer = drariVioContainer;
    this.drariVioFooterContainer = drariVioFooterContainer;
    this.drariVioHeaderContainer = drariVioHeaderContainer;
    this.drariVioSelectionHeaderContainer = drariVioSelectionHeaderContainer;
    this.include2 = include2;
    this.linearLayout2 = linearLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.addon_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup of this layout's own children, so after a break it names the one
    // that was missing.
    int id;
    missingId: {
      // The four containers are checked first, in this order, so a missing container is reported
      // ahead of any problem with the include or the scroll view.
      id = R.id.addon_picker_container;
      LinearLayout drariVioContainer = ViewBindings.findChildViewById(rootView, id);
      if (drariVioContainer == null) {
        break missingId;
      }

      id = R.id.addon_picker_footer_container;
      LinearLayout drariVioFooterContainer = ViewBindings.findChildViewById(rootView, id);
      if (drariVioFooterContainer == null) {
        break missingId;
      }

      id = R.id.addon_picker_header_container;
      LinearLayout drariVioHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (drariVioHeaderContainer == null) {
        break missingId;
      }

      id = R.id.addon_picker_selection_header_container;
      LinearLayout drariVioSelectionHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (drariVioSelectionHeaderContainer == null) {
        break missingId;
      }

      id = R.id.include2;
      // Found as a plain View because the include's root is handed to
      // DrariVioBottomBarBinding.bind, which casts it and checks its own children.
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      // The nested bind runs before linearLayout2 is looked up and is not wrapped here. If the
      // bottom bar lacks a child, its own NullPointerException names that child, even when
      // linearLayout2 is missing too.
      DrariVioBottomBarBinding binding_include2 = DrariVioBottomBarBinding.bind(include2);

      id = R.id.linearLayout2;
      // Checked last, so it is only reported missing when the containers and the whole bottom bar
      // are present.
      NestedScrollView linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // The root is cast only after every lookup and the nested bind succeed. A root of another
      // type throws ClassCastException here.
      return new DrariVioLayoutBinding((ConstraintLayout) rootView, drariVioContainer,
          drariVioFooterContainer, drariVioHeaderContainer,
          drariVioSelectionHeaderContainer, binding_include2, linearLayout2);
    }
    // Names only ids of this layout, include2 among them. Missing bottom bar children are reported
    // by the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
