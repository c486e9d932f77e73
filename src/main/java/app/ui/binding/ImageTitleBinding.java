/*
 * Binds the imageTitle layout, whose ConstraintLayout root is exposed twice: as rootView through
 * getRoot and as the public contentLayout, both the same object. inflate creates the layout
 * detached, attaches it on request and calls bind. bind finds an image view and a title view and
 * throws a NullPointerException naming whichever it reaches first that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceLayouts;
import com.welrarex.android.R;

public final class ImageTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleView;

    private ImageTitleBinding(@NonNull final ConstraintLayout rootView,
                              @NonNull final ConstraintLayout contentLayout, @NonNull final ImageView imageView,
                              @NonNull final TextView titleView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTitleBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(ResourceLayouts.imageTitle, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return ImageTitleBinding.bind(root);
    }

    @NonNull
    public static ImageTitleBinding bind(@NonNull final View rootView) {
        // Before each lookup, id takes that lookup's value, so the throw names the absent view. If
        // only the title is missing, the message ends with ResourceIds.titleView's resource name.
        int id;
        missingId: {
            // The cast runs before any lookup. A root of another type therefore fails with
            // ClassCastException even when both child views exist.
            final ConstraintLayout contentLayout = (ConstraintLayout) rootView;
            id = R.id.imageView;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ResourceIds.titleView;
            final TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                return new ImageTitleBinding((ConstraintLayout) rootView, contentLayout, imageView, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
