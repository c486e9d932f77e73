/*
 * Turns an already inflated panel view tree into typed fields. bind looks up two nested
 * ConstraintLayouts, a button and six labels under a ConstraintLayout root, and returns an object
 * holding them; getRoot hands the root back. There is only bind here, so the caller must inflate
 * the layout and pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;

public final class ButtonPanelBinding implements ViewBinding {
    /**
     * The root passed to bind, cast but otherwise the same view the caller supplied; getRoot
     * returns it.
     */
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final AppCompatButton actionButton;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final TextView sixthLabel;

    private ButtonPanelBinding(ConstraintLayout rootLayout, ConstraintLayout topLayout,
            ConstraintLayout bottomLayout, AppCompatButton actionButton, TextView firstLabel,
            TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
            TextView sixthLabel) {
        this.rootLayout = rootLayout;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.actionButton = actionButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing view. id is assigned before each
     * lookup, so after a break out of the labelled block it still names the view that was not
     * found. For example, if the button is absent, topLayout and bottomLayout are found, id holds
     * ResourceIds.panelButton and the exception names that resource; the labels after it are never
     * searched.
     */
    public static ButtonPanelBinding bind(View rootView) {
        int id;
        missing_id: {
            id = ResourceIds.topLayout;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missing_id;
            }
            id = ResourceIds.lowerLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missing_id;
            }
            id = ResourceIds.panelButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missing_id;
            }
            id = ResourceIds.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missing_id;
            }
            id = ResourceIds.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missing_id;
            }
            id = ResourceIds.thirdLabel;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missing_id;
            }
            id = ResourceIds.fourthLabel;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missing_id;
            }
            id = ResourceIds.fifthLabel;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missing_id;
            }
            id = ResourceIds.sixthLabel;
            TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
            if (sixthLabel == null) {
                break missing_id;
            }
            // The root is cast only after all nine lookups succeed, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view message.
            return new ButtonPanelBinding((ConstraintLayout) rootView, topLayout, bottomLayout,
                    actionButton, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel,
                    sixthLabel);
        }
        // getResourceName turns the numeric id into its full resource name so the message is
        // readable. The exception thrown is a NullPointerException carrying that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
