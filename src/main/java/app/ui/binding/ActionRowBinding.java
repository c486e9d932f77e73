/*
 * Holds typed references to an action-row layout whose root is a LinearLayout: an icon, title and
 * subtitle texts, and primary and secondary buttons and icon. Callers either call inflate, which
 * creates the layout and hands the new root to bind, or call bind on a view they already have.
 * bind resolves each child by id, throws on the first one missing, and builds the immutable
 * holder. The root fills both getRoot and the container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.welrarex.android.R;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final AppCompatImageView secondaryIcon;

  @NonNull
  public final AppCompatButton secondaryButton;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, and only after every required view has been found.
   */
  private ActionRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatImageView iconImage, @NonNull TextView subtitleText,
      @NonNull AppCompatButton primaryButton, @NonNull AppCompatImageView secondaryIcon,
      @NonNull AppCompatButton secondaryButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.primaryButton = primaryButton;
    this.secondaryIcon = secondaryIcon;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionRowBinding bind(@NonNull View view) {
    // The root is taken by cast, not by lookup, because findChildViewById searches only below the
    // given view. A root that is not a LinearLayout throws ClassCastException here, before any id
    // is checked.
    final LinearLayout rootView = (LinearLayout) view;

    // Each lookup is checked at once, so the first missing id in this order (icon, subtitle,
    // title, primary button, secondary icon, secondary button) is the one the NullPointerException
    // names. For example, a layout lacking both the title and the secondary button reports only
    // the title.
    final AppCompatImageView iconImage = ViewBindings.findChildViewById(view, ResourceIds.actionIconImage);
    if (iconImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.actionIconImage)));
    }

    final TextView subtitleText = ViewBindings.findChildViewById(view, ResourceIds.actionSubtitleText);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.actionSubtitleText)));
    }

    // The title field is filled from the captionText id, the same id DialogButtonsBinding looks up
    // for its captionText.
    final TextView titleText = ViewBindings.findChildViewById(view, R.id.captionText);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.captionText)));
    }

    final AppCompatButton primaryButton = ViewBindings.findChildViewById(view, ResourceIds.actionPrimaryButton);
    if (primaryButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.actionPrimaryButton)));
    }

    final AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(view, ResourceIds.actionSecondaryIcon);
    if (secondaryIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.actionSecondaryIcon)));
    }

    final AppCompatButton secondaryButton = ViewBindings.findChildViewById(view, ResourceIds.actionSecondaryButton);
    if (secondaryButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.actionSecondaryButton)));
    }

    // The root is passed twice, as the root and as container, so both fields refer to the same
    // LinearLayout.
    return new ActionRowBinding((LinearLayout) view, rootView, iconImage, subtitleText, primaryButton, secondaryIcon, secondaryButton, titleText);
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a parent supplies layout params for the root without adding it. The
    // root is added only when attachToParent is true, and it is returned bound either way.
    final View root = inflater.inflate(ResourceLayouts.actionRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
