/*
 * Binds the profile picker screen layout, whose root is a CoordinatorLayout, to typed references
 * for its list, header texts, image, containers and an embedded button block. bind walks eight ids
 * in a fixed order, stops at the first absent child and throws a NullPointerException carrying
 * that child's resource name. The authentication_buttons child is wrapped in its own
 * HomeFlightCardButtonsBinding, so this class holds a nested binding for it rather than a raw
 * view. The inflate overloads only create the view tree and hand it to bind.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ProfilePickerViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView addProfile;

  /**
   * Holds a binding object for the included block, not the View found by id, so code reaches that
   * block's children through this object.
   */
  @NonNull
  public final HomeFlightCardButtonsBinding authenticationButtons;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout pickerContent;

  @NonNull
  public final RecyclerView profilePickerList;

  @NonNull
  public final TextView profilePickerListHeader;

  @NonNull
  public final RelativeLayout profilePickerLoginHeader;

  private ProfilePickerViewBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView addProfile,
      @NonNull HomeFlightCardButtonsBinding authenticationButtons,
      @NonNull LinearLayout buttonsContainer, @NonNull ImageView imageView,
      @NonNull ConstraintLayout pickerContent, @NonNull RecyclerView profilePickerList,
      @NonNull TextView profilePickerListHeader,
      @NonNull RelativeLayout profilePickerLoginHeader) {
    this.rootView = rootView;
    this.addProfile = addProfile;
    this.authenticationButtons = authenticationButtons;
    this.buttonsContainer = buttonsContainer;
    this.imageView = imageView;
    this.pickerContent = pickerContent;
    this.profilePickerList = profilePickerList;
    this.profilePickerListHeader = profilePickerListHeader;
    this.profilePickerLoginHeader = profilePickerLoginHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent inflates the root without parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePickerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately through addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.profile_picker_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePickerViewBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message.
    int id;
    // Lookups follow declaration order, and only the first missing id reaches the exception below.
    missingId: {
      id = R.id.add_profile;
      TextView addProfile = ViewBindings.findChildViewById(rootView, id);
      if (addProfile == null) {
        break missingId;
      }

      id = R.id.authentication_buttons;
      // This child is fetched as a plain View because its own children are typed by the nested
      // binding built next.
      View authenticationButtons = ViewBindings.findChildViewById(rootView, id);
      if (authenticationButtons == null) {
        break missingId;
      }
      // The nested bind runs at once, before buttons_container and the later ids are checked. Any
      // exception it raises about its own children therefore surfaces ahead of a missing id
      // further down this list.
      HomeFlightCardButtonsBinding binding_authenticationButtons = HomeFlightCardButtonsBinding.bind(authenticationButtons);

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.picker_content;
      ConstraintLayout pickerContent = ViewBindings.findChildViewById(rootView, id);
      if (pickerContent == null) {
        break missingId;
      }

      id = R.id.profile_picker_list;
      RecyclerView profilePickerList = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerList == null) {
        break missingId;
      }

      id = R.id.profile_picker_list_header;
      TextView profilePickerListHeader = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerListHeader == null) {
        break missingId;
      }

      id = R.id.profile_picker_login_header;
      RelativeLayout profilePickerLoginHeader = ViewBindings.findChildViewById(rootView, id);
      if (profilePickerLoginHeader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a CoordinatorLayout.
      return new ProfilePickerViewBinding((CoordinatorLayout) rootView, addProfile,
          binding_authenticationButtons, buttonsContainer, imageView, pickerContent,
          profilePickerList, profilePickerListHeader, profilePickerLoginHeader);
    }
    // Turns the id left in id by the failed lookup into a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
