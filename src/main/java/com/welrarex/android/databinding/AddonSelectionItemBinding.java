/*
 * Holds references to the nine named child views of the addon_selection_item layout and to its
 * ConstraintLayout root, so callers reach them without repeated lookups. Construction runs from
 * inflate to bind to the private constructor. inflate builds the view tree, and bind finds each
 * child by id and stops at the first one that is absent. Only a fully resolved set of views
 * reaches the constructor, and because every field is final, a binding keeps pointing at the one
 * tree it was built from.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class AddonSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout autoAssignContainer;

  @NonNull
  public final TextView autoSelectionInfo;

  @NonNull
  public final ImageView selectionCodeshareLogo;

  /**
   * A nested ConstraintLayout found among the root's descendants by id, so it is a different
   * object from rootView.
   */
  @NonNull
  public final ConstraintLayout selectionContainer;

  @NonNull
  public final AppCompatImageView selectionEdit;

  @NonNull
  public final AppCompatImageView selectionIcon;

  @NonNull
  public final TextView selectionOperatedBy;

  @NonNull
  public final TextView selectionSubtitle;

  @NonNull
  public final TextView selectionTitle;

  /**
   * Private so that instances come only from bind, which has already found every view passed in
   * here.
   */
  private AddonSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout autoAssignContainer, @NonNull TextView autoSelectionInfo,
      @NonNull ImageView selectionCodeshareLogo, @NonNull ConstraintLayout selectionContainer,
      @NonNull AppCompatImageView selectionEdit, @NonNull AppCompatImageView selectionIcon,
      @NonNull TextView selectionOperatedBy, @NonNull TextView selectionSubtitle,
      @NonNull TextView selectionTitle) {
    this.rootView = rootView;
    this.autoAssignContainer = autoAssignContainer;
    this.autoSelectionInfo = autoSelectionInfo;
    this.selectionCodeshareLogo = selectionCodeshareLogo;
    this.selectionContainer = selectionContainer;
    this.selectionEdit = selectionEdit;
    this.selectionIcon = selectionIcon;
    this.selectionOperatedBy = selectionOperatedBy;
    this.selectionSubtitle = selectionSubtitle;
    this.selectionTitle = selectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddonSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddonSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes be resolved against it, while attach
    // false makes inflate return the layout root rather than the parent; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.addon_selection_item, parent, false);
    // attachToParent true needs a non-null parent, because with a null parent addView is called on
    // null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddonSelectionItemBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Any failed lookup breaks out to the error path, and the success path returns from inside the
    // block, so the code after it runs only when a view is missing. Lookups stop at the first gap:
    // if both selection_edit and selection_title were absent, only selection_edit would be named.
    missingId: {
      id = R.id.autoAssignContainer;
      LinearLayout autoAssignContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoAssignContainer == null) {
        break missingId;
      }

      id = R.id.auto_selection_info;
      TextView autoSelectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (autoSelectionInfo == null) {
        break missingId;
      }

      id = R.id.selection_codeshare_logo;
      ImageView selectionCodeshareLogo = ViewBindings.findChildViewById(rootView, id);
      if (selectionCodeshareLogo == null) {
        break missingId;
      }

      id = R.id.selection_container;
      ConstraintLayout selectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectionContainer == null) {
        break missingId;
      }

      id = R.id.selection_edit;
      AppCompatImageView selectionEdit = ViewBindings.findChildViewById(rootView, id);
      if (selectionEdit == null) {
        break missingId;
      }

      id = R.id.selection_icon;
      AppCompatImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      id = R.id.selection_operated_by;
      TextView selectionOperatedBy = ViewBindings.findChildViewById(rootView, id);
      if (selectionOperatedBy == null) {
        break missingId;
      }

      id = R.id.selection_subtitle;
      TextView selectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionSubtitle == null) {
        break missingId;
      }

      id = R.id.selection_title;
      TextView selectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectionTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, so passing any other root type to
      // bind gives ClassCastException.
      return new AddonSelectionItemBinding((ConstraintLayout) rootView, autoAssignContainer,
          autoSelectionInfo, selectionCodeshareLogo, selectionContainer, selectionEdit,
          selectionIcon, selectionOperatedBy, selectionSubtitle, selectionTitle);
    }
    // getResourceName returns the full package:type/entry form, so the message shows the id as it
    // is declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
