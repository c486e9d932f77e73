/*
 * Binds the addon_picker_bottom_bar layout: a ConstraintLayout root holding a total price, a total
 * title, a confirm view and a guideline. inflate creates the tree and delegates to bind. bind
 * looks up the four children in order and throws on the first one that is absent.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * Binding for the add-on picker bottom bar. It is also bound as the included part of
 * DrariVioLayoutBinding.
 */
public final class DrariVioBottomBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, exposed as a public field so callers get the root under this name
   * without calling getRoot.
   */
  @NonNull
  public final ConstraintLayout drariVioBottomBar;

  @NonNull
  public final AppCompatTextView drariVioBottomBarTotalPrice;

  @NonNull
  public final AppCompatTextView drariVioBottomBarTotalTitle;

  @NonNull
  public final AppCompatTextView drariVioConfirm;

  /**
   * Found by R.id.guide, searched only below this binding's root.
   */
  @NonNull
  public final Guideline guide;

  private DrariVioBottomBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout drariVioBottomBar,
      @NonNull AppCompatTextView drariVioBottomBarTotalPrice,
      @NonNull AppCompatTextView drariVioBottomBarTotalTitle,
      @NonNull AppCompatTextView drariVioConfirm, @NonNull Guideline guide) {
    this.rootView = rootView;
    this.drariVioBottomBar = drariVioBottomBar;
    this.drariVioBottomBarTotalPrice = drariVioBottomBarTotalPrice;
    this.drariVioBottomBarTotalTitle = drariVioBottomBarTotalTitle;
    this.drariVioConfirm = drariVioConfirm;
    this.guide = guide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching, when asked, is done by addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.addon_picker_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioBottomBarBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the missing child in the error
    // message.
    int id;
    missingId: {
      // drariVioBottomBar is the root itself, not a child lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout drariVioBottomBar = (ConstraintLayout) rootView;

      // Lookup order decides which id is reported. With both total price and confirm missing, the
      // error names addon_picker_bottom_bar_total_price.
      id = R.id.addon_picker_bottom_bar_total_price;
      AppCompatTextView drariVioBottomBarTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (drariVioBottomBarTotalPrice == null) {
        break missingId;
      }

      id = R.id.addon_picker_bottom_bar_total_title;
      AppCompatTextView drariVioBottomBarTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (drariVioBottomBarTotalTitle == null) {
        break missingId;
      }

      id = R.id.addon_picker_confirm;
      AppCompatTextView drariVioConfirm = ViewBindings.findChildViewById(rootView, id);
      if (drariVioConfirm == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      // The root is cast again here, and the earlier cast for drariVioBottomBar has already shown
      // that this cast succeeds.
      return new DrariVioBottomBarBinding((ConstraintLayout) rootView, drariVioBottomBar,
          drariVioBottomBarTotalPrice, drariVioBottomBarTotalTitle, drariVioConfirm, guide);
    }
    // Turns the failing id into its resource name, so the exception message names the missing
    // bottom bar child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
