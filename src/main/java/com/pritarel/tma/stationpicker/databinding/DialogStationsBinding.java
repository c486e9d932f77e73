/*
 * Holds typed references to the views of the dialog_stations layout: a root ConstraintLayout, two
 * LinearLayouts, a RecyclerView, a SearchView and a nested binding for the included title bar.
 * inflate builds the view tree and passes it to bind. bind finds each required view by id and
 * builds the binding only when every one is present; otherwise it throws a NullPointerException
 * naming the missing resource.
 */
package com.pritarel.tma.stationpicker.databinding;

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

import com.pritarel.tma.stationpicker.R;

public final class DialogStationsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dummyId;

  /**
   * Built by IncludeDialogTitlebarBinding.bind from the view with id include, so the title bar's
   * own required views are checked as well.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final RecyclerView listStations;

  @NonNull
  public final SearchView searchView;

  private DialogStationsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout dummyId,
      @NonNull IncludeDialogTitlebarBinding include, @NonNull LinearLayout layoutSearch,
      @NonNull RecyclerView listStations, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.dummyId = dummyId;
    this.include = include;
    this.layoutSearch = layoutSearch;
    this.listStations = listStations;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root by hand, so the binding always wraps the
    // inflated root rather than the parent. parent must be non-null when attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_stations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of the labeled block past the constructor with id still holding
    // the failing id. For example, if list_stations is absent, id equals R.id.list_stations and
    // the message names that resource.
    missingId: {
      id = R.id.dummy_id;
      LinearLayout dummyId = rootView.findViewById(id);
      if (dummyId == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // If a title bar view is missing, the exception comes from IncludeDialogTitlebarBinding.bind
      // with that view's id, not from this method.
      IncludeDialogTitlebarBinding binding_include = IncludeDialogTitlebarBinding.bind(include);

      id = R.id.layout_search;
      LinearLayout layoutSearch = rootView.findViewById(id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.list_stations;
      RecyclerView listStations = rootView.findViewById(id);
      if (listStations == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = rootView.findViewById(id);
      if (searchView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogStationsBinding((ConstraintLayout) rootView, dummyId, binding_include,
          layoutSearch, listStations, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
