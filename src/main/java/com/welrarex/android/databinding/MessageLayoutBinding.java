package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * The type Message layout binding.
 */
public final class MessageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageDescription;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final TextView messageTitle;

  private MessageLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView messageDate,
      @NonNull TextView messageDescription, @NonNull ImageView messageImage,
      @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.messageDate = messageDate;
    this.messageDescription = messageDescription;
    this.messageImage = messageImage;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate message layout binding.
   *
   * @param inflater the inflater
   * @return the message layout binding
   */
  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate message layout binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the message layout binding
   */
  @NonNull
  public static MessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding always wraps the layout's own root; the parent only
    // supplies layout params unless attachToParent is true.
    View root = inflater.inflate(R.layout.message_layout, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind message layout binding.
   *
   * @param rootView the root view
   * @return the message layout binding
   */
  @NonNull
  public static MessageLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the first view that
    // could not be found, in field order date, description, image, title.
    missingId: {
      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_description;
      TextView messageDescription = ViewBindings.findChildViewById(rootView, id);
      if (messageDescription == null) {
        break missingId;
      }

      id = R.id.message_image;
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      // Assumes the inflated root is a LinearLayout; a different root type throws
      // ClassCastException instead of reporting a missing id.
      return new MessageLayoutBinding((LinearLayout) rootView, messageDate, messageDescription,
          messageImage, messageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
