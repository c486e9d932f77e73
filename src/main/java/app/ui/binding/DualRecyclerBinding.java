/*
 * Binds a LinearLayout root that holds two RecyclerViews, looked up by primaryListId and then by
 * secondaryListId. inflate builds the tree from the dual list layout and defers to bind, which
 * throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class DualRecyclerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView primaryList;

    @NonNull
    public final RecyclerView secondaryList;

    private DualRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView primaryList,
            @NonNull RecyclerView secondaryList) {
        this.rootView = rootView;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DualRecyclerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflate: the parent supplies layout parameters only and attaching is handled
        // just below, so with attachToParent true the parent must not be null.
        View root = inflater.inflate(ResourceIdsA.dualRecyclerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DualRecyclerBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        // If primaryList is missing, the break fires with id at primaryListId and secondaryList is
        // never looked up.
        missingId: {
            id = ResourceIds.primaryListId;
            RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
            if (primaryList == null) {
                break missingId;
            }

            id = ResourceIds.secondaryListId;
            RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // rather than giving the missing-view message.
            return new DualRecyclerBinding((LinearLayout) rootView, primaryList, secondaryList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
