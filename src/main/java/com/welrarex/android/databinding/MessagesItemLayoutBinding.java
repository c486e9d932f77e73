package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * The type Messages item layout binding.
 */
public final class MessagesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageSubtitle;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final ImageView unreadNotifier;

  private MessagesItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageDate, @NonNull TextView messageSubtitle,
      @NonNull TextView messageTitle, @NonNull ImageView unreadNotifier) {
    this.rootView = rootView;
    this.messageDate = messageDate;
    this.messageSubtitle = messageSubtitle;
    this.messageTitle = messageTitle;
    this.unreadNotifier = unreadNotifier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate messages item layout binding.
   *
   * @param inflater the inflater
   * @return the messages item layout binding
   */
  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate messages item layout binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the messages item layout binding
   */
  @NonNull
  public static MessagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the root is added explicitly below only when requested, so
    // getRoot is the item view either way.
    View root = inflater.inflate(R.layout.messages_item_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind messages item layout binding.
   *
   * @param rootView the root view
   * @return the messages item layout binding
   */
  @NonNull
  public static MessagesItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run in order date, subtitle, title, unread notifier; id holds the one being
    // searched, so the first missing one is the one named in the exception.
    missingId: {
      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_subtitle;
      TextView messageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (messageSubtitle == null) {
        break missingId;
      }

      id = R.id.message_title;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.unread_notifier;
      ImageView unreadNotifier = ViewBindings.findChildViewById(rootView, id);
      if (unreadNotifier == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws before any binding is
      // returned.
      return new MessagesItemLayoutBinding((ConstraintLayout) rootView, messageDate, messageSubtitle,
          messageTitle, unreadNotifier);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
