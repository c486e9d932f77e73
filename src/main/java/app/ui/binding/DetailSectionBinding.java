/*
 * Inflates the detail_section layout detached, then hands its root to bind. bind looks up a text
 * view and two included views under the root and wraps each included view in its own binding. If a
 * view is missing, bind throws a NullPointerException naming that view's resource, and the root
 * must be a ConstraintLayout for the final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;
import com.welrarex.android.databinding.OriginDestinationFieldsBinding;

/**
 * Holds the detail section layout. It nests a LabelBinding2 and an OriginDestinationFieldsBinding, each bound
 * from an included child view.
 */
public final class DetailSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final LabelBinding2 headerSection;

    @NonNull
    public final OriginDestinationFieldsBinding detailSection;

    private DetailSectionBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView textView,
                                 @NonNull final LabelBinding2 headerSection,
                                 @NonNull final OriginDestinationFieldsBinding detailSection) {
        this.rootView = rootView;
        this.textView = textView;
        this.headerSection = headerSection;
        this.detailSection = detailSection;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailSectionBinding inflate(@NonNull final LayoutInflater inflater,
                                               @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent. Parent
        // still supplies the layout params, and attaching by hand afterwards keeps root as the
        // view that bind expects.
        final View root = inflater.inflate(R.layout.detail_section, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return DetailSectionBinding.bind(root);
    }

    @NonNull
    public static DetailSectionBinding bind(@NonNull final View rootView) {
        // Before each lookup, id is set to the id of that lookup, so after a break the throw names
        // exactly the missing view. For example, if headerSection is absent, the message ends with
        // that id's resource name.
        int id;
        missingId: {
            id = R.id.textView;
            final TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.headerSection;
            final View viewheaderSection = ViewBindings.findChildViewById(rootView, id);
            if (viewheaderSection == null) {
                break missingId;
            }
            // The included header is bound before detailSection is looked up. Any exception from
            // LabelBinding2.bind therefore propagates first and is not converted into the
            // missing-view message below.
            final LabelBinding2 headerSection = LabelBinding2.bind(viewheaderSection);
            id = R.id.detailSection;
            final View viewdetailSection = ViewBindings.findChildViewById(rootView, id);
            if (viewdetailSection != null) {
                // The nested OriginDestinationFieldsBinding.bind call may throw for views missing inside the
                // included layout.
                final OriginDestinationFieldsBinding detailSection = OriginDestinationFieldsBinding.bind(viewdetailSection);
                return new DetailSectionBinding((ConstraintLayout) rootView, textView, headerSection, detailSection);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
