/*
 * Binds a LinearLayout that holds an included details header, a RecyclerView of results and a
 * SearchView. bind finds the include by R.id.member_list_header and binds it with
 * DetailsBinding.bind. It then looks up the results list and the search input by their
 * ResourceIds. inflate creates the view from LayoutIds.searchList and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.R;
import res.LayoutIds;
import app.res.ResourceIds;

public final class SearchListBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayout rootView;

    public final DetailsBinding detailsBinding;

    public final RecyclerView recyclerView;

    public final SearchView searchView;

    private SearchListBinding(
        LinearLayout rootView,
        DetailsBinding detailsBinding,
        RecyclerView recyclerView,
        SearchView searchView
    ) {
        this.rootView = rootView;
        this.detailsBinding = detailsBinding;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
    }

    public static SearchListBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToRoot set to false, the inflated root comes back, and it is added only when
        // attachToParent is true; parent must then be non-null.
        View view = inflater.inflate(LayoutIds.searchList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SearchListBinding bind(View view) {
        int viewId = R.id.member_list_header;
        View detailsView = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (detailsView != null) {
            // DetailsBinding.bind casts the included view to ConstraintLayout and checks five ids
            // of its own. Any exception it throws passes through here, so the message names its
            // id, not one of this class's ids.
            DetailsBinding detailsBinding = DetailsBinding.bind(detailsView);

            viewId = ResourceIds.searchResults;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (recyclerView != null) {
                viewId = ResourceIds.searchInput;
                SearchView searchView = (SearchView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (searchView != null) {
                    // The root cast comes last, so a non-LinearLayout root fails only after all
                    // three lookups succeed.
                    return new SearchListBinding((LinearLayout) view, detailsBinding,
                        recyclerView, searchView);
                }
            }
        }

        // viewId holds the id whose lookup returned null, for example ResourceIds.searchInput.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
