/*
 * Binds a CoordinatorLayout screen inflated from R.layout.member_list_screen. The screen has a
 * title, a list with its empty-state text, a logo, content and overlay layouts, and two included
 * sub-layouts that have binding classes of their own. inflate creates the view and calls bind,
 * which walks eight ids in a fixed order. For each include, bind finds the included root, hands it
 * to ButtonBarBinding.bind or ItineraryBaseBinding.bind, and then continues. The binding is built
 * only when every lookup succeeds; otherwise a NullPointerException names the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welrarex.android.R;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
    private final CoordinatorLayout rootView;

    public final TextView titleText;

    /**
     * This is a binding object, not a view: it is created in bind from the view found under
     * R.id.member_list_button_bar.
     */
    public final ButtonBarBinding toolbarInclude;

    public final LinearLayout bodyLayout;

    /**
     * The binding for the view found under R.id.member_list_header, also created during bind.
     */
    public final ItineraryBaseBinding statusInclude;

    public final ImageView logoImage;

    public final ConstraintLayout contentLayout;

    public final RecyclerView recyclerView;

    public final TextView emptyText;

    public final RelativeLayout overlayLayout;

    private ListScreenBinding(
        CoordinatorLayout rootView,
        TextView titleText,
        ButtonBarBinding toolbarInclude,
        LinearLayout bodyLayout,
        ItineraryBaseBinding statusInclude,
        ImageView logoImage,
        ConstraintLayout contentLayout,
        RecyclerView recyclerView,
        TextView emptyText,
        RelativeLayout overlayLayout
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toolbarInclude = toolbarInclude;
        this.bodyLayout = bodyLayout;
        this.statusInclude = statusInclude;
        this.logoImage = logoImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.overlayLayout = overlayLayout;
    }

    public static ListScreenBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToRoot set to false, the inflated root itself is returned. It is added to
        // parent by hand only when asked, so parent must then be non-null.
        View view = inflater.inflate(R.layout.member_list_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ListScreenBinding bind(View view) {
        int viewId = R.id.member_list_title;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (titleText != null) {
            viewId = R.id.member_list_button_bar;
            // The included layout is fetched as a plain View, with no cast, and passed to its own
            // binding class.
            View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (toolbarView != null) {
                // The nested bind runs straight away, so any exception it throws leaves this bind
                // before the later ids are checked.
                ButtonBarBinding toolbarInclude = ButtonBarBinding.bind(toolbarView);

                viewId = R.id.member_list_body;
                LinearLayout bodyLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (bodyLayout != null) {
                    viewId = R.id.member_list_header;
                    View statusView = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (statusView != null) {
                        // The header include is also bound here, before the logo lookup runs.
                        ItineraryBaseBinding statusInclude = ItineraryBaseBinding.bind(statusView);

                        viewId = R.id.member_list_logo;
                        ImageView logoImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (logoImage != null) {
                            viewId = R.id.member_list_content;
                            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (contentLayout != null) {
                                viewId = R.id.member_list_recycler;
                                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                if (recyclerView != null) {
                                    viewId = R.id.member_list_empty_text;
                                    TextView emptyText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                    if (emptyText != null) {
                                        viewId = R.id.member_list_overlay;
                                        RelativeLayout overlayLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                                        if (overlayLayout != null) {
                                            // The root cast comes last, so a root that is not a
                                            // CoordinatorLayout fails only after all children are
                                            // found.
                                            return new ListScreenBinding((CoordinatorLayout) view, titleText,
                                                toolbarInclude, bodyLayout, statusInclude, logoImage, contentLayout,
                                                recyclerView, emptyText, overlayLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // For example, if the recycler is found but the empty text is not, viewId is
        // R.id.member_list_empty_text and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
