/*
 * Gives typed access to the close button and name text in the item_search_traveller layout, plus
 * the root ConstraintLayout exposed a second time as boxName. inflate builds the layout and passes
 * it to bind, which casts the root and looks up the two children by ID. If a child is missing,
 * bind throws a NullPointerException naming it.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ItemSearchTravellerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root view; getRoot() and boxName return one instance.
   */
  @NonNull
  public final ConstraintLayout boxName;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView textName;

  private ItemSearchTravellerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout boxName, @NonNull ImageView buttonClose,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.boxName = boxName;
    this.buttonClose = buttonClose;
    this.textName = textName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTravellerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTravellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attachToRoot is false. Attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_search_traveller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTravellerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is done here: the root itself is cast and used. If the root is not a
      // ConstraintLayout, a ClassCastException is thrown before any child is searched.
      ConstraintLayout boxName = (ConstraintLayout) rootView;

      // The first ID written to id, so no break can occur before id is assigned.
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      // rootView and boxName are passed as the same reference.
      return new ItemSearchTravellerBinding((ConstraintLayout) rootView, boxName, buttonClose,
          textName);
    }
    // id names whichever lookup failed, for example R.id.text_name if only the button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
