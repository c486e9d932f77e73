/*
 * Binds a ConstraintLayout root to an icon, a title, a subtitle and a footnote text view. inflate
 * loads ResourceIdsA.imageText and hands the view to bind, which finds the four children in that
 * order. It builds the binding only if none is missing; otherwise it throws with the missing
 * child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class ImageTextBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatTextView footnoteText;

  private ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull AppCompatTextView footnoteText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attach is forced to false so layout params come from root without adding the view. A
    // separate addView handles attachToRoot, which needs a non-null root.
    final var view = inflater.inflate(ResourceIdsA.imageText, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    // Each failed lookup breaks to the throw below with id still set to that lookup. For example,
    // a missing subtitle reports imageTextSubtitle even though the icon and title were found.
    missingId: {
      id = ResourceIds.imageTextIcon;
      final var iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.imageTextTitle;
      final var titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.imageTextSubtitle;
      final var subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.imageTextFootnote;
      // The footnote is cast to AppCompatTextView, so the view with this id must be that class or
      // a subclass, or a ClassCastException is thrown.
      final var footnoteText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      return new ImageTextBinding2((ConstraintLayout) rootView, iconImage, titleText, subtitleText,
          footnoteText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
