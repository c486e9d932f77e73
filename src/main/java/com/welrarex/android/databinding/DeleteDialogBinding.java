/*
 * Holds the views of the delete_dialog layout: a root LinearLayout, two images, a title and
 * message text, and two buttons. inflate builds the layout and hands its root to bind, which
 * requires all six child views. The children are searched in a fixed order: cancel_image,
 * dialof_message, dialog_title, purple_button, warning_image, then white_button. The first one not
 * found ends binding with a NullPointerException carrying that view's resource name.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class DeleteDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind passes the cast root for both parameters.
     */
    public final LinearLayout alertModalDialog;

    public final AppCompatImageView cancelImage;

    public final TextView dialofMessage;

    public final TextView dialogTitle;

    public final AppCompatButton purpleButton;

    public final AppCompatImageView warningImage;

    public final AppCompatButton whiteButton;

    private DeleteDialogBinding(LinearLayout rootView, LinearLayout alertModalDialog, AppCompatImageView cancelImage, TextView dialofMessage, TextView dialogTitle, AppCompatButton purpleButton, AppCompatImageView warningImage, AppCompatButton whiteButton)
    {
        this.rootView = rootView;
        this.alertModalDialog = alertModalDialog;
        this.cancelImage = cancelImage;
        this.dialofMessage = dialofMessage;
        this.dialogTitle = dialogTitle;
        this.purpleButton = purpleButton;
        this.warningImage = warningImage;
        this.whiteButton = whiteButton;
    }

    @Override
    public LinearLayout getRoot()
    {
        return rootView;
    }

    public static DeleteDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DeleteDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
    {
        // A parent, if given, only shapes layout parameters; when attachToParent is true it must
        // be non-null, because the view is added to it by hand.
        View root = (View)inflater.inflate(R.layout.delete_dialog, parent, false);
        if (attachToParent)
            parent.addView(root);

        return bind(root);
    }

    public static DeleteDialogBinding bind(View rootView)
    {
        // Updated before each lookup, so when a search returns null and control breaks out of the
        // labelled block, id still names the view that was missing. For example, if purple_button
        // is absent, the message names purple_button even though the three views before it were
        // found.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view error.
            LinearLayout alertModalDialog = (LinearLayout)rootView;
            id = R.id.cancel_image;
            AppCompatImageView cancelImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
            if (cancelImage != null) {
                id = R.id.dialof_message;
                TextView dialofMessage = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (dialofMessage != null) {
                    id = R.id.dialog_title;
                    TextView dialogTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (dialogTitle != null) {
                        id = R.id.purple_button;
                        AppCompatButton purpleButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
                        if (purpleButton != null) {
                            id = R.id.warning_image;
                            AppCompatImageView warningImage = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                            if (warningImage != null) {
                                id = R.id.white_button;
                                AppCompatButton whiteButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, id);
                                // The constructor is reached only when all six lookups succeed;
                                // any null result falls through to the break.
                                if (whiteButton != null)
                                    return new DeleteDialogBinding(alertModalDialog, alertModalDialog, cancelImage, dialofMessage, dialogTitle, purpleButton, warningImage, whiteButton);
                            }
                        }
                    }
                }
            }

            break missingId;
        }

        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
