/*
 * Binds a layout whose root is a LinearLayout holding one ZoomableImageView. inflate builds the
 * tree from LayoutIds.zoomable_image, optionally adds it to parent and calls bind, which finds the
 * image and stores both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welrarex.android.utils.widget.ZoomableImageView;

import res.LayoutIds;
import app.res.ResourceIds;
import viewsupport.ChildViews;
import viewsupport.LayoutBinding;

public final class ZoomableImageBinding implements LayoutBinding {
  @NonNull
  public final ZoomableImageView image;

  @NonNull
  private final LinearLayout rootLayout;

  private ZoomableImageBinding(@NonNull LinearLayout rootLayout, @NonNull ZoomableImageView image) {
    this.rootLayout = rootLayout;
    this.image = image;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZoomableImageBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so parent only supplies layout parameters, and it is added by
    // hand when attachToParent is true.
    View root = inflater.inflate(LayoutIds.zoomable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoomableImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.zoomable_image_view;
      ZoomableImageView image = (ZoomableImageView) ChildViews.find(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root cast runs only after the image is found, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ZoomableImageBinding((LinearLayout) rootView, image);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
