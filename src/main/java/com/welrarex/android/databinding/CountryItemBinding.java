/*
 * Binds one row of country_item: a text view for the country name plus two plain views,
 * indicatorLine and separatorLine, under a ConstraintLayout root. inflate creates the row and
 * passes it to bind. bind resolves the three children by id and either returns a binding holding
 * them or throws an exception naming the first one missing.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class CountryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countryName;

  /**
   * Declared as a plain View, so the lookup accepts any view class that carries this id.
   */
  @NonNull
  public final View indicatorLine;

  @NonNull
  public final View separatorLine;

  private CountryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView countryName,
      @NonNull View indicatorLine, @NonNull View separatorLine) {
    this.rootView = rootView;
    this.countryName = countryName;
    this.indicatorLine = indicatorLine;
    this.separatorLine = separatorLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in this call, so a non-null parent only supplies layout params. Attaching is
    // done afterwards by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.country_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.indicator_line;
      View indicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      return new CountryItemBinding((ConstraintLayout) rootView, countryName, indicatorLine,
          separatorLine);
    }
    // Reached only when a lookup returned null, and id then holds that lookup's id. For example,
    // it holds indicator_line when country_name was found but indicator_line was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
