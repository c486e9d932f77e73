/*
 * Binds the R.layout.fragment_saved_cards layout. bind requires six views below the root, one of
 * them an included title bar wrapped in ItineraryBaseBinding, and inflate creates the layout and
 * passes it to bind. Fields are assigned once and hold the found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class FlightListBinding implements ViewBinding {
    public final TextView footerText;
    public final TextView headerText;
    public final RecyclerView itemList;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final ItineraryBaseBinding titleBar;
    private final ConstraintLayout rootLayout;

    private FlightListBinding(ConstraintLayout rootLayout, TextView headerText, TextView footerText, LinearLayout leftLayout, LinearLayout rightLayout, RecyclerView itemList, ItineraryBaseBinding titleBar) {
        super();
        this.rootLayout = rootLayout;
        this.headerText = headerText;
        this.footerText = footerText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.itemList = itemList;
        this.titleBar = titleBar;
    }

    /**
     * Lookups run in a fixed order, and the field names differ from the id names:
     * R.id.add_new_card becomes headerText and R.id.saved_cards_list becomes itemList. id tracks
     * the latest lookup so that a failure can name it.
     */
    public static FlightListBinding bind(View rootView) {
        int id = R.id.add_new_card;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if(headerText != null) {
            id = R.id.cards_number;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if(footerText != null) {
                id = R.id.filled_container;
                LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
                if(leftLayout != null) {
                    id = R.id.empty_container;
                    LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
                    if(rightLayout != null) {
                        id = R.id.saved_cards_list;
                        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                        if(itemList != null) {
                            id = R.id.title_bar;
                            View titleBarView = ViewBindings.findChildViewById(rootView, id);
                            if(titleBarView != null) {
                                // The found view is handed to ItineraryBaseBinding.bind, which can
                                // throw for its own missing children.
                                ItineraryBaseBinding titleBar = ItineraryBaseBinding.bind(titleBarView);
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException.
                                return new FlightListBinding(((ConstraintLayout)rootView), headerText, footerText, leftLayout, rightLayout, itemList, titleBar);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, with id still holding that lookup's id; for
        // example, R.id.empty_container when the right layout is missing.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Inflates detached so parent supplies layout parameters, attaches only on request, and binds
     * afterwards, so a missing view throws after the view was already added.
     */
    public static FlightListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_saved_cards, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return FlightListBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
