/*
 * Gives typed access to five required views under a ConstraintLayout root, among them an
 * ExpandableLayout, a RecyclerView, a title TextView and an arrow image. inflate creates the tree
 * from the list layout and passes its root to bind; bind checks each child in turn and returns a
 * binding only when all five are found, otherwise it throws. No method changes a field after
 * construction, so the binding is only a holder of view references for the caller to configure.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;
import net.cachapa.expandablelayout.ExpandableLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ExpandableListBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView arrowView;

  private ExpandableListBinding3(@NonNull ConstraintLayout rootView, @NonNull ExpandableLayout expandableLayout,
                                 @NonNull RecyclerView recyclerView, @NonNull TextView titleView, @NonNull ConstraintLayout headerLayout,
                                 @NonNull AppCompatImageView arrowView) {
    this.rootView = rootView;
    this.expandableLayout = expandableLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.headerLayout = headerLayout;
    this.arrowView = arrowView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableListBinding3 bind(@NonNull View rootView) {

    int id = ResourceIds.expandableLayout;
    // id is updated before every lookup, so a break out of this block leaves it naming exactly the
    // view that was missing, which the shared error path below reports.
    missingId: {
      ExpandableLayout expandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.arrowView;
      AppCompatImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      // The cast assumes the root itself is a ConstraintLayout; any other root type fails here
      // with a ClassCastException after all children were found.
      return new ExpandableListBinding3((ConstraintLayout) rootView, expandableLayout, recyclerView,
              titleView, headerLayout, arrowView);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; the
    // exception type is NullPointerException even though the cause is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExpandableListBinding3 inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
                                               boolean attachToParent) {
    // The view is inflated detached so the parent only supplies layout parameters; adding it to
    // parent happens afterwards and only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.expandableList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
