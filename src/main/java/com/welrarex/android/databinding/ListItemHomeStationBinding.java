/*
 * Gives typed access to the promotion image and header text in the list_item_home_station layout.
 * It also exposes the root CardView a second time as searchedFlightsCard. inflate builds the
 * layout and passes the root to bind. bind looks up the two children and casts the root, or throws
 * a NullPointerException naming the first missing ID.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ListItemHomeStationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView listItemPromotionImage;

  /**
   * The same object as the root view, so getRoot() and searchedFlightsCard return one instance.
   */
  @NonNull
  public final CardView searchedFlightsCard;

  @NonNull
  public final TextView textHeader;

  private ListItemHomeStationBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView listItemPromotionImage,
      @NonNull CardView searchedFlightsCard, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.listItemPromotionImage = listItemPromotionImage;
    this.searchedFlightsCard = searchedFlightsCard;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHomeStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHomeStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is inflated without attaching, so that root is returned and not the parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_home_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHomeStationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The image lookup comes first, so it sets id before any break can happen.
    missingId: {
      id = R.id.list_item_promotion_image;
      AppCompatImageView listItemPromotionImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemPromotionImage == null) {
        break missingId;
      }

      // The root is cast without any lookup. Because this cast comes after the image lookup, a
      // root that is not a CardView fails here with a ClassCastException, but only once the image
      // was found.
      CardView searchedFlightsCard = (CardView) rootView;

      id = R.id.text_header;
      TextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      // rootView and searchedFlightsCard are passed as the same reference, each cast to CardView.
      return new ListItemHomeStationBinding((CardView) rootView, listItemPromotionImage,
          searchedFlightsCard, textHeader);
    }
    // Reached only by a break. If only the header is missing, id is R.id.text_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
