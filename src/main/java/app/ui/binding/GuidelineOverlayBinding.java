/*
 * Wraps an existing ConstraintLayout view tree and exposes its title, subtitle, icon and a centre
 * Guideline as final fields. The only entry point is bind, which resolves the four children by id
 * through ChildViews.find and either builds the instance or throws when one is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.ResourceIds;
import viewsupport.ChildViews;
import viewsupport.LayoutBinding;

public final class GuidelineOverlayBinding implements LayoutBinding {
  @NonNull
  public final TextView subtitleText;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  private GuidelineOverlayBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView iconImage,
      @NonNull Guideline centerGuideline) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.centerGuideline = centerGuideline;
  }

  @NonNull
  public static GuidelineOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.overlay_title;
      TextView titleText = (TextView) ChildViews.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.overlay_subtitle;
      TextView subtitleText = (TextView) ChildViews.find(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.overlay_icon;
      ImageView iconImage = (ImageView) ChildViews.find(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.center_guideline;
      Guideline centerGuideline = (Guideline) ChildViews.find(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      // The root is cast only here, after all four children are found, so a root that is not a
      // ConstraintLayout is reported by ClassCastException rather than by the missing-id message.
      return new GuidelineOverlayBinding((ConstraintLayout) rootView, titleText, subtitleText,
          iconImage, centerGuideline);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
