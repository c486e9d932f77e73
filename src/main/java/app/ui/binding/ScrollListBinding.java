/*
 * Binds a NestedScrollView layout containing a LinearLayout, a placeholder view, an included
 * header and a RecyclerView. inflate builds it from LayoutIds.scrollList, attaches it on request,
 * and hands the root to bind. bind resolves four ids in order, wrapping the header child in
 * ItineraryBaseBinding, then returns the binding or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import app.res.ResourceIds;

public final class ScrollListBinding implements a_2 {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View placeholder;

  /**
   * Uses the same ResourceIds.itineraryBase id and ItineraryBaseBinding class as
   * InputFormBinding2's header.
   */
  @NonNull
  public final ItineraryBaseBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  private ScrollListBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull View placeholder,
      @NonNull ItineraryBaseBinding headerBinding, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.placeholder = placeholder;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public NestedScrollView b() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so its NestedScrollView root comes back. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.scrollList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Four lookups in field order. If the placeholder and the recycler are both missing, the
    // message names ResourceIds.scrollListPlaceholder because it is checked first.
    missingId: {
      id = ResourceIds.scrollListContent;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.scrollListPlaceholder;
      View placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = ResourceIds.itineraryBase;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ItineraryBaseBinding headerBinding = ItineraryBaseBinding.bind(headerView);

      id = ResourceIds.scrollListRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Requires a NestedScrollView root; any other root type fails this cast with
      // ClassCastException.
      return new ScrollListBinding((NestedScrollView) rootView, contentLayout, placeholder,
          headerBinding, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
