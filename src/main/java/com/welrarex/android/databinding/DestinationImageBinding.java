/*
 * Binds the destination_image layout, which has a LinearLayout root and one required ImageView.
 * inflate builds the layout and passes its root to bind; bind finds the image, fails with a
 * NullPointerException naming the id if the image is absent, and otherwise stores the root both as
 * rootView and as mainLayout.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DestinationImageBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView image;

    /**
     * The same object as rootView; bind passes the cast root for both.
     */
    public final LinearLayout mainLayout;

    private DestinationImageBinding(LinearLayout rootView, ImageView image, LinearLayout mainLayout)
    {
        this.rootView = rootView;
        this.image = image;
        this.mainLayout = mainLayout;
    }

    @Override
    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static DestinationImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DestinationImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // Inflated unattached; when attachToParent is true, parent must be non-null for the
        // addView below.
        View root = (View)inflater.inflate(R.layout.destination_image, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    public static DestinationImageBinding bind(View rootView)
    {
        // The image id is taken from the com.zenvoto R class, not the app's own R, so the layout
        // must use that same id.
        int id = com.zenvoto.R.id.image;
        ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is cast only after the image is found, so a missing image is reported before a
        // wrong root type could raise ClassCastException.
        LinearLayout mainLayout = (LinearLayout)rootView;
        return new DestinationImageBinding(mainLayout, image, mainLayout);
    }
}
