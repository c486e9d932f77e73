/*
 * Binds a LinearLayout root that holds a toolbar view and a content view, and wraps each of them
 * in its own nested binding. bind looks up the toolbar first and the content second, and returns
 * only when both exist. inflate builds the layout and then always goes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class ContainerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ItineraryBaseBinding toolbarBinding;

    @NonNull
    public final FormInputBinding contentBinding;

    private ContainerBinding(@NonNull LinearLayout linearLayout, @NonNull ItineraryBaseBinding itineraryBaseBinding, @NonNull FormInputBinding formInputBinding) {
        this.rootView = linearLayout;
        this.toolbarBinding = itineraryBaseBinding;
        this.contentBinding = formInputBinding;
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View view) {
        // id always holds the last id looked up, so the exception names the first view that was
        // not found. For example, a found toolbar with no content view reports the content id.
        int id = R.id.toolbar;
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView != null) {
            ItineraryBaseBinding itineraryBaseBinding = ItineraryBaseBinding.bind(toolbarView);
            int contentId = R.id.content;
            View contentView = ViewBindings.findChildViewById(view, contentId);
            if (contentView != null) {
                // The root itself must be a LinearLayout, or this cast throws ClassCastException.
                return new ContainerBinding((LinearLayout) view, itineraryBaseBinding, FormInputBinding.bind(contentView));
            }
            id = contentId;
        }
        // The failure is reported as a NullPointerException whose message carries the resource
        // name of the id held at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        // The parent is given only so the inflater can build layout parameters, with attach set to
        // false. Attaching happens below when requested, so bind always receives the inflated
        // root.
        View root = layoutInflater.inflate(R.layout.sign_up_container, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
