/*
 * Binds a CardView root to a header row and two titled lists by looking up each child by id. bind
 * checks the five views in a fixed order and returns a binding only when all five are found.
 * Otherwise it throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class SectionsBinding implements a_2 {

    /**
     * The root card is kept private, while the other five views are public.
     */
    @NonNull
    private final CardView cardView;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final RecyclerView firstList;

    @NonNull
    public final TextView firstTitle;

    @NonNull
    public final RecyclerView secondList;

    @NonNull
    public final TextView secondTitle;

    private SectionsBinding(@NonNull CardView cardView, @NonNull LinearLayout linearLayout, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull RecyclerView recyclerView2, @NonNull TextView textView2) {
        this.cardView = cardView;
        this.headerRow = linearLayout;
        this.firstList = recyclerView;
        this.firstTitle = textView;
        this.secondList = recyclerView2;
        this.secondTitle = textView2;
    }

    @NonNull
    public static SectionsBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when a check fails it still holds that view's
        // id. For example, a found header row and first list with a missing first title reports
        // the firstTitle resource name.
        int id = ResourceIds.headerRow;
        // Each lookup result is cast to the expected type, so a view with the right id but another
        // type throws ClassCastException before it reaches the null check.
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = ResourceIds.firstList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ResourceIds.firstTitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    id = ResourceIds.secondList;
                    RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView2 != null) {
                        id = ResourceIds.secondTitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView2 != null) {
                            // The root must itself be a CardView for this cast to succeed.
                            return new SectionsBinding((CardView) view, linearLayout, recyclerView, textView, recyclerView2, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
