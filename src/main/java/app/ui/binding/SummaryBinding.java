/*
 * View binding for the summary layout. inflate creates the view tree and passes it to bind, which
 * requires a title text and two linear layouts among the root's children. bind throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsA;

public final class SummaryBinding implements a_2 {
    private final ConstraintLayout root;
    public final AppCompatTextView titleText;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;

    private SummaryBinding(ConstraintLayout root, AppCompatTextView titleText, LinearLayout firstLayout, LinearLayout secondLayout) {
        this.root = root;
        this.titleText = titleText;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
    }

    public static SummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsA.summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast only when the holder is built, so a root that is not a ConstraintLayout
     * fails with ClassCastException after all three lookups have passed.
     */
    public static SummaryBinding bind(View rootView) {
        // On the first missing view, leave the block and report its id.
        int id;
        // The lookups run in a fixed order: title, first layout, second layout. The first one that
        // returns null is the one reported.
        missingId: {
            id = ResourceIds.summaryTitleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.summaryFirstLayout;
            LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = ResourceIds.summarySecondLayout;
            LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }
            return new SummaryBinding((ConstraintLayout) rootView, titleText, firstLayout,
                    secondLayout);
        }
        // id holds whichever of the three lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
