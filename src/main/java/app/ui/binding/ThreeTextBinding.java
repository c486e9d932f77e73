/*
 * Binds a layout of three AppCompatTextView children under a ConstraintLayout root, inflated from
 * R.layout.dialog_three_text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ThreeTextBinding implements ViewBinding {
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final AppCompatTextView thirdText;
    private final ConstraintLayout rootLayout;

    private ThreeTextBinding(ConstraintLayout rootLayout, AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView thirdText) {
        super();
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Looks up R.id.btn_ok, R.id.message and R.id.title in that order, as firstText, secondText
     * and thirdText. id holds the latest lookup so the exception names the first missing view. A
     * found view that is not an AppCompatTextView throws ClassCastException at the assignment.
     */
    public static ThreeTextBinding bind(View rootView) {
        AppCompatTextView thirdText;
        String resourceName;
        int id = R.id.btn_ok;
        AppCompatTextView firstText = ViewBindings.findChildViewById(rootView, id);
        if(firstText != null) {
            id = R.id.message;
            AppCompatTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if(secondText != null) {
                id = R.id.title;
                thirdText = ViewBindings.findChildViewById(rootView, id);
                if(thirdText != null) {
                    return new ThreeTextBinding(((ConstraintLayout)rootView), firstText, secondText, thirdText);
                }
            }
        }

        resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    /**
     * Inflates detached so parent supplies layout parameters, adds the view only when
     * attachToParent is true, then binds; a missing child therefore throws after the view was
     * added.
     */
    public static ThreeTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_three_text, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return ThreeTextBinding.bind(view);
    }

    public ConstraintLayout getRoot() {
        // Returns the root that bind cast to ConstraintLayout.
        return this.rootLayout;
    }
}
