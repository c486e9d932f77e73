/*
 * Binds the one required child of a compact bar, a LinearLayout under compactContentId, to a root
 * kept as a plain View, so any root type is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;

public final class CompactBarBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout contentLayout;

    private CompactBarBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CompactBarBinding bind(@NonNull View rootView) {
        // With only one lookup there is no labeled block; a null result throws a
        // NullPointerException that names compactContentId's resource.
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, ResourceIds.compactContentId);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(ResourceIds.compactContentId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new CompactBarBinding(rootView, contentLayout);
    }
}
