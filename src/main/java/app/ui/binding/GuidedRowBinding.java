/*
 * Binds a LinearLayout row made of a divider, a title, an icon, a separator, a ConstraintLayout
 * Guideline and a subtitle. inflate builds it from LayoutIds.guidedRow, attaches it on request,
 * and passes the root to bind. bind resolves the six children in order, then returns the binding
 * or throws naming the first id absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class GuidedRowBinding implements a_2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View separatorView;

  /**
   * Held like any other child; nothing in this class sets the guideline's position.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView subtitleView;

  private GuidedRowBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView titleView, @NonNull ImageView iconView, @NonNull View separatorView,
      @NonNull Guideline guideline, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleView = titleView;
    this.iconView = iconView;
    this.separatorView = separatorView;
    this.guideline = guideline;
    this.subtitleView = subtitleView;
  }

  @NonNull
  public LinearLayout b() {
    return rootView;
  }

  @NonNull
  public static GuidedRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its own root comes back. Passing true for
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.guidedRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each failed lookup leaves id at its own value. For example, a missing subtitle reports
    // ResourceIds.guidedRowSubtitle, but only if the five earlier lookups all succeeded.
    missingId: {
      id = ResourceIds.guidedRowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.guidedRowTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.guidedRowIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.guidedRowSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ResourceIds.guidedRowGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.guidedRowSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Casting to LinearLayout requires that root type; any other type raises ClassCastException
      // rather than the missing-view error.
      return new GuidedRowBinding((LinearLayout) rootView, divider, titleView, iconView,
          separatorView, guideline, subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
