/*
 * Holds typed references to the countries dialog's views: an included title bar, a search area
 * with a SearchView, and a RecyclerView list. Both inflate overloads inflate dialog_countries and
 * pass the new root to bind. bind looks up each required child by id and throws a
 * NullPointerException naming the first one missing. Once built, the fields never change, and
 * getRoot returns the ConstraintLayout root.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DialogCountriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dummyId;

  /**
   * Wraps the included title bar's views in their own binding.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView listCountries;

  @NonNull
  public final SearchView searchView;

  private DialogCountriesBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout dummyId,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull LinearLayout layoutSearch,
      @NonNull RecyclerView listCountries, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.dummyId = dummyId;
    this.include = include;
    this.layoutSearch = layoutSearch;
    this.listCountries = listCountries;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with true it returns the parent instead
    // of the new root that bind needs. Attaching is done by hand below, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountriesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in a fixed order, so the error names the first view missing; for example,
    // dummy_id is checked before include.
    missingId: {
      id = R.id.dummy_id;
      LinearLayout dummyId = ViewBindings.findChildViewById(rootView, R.id.dummy_id);
      if (dummyId == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, R.id.include);
      if (include == null) {
        break missingId;
      }
      // The include's root is found by its own id and bound as a separate binding.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, R.id.layout_search);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.list_countries;
      RecyclerView listCountries = ViewBindings.findChildViewById(rootView, R.id.list_countries);
      if (listCountries == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, R.id.search_view);
      if (searchView == null) {
        break missingId;
      }

      // The cast assumes the root came from dialog_countries, whose root is a ConstraintLayout.
      return new DialogCountriesBinding((ConstraintLayout) rootView, dummyId, binding_include,
          layoutSearch, listCountries, searchView);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
