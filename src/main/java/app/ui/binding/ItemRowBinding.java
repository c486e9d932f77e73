/*
 * Binds a LinearLayout row made of a title, a subtitle, an icon and two included sub-layouts, each
 * wrapped in its own binding (DetailsBinding and LabelBinding2). bind looks up each child by id in
 * order and turns the two included views into nested bindings as soon as each is found. It throws
 * naming the first missing id. The container field is the row's root view itself, so getRoot and
 * container return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class ItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final DetailsBinding detailsLayout;

  @NonNull
  public final LabelBinding2 labelLayout;

  /**
   * This is the same object as rootView, because bind casts the root rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  private ItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull DetailsBinding detailsLayout,
      @NonNull LabelBinding2 labelLayout, @NonNull LinearLayout container,
      @NonNull AppCompatImageView iconImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailsLayout = detailsLayout;
    this.labelLayout = labelLayout;
    this.container = container;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is given for layout params only; attaching is explicit below and needs a non-null root.
    final var view = inflater.inflate(ResourceIdsA.itemRow, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemRowBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to the error below.
    int id;
    missingId: {
      id = ResourceIds.itemRowTitle;
      final var titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.itemRowSubtitle;
      final var subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.itemRowDetails;
      // This stays a plain View because only the nested binding is stored; the field receives the
      // result of DetailsBinding.bind.
      View detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }
      final var detailsBinding = DetailsBinding.bind(detailsLayout);

      id = ResourceIds.itemRowLabel;
      View labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }
      final var labelBinding = LabelBinding2.bind(labelLayout);

      // There is no lookup and no null check here: the root is the container. This assignment
      // leaves id unchanged, so a later break still names the icon id.
      final var container = (LinearLayout) rootView;

      id = ResourceIds.itemRowIcon;
      final var iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      return new ItemRowBinding((LinearLayout) rootView, titleText, subtitleText, detailsBinding,
          labelBinding, container, iconImage);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
