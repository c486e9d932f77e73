/*
 * Binds a layout whose root LinearLayout is also its content. No child lookups happen, and the
 * same view is stored as both the root and contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class LinearLayoutBinding implements ViewBinding {
    public final LinearLayout contentLayout;
    private final LinearLayout linearLayout;

    private LinearLayoutBinding(LinearLayout linearLayout, LinearLayout layout) {
        this.linearLayout = linearLayout;
        this.contentLayout = layout;
    }

    /**
     * Throws NullPointerException for a null view and ClassCastException when the view is not a
     * LinearLayout.
     */
    public static LinearLayoutBinding bind(View rootView) {
        if(rootView != null) {
            return new LinearLayoutBinding(((LinearLayout)rootView), ((LinearLayout)rootView));
        }
        throw new NullPointerException("rootView");

    }

    /**
     * Inflates detached, attaches only on request, then binds; here bind cannot fail on a missing
     * child.
     */
    public static LinearLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.linear_layout, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }
        return LinearLayoutBinding.bind(view);
    }

    public LinearLayout getRoot() {
        return this.linearLayout;
    }
}
