/*
 * Holds typed references to a section with a header text, a ConstraintLayout container and an
 * included caption layout. bind finds the three by id in that order and wraps the included view
 * with IconCaptionBinding.bind. A missing view stops the lookup with a NullPointerException naming
 * its resource. There is no inflate method, so the view comes from elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import com.welrarex.android.R;

public final class TitleWithIncludeBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind does not cast the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView header;

  @NonNull
  public final IconCaptionBinding headerInclude;

  private TitleWithIncludeBinding(@NonNull View rootView, @NonNull TextView header,
      @NonNull ConstraintLayout container, @NonNull IconCaptionBinding headerInclude) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.headerInclude = headerInclude;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleWithIncludeBinding bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // Because id is updated before each lookup, the exception names the first absent view; with
    // the header missing, the later ids are never checked.
    missingId: {
      id = ResourceIds.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.relativeFrameContent;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.member_list_header;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // The included layout is exposed as its own binding, so its children are reached through
      // headerInclude.
      IconCaptionBinding binding_headerInclude = IconCaptionBinding.bind(headerInclude);

      return new TitleWithIncludeBinding(rootView, header, container, binding_headerInclude);
    }
    // Reached only through a break, so id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
