/*
 * Binds a layout made of two included parts. bind finds the title bar and content views by id and
 * wraps each one with its own binding class's bind, so the result exposes nested bindings rather
 * than raw views. The title bar is found and bound before the content is looked up, and a missing
 * view stops the process with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;
import com.welrarex.android.R;

public final class SplitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContentFormBinding content;

  @NonNull
  public final ItineraryBaseBinding titleBar;

  private SplitBinding(@NonNull LinearLayout rootView, @NonNull ItineraryBaseBinding titleBar,
      @NonNull ContentFormBinding content) {
    this.rootView = rootView;
    this.content = content;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Attaching by hand after inflating with false keeps the returned view as the layout root that
    // bind expects.
    View root = inflater.inflate(LayoutIds.split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitBinding bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    missingId: {
      id = ResourceIds.titleBar;
      View titleBarView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }
      // Because this bind runs before the content lookup, a failure inside the title bar's bind
      // surfaces even when the content view is also missing.
      ItineraryBaseBinding binding_titleBar = ItineraryBaseBinding.bind(titleBarView);

      id = R.id.content;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }
      // ContentFormBinding.bind goes through ViewDataBinding, so the content view must belong to
      // the login layout for its cast to succeed.
      ContentFormBinding binding_content = ContentFormBinding.bind(contentView);

      return new SplitBinding((LinearLayout) rootView, binding_titleBar, binding_content);
    }
    // Only reached through a break, so id holds whichever of the two ids was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
