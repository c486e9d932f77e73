/*
 * Binds the indicated_pager layout, a ConstraintLayout root with one IndicatedPager child. Either
 * inflate overload creates the layout detached and hands its root to bind. bind returns a binding
 * when the pager is found and otherwise throws a NullPointerException naming R.id.pager's
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.misavex.android.viewpager.IndicatedPager;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class IndicatedPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IndicatedPager pager;

    private IndicatedPagerBinding(@NonNull final ConstraintLayout rootView,
                                  @NonNull final IndicatedPager pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IndicatedPagerBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return IndicatedPagerBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static IndicatedPagerBinding inflate(@NonNull final LayoutInflater inflater,
                                                @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.indicated_pager, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return IndicatedPagerBinding.bind(root);
    }

    @NonNull
    public static IndicatedPagerBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = R.id.pager;
            final IndicatedPager pager = ViewBindings.findChildViewById(rootView, id);
            // The root is cast only after the pager is found. A root that is not a
            // ConstraintLayout then fails with ClassCastException rather than the missing-view
            // error.
            if (pager != null) {
                return new IndicatedPagerBinding((ConstraintLayout) rootView, pager);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
