/*
 * Holds direct references to the two text views of one list-item layout, so callers reach them
 * without doing their own id lookups. Both inflate methods build the view tree and pass its root
 * to bind. bind finds each child by id in a fixed order. It either throws a NullPointerException
 * naming the first one absent, or wraps the LinearLayout root and both views in a holder that
 * never changes.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FlightStatusUpdatesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView updateInfo;

  @NonNull
  public final TextView updateTime;

  /**
   * Private, so instances come only from bind, once both children have been found.
   */
  private FlightStatusUpdatesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView updateInfo, @NonNull TextView updateTime) {
    this.rootView = rootView;
    this.updateInfo = updateInfo;
    this.updateTime = updateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightStatusUpdatesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlightStatusUpdatesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout params, and the addView
    // below attaches by hand, so passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.flight_status_updates_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightStatusUpdatesListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.update_info;
      TextView updateInfo = ViewBindings.findChildViewById(rootView, id);
      if (updateInfo == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      return new FlightStatusUpdatesListItemBinding((LinearLayout) rootView, updateInfo,
          updateTime);
    }
    // Reached only through a break; getResourceName gives the name in package:type/entry form,
    // such as one ending in id/update_time when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
