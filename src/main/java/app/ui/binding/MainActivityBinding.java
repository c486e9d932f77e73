/*
 * Binds the main screen layout: a bottom navigation bar, a content frame, a progress-section
 * include, a fragment container and a logo image, under a CoordinatorLayout root. inflate builds
 * the tree from R.layout.main_activity and passes the root to bind. bind resolves the children in
 * order, wraps the include in ProgressSectionBinding, and reuses the root as the coordinator. It
 * then returns the binding or throws with the first missing id's name.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * BottomNavigationView from the material library; only the reference is held, and menu or
   * selection handling happens elsewhere.
   */
  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ContentFrameLayout contentFrame;

  /**
   * Bound from the child with R.id.progress_section, the same id and binding class that
   * ContentCoordinatorBinding uses for its bottom section.
   */
  @NonNull
  public final ProgressSectionBinding headerBinding;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView logoView;

  private MainActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull CoordinatorLayout coordinator,
      @NonNull ContentFrameLayout contentFrame, @NonNull ProgressSectionBinding headerBinding,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView logoView) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.coordinator = coordinator;
    this.contentFrame = contentFrame;
    this.headerBinding = headerBinding;
    this.fragmentContainer = fragmentContainer;
    this.logoView = logoView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so getRoot() must be added to a window or
    // view tree by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, then added by hand. A true attachToParent therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The bottom navigation is checked first. If it is missing, the message names
      // R.id.bottom_navigation whatever else is absent.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // The coordinator field is the root itself, so coordinator and getRoot() return the same object.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.content_frame;
      ContentFrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.progress_section;
      // Looked up as a plain View, and the null check runs before ProgressSectionBinding.bind, so
      // that nested bind never sees null.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ProgressSectionBinding headerBinding = ProgressSectionBinding.bind(headerView);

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

      // The same root object is passed both as rootView and as coordinator.
      return new MainActivityBinding((CoordinatorLayout) rootView, bottomNav, coordinator,
          contentFrame, headerBinding, fragmentContainer, logoView);
    }
    // Only reached by a break, with id left at the failing lookup. For example, a missing fragment
    // container yields the resource name of R.id.fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
