/*
 * Binds the call-center contact item layout to typed final fields. Its LinearLayout root holds a
 * name label, a phone number label, a phone icon, two divider views and a Guideline. inflate
 * passes its result to bind, which finds the six children by ID and builds the binding only if
 * each one exists.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CallCenterContactItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both dividers are bound as plain View, so only base View methods such as setVisibility are
   * reachable without a cast.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactPhone;

  @NonNull
  public final View divider;

  /**
   * Bound although the root is a LinearLayout; the lookup only requires the ID to exist somewhere
   * beneath the root.
   */
  @NonNull
  public final Guideline guide;

  @NonNull
  public final TextView phoneNumber;

  private CallCenterContactItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomDivider, @NonNull TextView contactName, @NonNull ImageView contactPhone,
      @NonNull View divider, @NonNull Guideline guide, @NonNull TextView phoneNumber) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.contactName = contactName;
    this.contactPhone = contactPhone;
    this.divider = divider;
    this.guide = guide;
    this.phoneNumber = phoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallCenterContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the root still gets layout params built from parent but is not
   * added. With true, it is added once through addView.
   */
  @NonNull
  public static CallCenterContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_center_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallCenterContactItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The IDs mix naming styles, such as bottomDivider and contactName beside contact_phone. Each
    // R.id constant must match the layout exactly, and the first one not found, in the order
    // listed, is the one reported.
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_phone;
      ImageView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guide;
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      return new CallCenterContactItemBinding((LinearLayout) rootView, bottomDivider, contactName,
          contactPhone, divider, guide, phoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
