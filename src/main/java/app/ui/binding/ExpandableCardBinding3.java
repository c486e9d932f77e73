/*
 * Binds an already inflated card whose content area, arrow icon, header, body, ExpandableLayout
 * and title sit below a ConstraintLayout root. Only bind is provided, so callers inflate the
 * layout themselves and pass its root in. bind resolves six child ids in a fixed order, then
 * builds the binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;

public final class ExpandableCardBinding3 implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView arrowIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * Holds the ExpandableLayout reference only; this class never expands or collapses it, so that
   * state is driven by whoever uses the binding.
   */
  @NonNull
  public final ExpandableLayout expandable;

  @NonNull
  public final TextView titleView;

  private ExpandableCardBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView arrowIcon,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull ExpandableLayout expandable, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.arrowIcon = arrowIcon;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.expandable = expandable;
    this.titleView = titleView;
  }

  @NonNull
  public static ExpandableCardBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run top to bottom, so when several views are missing only the first in this order is
    // reported. For example, with both the arrow and the title absent, the message names
    // ResourceIds.expandableCardArrow.
    missingId: {
      id = ResourceIds.expandableCardContent;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.expandableCardArrow;
      AppCompatImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ResourceIds.expandableCardHeader;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.expandableCardBody;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = ResourceIds.expandableCardExpandable;
      ExpandableLayout expandable = ViewBindings.findChildViewById(rootView, id);
      if (expandable == null) {
        break missingId;
      }

      id = ResourceIds.expandableCardTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all six lookups have succeeded.
      return new ExpandableCardBinding3((ConstraintLayout) rootView, contentLayout, arrowIcon,
          headerLayout, bodyLayout, expandable, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
