/*
 * Binds the addon_picker_row_segment_header layout, whose LinearLayout root is also exposed as
 * pickerSegmentHeader next to the pickerSegmentTitle text. bind needs only one lookup, so it
 * checks the result inline instead of using a labelled block. If the title is absent, it throws a
 * NullPointerException carrying the title's resource name.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DrariVioRowSegmentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pickerSegmentHeader;

  @NonNull
  public final AppCompatTextView pickerSegmentTitle;

  /**
   * bind passes the same object for rootView and pickerSegmentHeader.
   */
  private DrariVioRowSegmentHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pickerSegmentHeader, @NonNull AppCompatTextView pickerSegmentTitle) {
    this.rootView = rootView;
    this.pickerSegmentHeader = pickerSegmentHeader;
    this.pickerSegmentTitle = pickerSegmentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrariVioRowSegmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrariVioRowSegmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.addon_picker_row_segment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrariVioRowSegmentHeaderBinding bind(@NonNull View rootView) {
    // The root is the header itself. A root of another type throws ClassCastException before the
    // title lookup runs.
    LinearLayout pickerSegmentHeader = (LinearLayout) rootView;

    int id = R.id.picker_segment_title;
    AppCompatTextView pickerSegmentTitle = ViewBindings.findChildViewById(rootView, id);
    // Only the title can be missing here, so this message always names R.id.picker_segment_title.
    if (pickerSegmentTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DrariVioRowSegmentHeaderBinding((LinearLayout) rootView, pickerSegmentHeader,
        pickerSegmentTitle);
  }
}
