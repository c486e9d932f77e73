/*
 * Wraps the inflated passenger panel header layout. It holds the root and seven child views found
 * by id, so callers reach them without repeated lookups. inflate builds the view tree and hands it
 * to bind. If any required child is absent, bind throws with the missing view's resource name, so
 * every returned binding has all of its fields non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * ViewBinding for {@code passenger_panel_header_view.xml}
 */
public final class PassengerPanelHeaderViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView panelHeaderBtnPrefill;
  @NonNull public final ConstraintLayout panelHeaderLayout;

  @NonNull public final ExpandableLayout panelHeaderPrefillLayout;
  @NonNull public final RecyclerView panelHeaderPrefillList;
  @NonNull public final TextView panelHeaderTitle;
  @NonNull public final ImageView passengerTypeIcon;
  @NonNull public final TextView vClubHolder;

  private PassengerPanelHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView panelHeaderBtnPrefill,
      @NonNull ConstraintLayout panelHeaderLayout,
      @NonNull ExpandableLayout panelHeaderPrefillLayout,
      @NonNull RecyclerView panelHeaderPrefillList, @NonNull TextView panelHeaderTitle,
      @NonNull ImageView passengerTypeIcon, @NonNull TextView vClubHolder) {
    this.rootView = rootView;
    this.panelHeaderBtnPrefill = panelHeaderBtnPrefill;
    this.panelHeaderLayout = panelHeaderLayout;
    this.panelHeaderPrefillLayout = panelHeaderPrefillLayout;
    this.panelHeaderPrefillList = panelHeaderPrefillList;
    this.panelHeaderTitle = panelHeaderTitle;
    this.passengerTypeIcon = passengerTypeIcon;
    this.vClubHolder = vClubHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerPanelHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout attributes of the XML root element are not turned
    // into layout parameters for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassengerPanelHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand afterwards, while passing
    // parent still lets the inflater build matching layout parameters. When attachToParent is
    // true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.passenger_panel_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengerPanelHeaderViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when the block is left early it still names the view that
    // was just not found.
    int id;
    // A break skips the constructor call and falls through to the throw. The root itself must be a
    // ConstraintLayout, or the cast in the constructor call throws ClassCastException.
    missingId: {
      id = R.id.panel_header_btn_prefill;
      TextView panelHeaderBtnPrefill = ViewBindings.findChildViewById(rootView, id);
      if (panelHeaderBtnPrefill == null) {
        break missingId;
      }

      id = R.id.panel_header_layout;
      ConstraintLayout panelHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelHeaderLayout == null) {
        break missingId;
      }

      id = R.id.panel_header_prefill_layout;
      ExpandableLayout panelHeaderPrefillLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelHeaderPrefillLayout == null) {
        break missingId;
      }

      id = R.id.panel_header_prefill_list;
      RecyclerView panelHeaderPrefillList = ViewBindings.findChildViewById(rootView, id);
      if (panelHeaderPrefillList == null) {
        break missingId;
      }

      id = R.id.panel_header_title;
      TextView panelHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelHeaderTitle == null) {
        break missingId;
      }

      id = R.id.passenger_type_icon;
      ImageView passengerTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (passengerTypeIcon == null) {
        break missingId;
      }

      id = R.id.v_club_holder;
      TextView vClubHolder = ViewBindings.findChildViewById(rootView, id);
      if (vClubHolder == null) {
        break missingId;
      }

      // All seven views were found; the block is only left early when one is missing.
      return new PassengerPanelHeaderViewBinding((ConstraintLayout) rootView, panelHeaderBtnPrefill,
          panelHeaderLayout, panelHeaderPrefillLayout, panelHeaderPrefillList, panelHeaderTitle,
          passengerTypeIcon, vClubHolder);
    }
    // getResourceName turns the numeric id back into a readable name. Only the first absent view
    // in lookup order is reported, and views later in the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
