package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

/**
 * The type Messages list layout binding.
 */
public final class MessagesListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final RecyclerView messagesList;

  private MessagesListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull RecyclerView messagesList) {
    this.rootView = rootView;
    this.include = include;
    this.messagesList = messagesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate messages list layout binding.
   *
   * @param inflater the inflater
   * @return the messages list layout binding
   */
  @NonNull
  public static MessagesListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate messages list layout binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the messages list layout binding
   */
  @NonNull
  public static MessagesListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the binding's root is the layout root, and it is added to parent below
    // only on request.
    View root = inflater.inflate(R.layout.messages_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind messages list layout binding.
   *
   * @param rootView the root view
   * @return the messages list layout binding
   */
  @NonNull
  public static MessagesListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The included layout is found by its id on the include tag, then bound as its own binding.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Binding the include happens before messagesList is looked up, so a view missing inside the
      // included layout throws from that nested bind and names its own id, not one of this
      // layout's.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.messages_list;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new MessagesListLayoutBinding((ConstraintLayout) rootView, binding_include,
          messagesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
