/*
 * Binds the coordinator-based content layout: a content frame, a toolbar include, a
 * progress-section include, a fragment container and a logo image. inflate creates the tree from
 * R.layout.content_coordinator and passes its root to bind. bind resolves each child by id, wraps
 * the two included sub-layouts in their own binding classes, and either builds the binding or
 * throws with the name of the first id not found. The coordinator field and getRoot() both hold
 * the root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class ContentCoordinatorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentFrameLayout contentFrame;

  /**
   * Wraps the child found under R.id.appBarToolbar; the toolbar's own views are reached through
   * this nested binding, not through fields of this class.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarBinding;

  @NonNull
  public final ProgressSectionBinding bottomBinding;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView logoView;

  private ContentCoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentFrameLayout contentFrame, @NonNull AppBarToolbarBinding toolbarBinding,
      @NonNull ProgressSectionBinding bottomBinding, @NonNull CoordinatorLayout coordinator,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView logoView) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbarBinding = toolbarBinding;
    this.bottomBinding = bottomBinding;
    this.coordinator = coordinator;
    this.fragmentContainer = fragmentContainer;
    this.logoView = logoView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back. A true attachToParent then calls addView
    // on parent, which therefore must not be null in that case.
    View root = inflater.inflate(R.layout.content_coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCoordinatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_frame;
      ContentFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.appBarToolbar;
      // Looked up as a plain View because only the nested binding needs its typed children. The
      // null check comes first, so AppBarToolbarBinding.bind is never handed null.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(toolbarView);

      id = R.id.progress_section;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the progress_section child is checked for null, then passed
      // to ProgressSectionBinding.bind to resolve its own views.
      ProgressSectionBinding bottomBinding = ProgressSectionBinding.bind(bottomView);

      // The root is reused as the coordinator without any id lookup. If it is not a
      // CoordinatorLayout, the cast fails with ClassCastException rather than the missing-view
      // exception.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.logo_view;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      return new ContentCoordinatorBinding((CoordinatorLayout) rootView, contentFrame, toolbarBinding,
          bottomBinding, coordinator, fragmentContainer, logoView);
    }
    // id still holds the last id set before the break. For example, if only the logo is absent it
    // is R.id.logo_view, and that resource name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
