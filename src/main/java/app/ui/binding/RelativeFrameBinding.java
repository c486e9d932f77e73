/*
 * Binds the relative_frame layout under a RelativeLayout root: a ConstraintLayout, two
 * FrameLayouts, an ImageView and an included toolbar view wrapped in its own AppBarToolbarBinding.
 * inflate creates the layout detached, attaches it on request and calls bind. bind looks up the
 * five children in a fixed order and throws a NullPointerException naming the first one absent.
 * The nested binding is built as soon as its view is found, before the remaining lookups run.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class RelativeFrameBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final AppBarToolbarBinding sectionBinding;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final ImageView imageView;

    private RelativeFrameBinding(@NonNull final RelativeLayout rootView,
                                 @NonNull final ConstraintLayout container,
                                 @NonNull final FrameLayout leftFrame,
                                 @NonNull final AppBarToolbarBinding sectionBinding,
                                 @NonNull final FrameLayout rightFrame,
                                 @NonNull final ImageView imageView) {
        this.rootView = rootView;
        this.container = container;
        this.leftFrame = leftFrame;
        this.sectionBinding = sectionBinding;
        this.rightFrame = rightFrame;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelativeFrameBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return RelativeFrameBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static RelativeFrameBinding inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.relative_frame, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return RelativeFrameBinding.bind(root);
    }

    @NonNull
    public static RelativeFrameBinding bind(@NonNull final View rootView) {
        // Before each lookup, id takes that lookup's value. If container, leftFrame and the
        // toolbar view all exist but rightFrame does not, the message names
        // R.id.relativeFrameOverlay.
        int id;
        missingId: {
            id = R.id.relativeFrameContent;
            final ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.fragment_container;
            // leftFrame comes from R.id.fragment_container, not from an id matching the field
            // name, so changing that id in the layout means changing this line.
            final FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
            if (leftFrame == null) {
                break missingId;
            }
            id = R.id.relativeFrameToolbar;
            final View viewsectionBinding = ViewBindings.findChildViewById(rootView, id);
            if (viewsectionBinding == null) {
                break missingId;
            }
            // Any exception from AppBarToolbarBinding.bind propagates before rightFrame and
            // imageView are checked. An error inside the included layout therefore surfaces ahead
            // of a later missing view.
            final AppBarToolbarBinding sectionBinding = AppBarToolbarBinding.bind(viewsectionBinding);
            id = R.id.relativeFrameOverlay;
            final FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
            if (rightFrame == null) {
                break missingId;
            }
            id = R.id.relativeFrameIcon;
            final ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                // The root is cast to RelativeLayout only after every lookup succeeds, so a wrong
                // root type gives ClassCastException.
                return new RelativeFrameBinding((RelativeLayout) rootView, container, leftFrame, sectionBinding, rightFrame, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
