/*
 * Binds a ConstraintLayout row from R.layout.profile_picker_row that holds an inner
 * ConstraintLayout and five text views. inflate creates the row and passes it to bind. bind looks
 * up the six ids in order, each nested under the previous null check, and builds the binding only
 * when all are found; otherwise it throws an exception naming the first absent id. Unlike in
 * DetailsBinding, contentLayout here is a separate child found by id, not the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrarex.android.R;

public final class TextRowsBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The root passed to bind; it is a different view from contentLayout.
     */
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    /**
     * The text fields map to ids in bind order: firstText to R.id.profile_picker_row_name,
     * secondText to R.id.profile_picker_row_passport, thirdText to
     * R.id.profile_picker_row_passport_exp, fourthText to
     * R.id.profile_picker_row_passport_exp_value, and fifthText to
     * R.id.profile_picker_row_passport_value.
     */
    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    private TextRowsBinding(
        ConstraintLayout rootLayout,
        ConstraintLayout contentLayout,
        TextView firstText,
        TextView secondText,
        TextView thirdText,
        TextView fourthText,
        TextView fifthText
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

    public static TextRowsBinding inflate(
        LayoutInflater inflater,
        ViewGroup parent,
        boolean attachToParent
    ) {
        // With attachToRoot set to false, the row root itself is returned; parent must be non-null
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.profile_picker_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TextRowsBinding bind(View view) {
        // The inner layout is looked up first, so when it is absent the message names
        // R.id.profile_picker_row_foreground.
        int viewId = R.id.profile_picker_row_foreground;
        ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
        if (contentLayout != null) {
            viewId = R.id.profile_picker_row_name;
            TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
            if (firstText != null) {
                viewId = R.id.profile_picker_row_passport;
                TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                if (secondText != null) {
                    viewId = R.id.profile_picker_row_passport_exp;
                    TextView thirdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                    if (thirdText != null) {
                        viewId = R.id.profile_picker_row_passport_exp_value;
                        TextView fourthText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                        if (fourthText != null) {
                            viewId = R.id.profile_picker_row_passport_value;
                            TextView fifthText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, viewId);
                            if (fifthText != null) {
                                // The root cast comes last, so a root that is not a
                                // ConstraintLayout fails only after all six children are found.
                                return new TextRowsBinding((ConstraintLayout) view, contentLayout, firstText,
                                    secondText, thirdText, fourthText, fifthText);
                            }
                        }
                    }
                }
            }
        }

        // viewId holds the last id tried; for example, it is
        // R.id.profile_picker_row_passport_value when only that view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(viewId)));
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
