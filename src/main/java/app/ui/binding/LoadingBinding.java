/*
 * Binds the loading layout: a ConstraintLayout root with two images, a ProgressBar and a message
 * TextView. Both inflate overloads create the layout detached, optionally attach it, and call
 * bind. bind looks up the four children in order and throws a NullPointerException for the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrarex.android.R;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView messageView;

    private LoadingBinding(@NonNull final ConstraintLayout rootView,
                           @NonNull final ImageView imageOne, @NonNull final ImageView imageTwo,
                           @NonNull final ProgressBar progressBar, @NonNull final TextView messageView) {
        this.rootView = rootView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.progressBar = progressBar;
        this.messageView = messageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return LoadingBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull final LayoutInflater inflater,
                                         @Nullable final ViewGroup parent, final boolean attachToParent) {
        final View root = inflater.inflate(R.layout.loading, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return LoadingBinding.bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull final View rootView) {
        // Before each lookup, id takes that lookup's value, so the throw names the first absent
        // view. If imageOne exists but imageTwo does not, the break happens with id equal to
        // R.id.imageTwo, and the message ends with its resource name.
        int id;
        missingId: {
            id = R.id.imageOne;
            final ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }
            id = R.id.imageTwo;
            final ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }
            id = R.id.progressBar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.messageView;
            final TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView != null) {
                // The root is cast only after all four lookups succeed. A root that is not a
                // ConstraintLayout then gives ClassCastException.
                return new LoadingBinding((ConstraintLayout) rootView, imageOne, imageTwo, progressBar, messageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
