/*
 * Abstract data-binding holder for the dialog layout. It exposes final references to the layout's
 * divider, footer, labels, images and included title bar binding, and two inflate overloads build
 * instances through the data-binding runtime. It declares no bindable variables, so after
 * inflation callers work with the views directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIdsA;

public abstract class DialogBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView footer;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final TextView label;

    /**
     * The included title bar, exposed as its own binding. DialogBindingImpl registers it as a
     * contained binding, so its pending bindings run along with this one's.
     */
    @NonNull
    public final ItineraryBaseBinding left;

    @NonNull
    public final ImageView leftText;

    @NonNull
    public final ImageView rightText;

    @NonNull
    public final TextView status;

    /**
     * The parameter order differs from the field order, with left second; subclasses must pass
     * their arguments in this order.
     */
    protected DialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, ItineraryBaseBinding left, ImageView footer,
            TextView footerLabel, TextView label, ImageView leftText, ImageView rightText,
            TextView status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.left = left;
        this.footer = footer;
        this.footerLabel = footerLabel;
        this.label = label;
        this.leftText = leftText;
        this.rightText = rightText;
        this.status = status;
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is passed on to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, ResourceIdsA.dialog, root, attachToRoot, component);
    }
}
