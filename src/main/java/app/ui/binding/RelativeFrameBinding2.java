/*
 * Binds a RelativeLayout root holding a fragment container, an included toolbar wrapped in
 * AppBarToolbarBinding, a content ConstraintLayout, an overlay FrameLayout and an icon.
 * inflate(inflater) creates the view with no parent, while inflateWithParent takes a parent and an
 * attach flag. Both end in bind, which resolves children in a fixed order and throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class RelativeFrameBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppBarToolbarBinding appBarToolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final ImageView iconImage;

  private RelativeFrameBinding2(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull AppBarToolbarBinding appBarToolbar,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout overlayLayout,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.appBarToolbar = appBarToolbar;
    this.contentLayout = contentLayout;
    this.overlayLayout = overlayLayout;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeFrameBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the view gets no layout params from a parent and
    // is not added anywhere, so the caller must add it.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static RelativeFrameBinding2 inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the explicit addView runs only when attachToParent is true,
    // so parent must then be non-null.
    final var root = inflater.inflate(R.layout.relative_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeFrameBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.fragment_container;
      final var frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.relativeFrameToolbar;
      View appBarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped right after its null check and before the remaining lookups,
      // so the nested bind runs even if a later child turns out to be missing.
      final var appBarToolbarBinding = AppBarToolbarBinding.bind(appBarToolbar);

      id = R.id.relativeFrameContent;
      final var contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.relativeFrameOverlay;
      final var overlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.relativeFrameIcon;
      final var iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another class fails with
      // ClassCastException rather than the missing-view error.
      return new RelativeFrameBinding2((RelativeLayout) rootView, frameContainer,
          appBarToolbarBinding, contentLayout, overlayLayout, iconImage);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
