package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * The type More item binding.
 */
public final class MoreItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final AppCompatImageView itemMoreImage;

  @NonNull
  public final CardView searchedFlightsCard;

  @NonNull
  public final TextView textHeader;

  private MoreItemBinding(@NonNull CardView rootView, @NonNull ImageView itemIcon,
      @NonNull AppCompatImageView itemMoreImage, @NonNull CardView searchedFlightsCard,
      @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemMoreImage = itemMoreImage;
    this.searchedFlightsCard = searchedFlightsCard;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflate more item binding.
   *
   * @param inflater the inflater
   * @return the more item binding
   */
  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate more item binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the more item binding
   */
  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned root is the CardView itself; adding to parent is
    // done separately below.
    View root = inflater.inflate(R.layout.more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind more item binding.
   *
   * @param rootView the root view
   * @return the more item binding
   */
  @NonNull
  public static MoreItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_more_image;
      AppCompatImageView itemMoreImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreImage == null) {
        break missingId;
      }

      // searchedFlightsCard is the root itself, not a child, so it needs no lookup and cannot be
      // missing; it and getRoot return the same CardView.
      CardView searchedFlightsCard = (CardView) rootView;

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // Both the root and searchedFlightsCard rely on the layout root being a CardView; otherwise
      // a ClassCastException is thrown.
      return new MoreItemBinding((CardView) rootView, itemIcon, itemMoreImage, searchedFlightsCard,
          textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
