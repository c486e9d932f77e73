/*
 * Binds the boarding-pass required-item layout, whose root is a LinearLayout, to its header parts:
 * icon and frame, title, info text, a down arrow, a ConstraintLayout and an ExpandableLayout. The
 * inflate overloads create the tree and call bind. bind takes the root itself as container, then
 * resolves seven ids in order. It throws a NullPointerException naming the first absent id, so a
 * returned binding has every field set.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class RequiredItemBoardingpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills it from the root instead of from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView downArrowItem;

  @NonNull
  public final ConstraintLayout itemCon;

  /**
   * ExpandableLayout comes from the net.cachapa.expandablelayout library, not from the Android
   * framework.
   */
  @NonNull
  public final ExpandableLayout itemExpandable;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final FrameLayout itemIconFrame;

  @NonNull
  public final TextView itemInfo;

  @NonNull
  public final TextView itemTitle;

  /**
   * Private, so only bind creates instances, and it passes the root for both rootView and
   * container.
   */
  private RequiredItemBoardingpassBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView downArrowItem,
      @NonNull ConstraintLayout itemCon, @NonNull ExpandableLayout itemExpandable,
      @NonNull ImageView itemIcon, @NonNull FrameLayout itemIconFrame,
      @NonNull TextView itemInfo, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.container = container;
    this.downArrowItem = downArrowItem;
    this.itemCon = itemCon;
    this.itemExpandable = itemExpandable;
    this.itemIcon = itemIcon;
    this.itemIconFrame = itemIconFrame;
    this.itemInfo = itemInfo;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequiredItemBoardingpassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequiredItemBoardingpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the addView below does it, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.required_item_boardingpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequiredItemBoardingpassBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so a field that is the root itself must be
      // taken by cast. This step never reaches the missing-id path. If the root is not a
      // LinearLayout, it throws ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      // From here the lookups run in a fixed order, and only the first missing id is reported.
      id = R.id.down_arrow_item;
      ImageView downArrowItem = ViewBindings.findChildViewById(rootView, id);
      if (downArrowItem == null) {
        break missingId;
      }

      id = R.id.item_con;
      ConstraintLayout itemCon = ViewBindings.findChildViewById(rootView, id);
      if (itemCon == null) {
        break missingId;
      }

      id = R.id.item_expandable;
      ExpandableLayout itemExpandable = ViewBindings.findChildViewById(rootView, id);
      if (itemExpandable == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_icon_frame;
      FrameLayout itemIconFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemIconFrame == null) {
        break missingId;
      }

      id = R.id.item_info;
      TextView itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as container.
      return new RequiredItemBoardingpassBinding((LinearLayout) rootView, container,
          downArrowItem, itemCon, itemExpandable, itemIcon, itemIconFrame, itemInfo, itemTitle);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
