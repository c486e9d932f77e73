/*
 * Wraps the list_header layout, whose ConstraintLayout root holds one required TextView,
 * text_header. inflate creates the view and delegates to bind. bind finds text_header and returns
 * the binding, or throws a NullPointerException with that resource's name when it is absent.
 */
package com.pritarel.tma.stationpicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritarel.tma.stationpicker.R;

public final class ListHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; the caller adds this view to a container or attaches it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textHeader;

  private ListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textHeader) {
    this.rootView = rootView;
    this.textHeader = textHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller decides where the header goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only when asked, so the returned binding always refers to the
    // header root; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // With a single lookup, the only way to reach the throw is a missing text_header, and id then
    // holds R.id.text_header.
    missingId: {
      id = R.id.text_header;
      TextView textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }

      // The cast expects the header's root to be a ConstraintLayout.
      return new ListHeaderBinding((ConstraintLayout) rootView, textHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
