/*
 * Holds typed references to a scrolling list screen rooted in a NestedScrollView. inflate creates
 * the view unattached, adds it to the parent if asked, and calls bind. bind finds the list, the
 * empty text and the count text in that order. A missing view ends the search and throws a
 * NullPointerException carrying that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ScrollListBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView list;

  /**
   * The constructor takes the list first, unlike the field order; bind passes its arguments in
   * this same order.
   */
  private ScrollListBinding2(@NonNull NestedScrollView rootView, @NonNull RecyclerView list,
      @NonNull TextView emptyText, @NonNull TextView countText) {
    this.rootView = rootView;
    this.countText = countText;
    this.emptyText = emptyText;
    this.list = list;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent only supplies layout parameters, and the returned view
    // is the new root that bind expects.
    View root = inflater.inflate(LayoutIds.scrollList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListBinding2 bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // id tracks the lookup in progress, so a missing empty text is reported as such even though
    // the list was found.
    missingId: {
      id = ResourceIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ResourceIds.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a NestedScrollView.
      return new ScrollListBinding2((NestedScrollView) rootView, list, emptyText, countText);
    }
    // This line runs only after a break, with id naming the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
