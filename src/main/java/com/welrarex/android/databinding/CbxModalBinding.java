/*
 * Wraps the cbx_modal layout. Its LinearLayout root holds an image, two text blocks in their own
 * containers, a divider, a NestedScrollView and an included dialog title bar. inflate creates the
 * views and hands them to bind, which resolves each child by id in a fixed order and builds the
 * binding only when every one is found. The included title bar is wrapped by
 * IncludeDialogTitlebarBinding.bind, so that layout's own required children are checked as part of
 * this bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CbxModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cbxFirstInfoContainer;

  @NonNull
  public final ImageView cbxImage;

  @NonNull
  public final TextView cbxInfoFirst;

  @NonNull
  public final TextView cbxInfoSecond;

  @NonNull
  public final View divider;

  /**
   * This field holds a nested binding rather than a raw View, so the title bar's children are
   * reached as fields of include.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final LinearLayout secondInfoContainer;

  private CbxModalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cbxFirstInfoContainer, @NonNull ImageView cbxImage,
      @NonNull TextView cbxInfoFirst, @NonNull TextView cbxInfoSecond, @NonNull View divider,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull NestedScrollView scroll,
      @NonNull LinearLayout secondInfoContainer) {
    this.rootView = rootView;
    this.cbxFirstInfoContainer = cbxFirstInfoContainer;
    this.cbxImage = cbxImage;
    this.cbxInfoFirst = cbxInfoFirst;
    this.cbxInfoSecond = cbxInfoSecond;
    this.divider = divider;
    this.include = include;
    this.scroll = scroll;
    this.secondInfoContainer = secondInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CbxModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CbxModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. A non-null parent only supplies layout params, and
    // attachToParent true adds the root afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cbx_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CbxModalBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup returns null, control leaves the
    // labelled block and this id names the missing view in the exception.
    int id;
    missingId: {
      id = R.id.cbx_first_info_container;
      LinearLayout cbxFirstInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (cbxFirstInfoContainer == null) {
        break missingId;
      }

      id = R.id.cbx_image;
      ImageView cbxImage = ViewBindings.findChildViewById(rootView, id);
      if (cbxImage == null) {
        break missingId;
      }

      id = R.id.cbx_info_first;
      TextView cbxInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (cbxInfoFirst == null) {
        break missingId;
      }

      id = R.id.cbx_info_second;
      TextView cbxInfoSecond = ViewBindings.findChildViewById(rootView, id);
      if (cbxInfoSecond == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.include;
      // The root of the include is found by the id set on the include tag and then passed to the
      // nested binding. If that nested bind finds a child missing, it throws its own exception
      // before the later lookups here run.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.second_info_container;
      LinearLayout secondInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondInfoContainer == null) {
        break missingId;
      }

      return new CbxModalBinding((LinearLayout) rootView, cbxFirstInfoContainer, cbxImage,
          cbxInfoFirst, cbxInfoSecond, divider, binding_include, scroll, secondInfoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
