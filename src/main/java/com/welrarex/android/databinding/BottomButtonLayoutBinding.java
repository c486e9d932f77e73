/*
 * Binds bottom_button_layout, whose root is a LinearLayout with one required AppCompatTextView at
 * bottom_button. inflate builds the tree and optionally attaches it to a parent. bind checks for
 * that child and returns a binding in which bottomButtonContainer and getRoot refer to the same
 * LinearLayout.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrarex.android.R;

public final class BottomButtonLayoutBinding implements ViewBinding {
    public final AppCompatTextView bottomButton;
    /**
     * Not looked up by id: bind assigns the root itself, so this field and getRoot() are the same
     * object.
     */
    public final LinearLayout bottomButtonContainer;
    private final LinearLayout rootView;

    private BottomButtonLayoutBinding(LinearLayout rootView, AppCompatTextView bottomButton, LinearLayout bottomButtonContainer) {
        this.rootView = rootView;
        this.bottomButton = bottomButton;
        this.bottomButtonContainer = bottomButtonContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static BottomButtonLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BottomButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomButtonLayoutBinding bind(View rootView) {
        // The only lookup, so no id variable is needed; a missing bottom_button throws right away
        // and names it.
        AppCompatTextView bottomButton = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.bottom_button);
        if (bottomButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottom_button)));
        }
        // rootView must be a LinearLayout; the same object is cast once for this field and again
        // for the root.
        LinearLayout bottomButtonContainer = (LinearLayout) rootView;
        return new BottomButtonLayoutBinding((LinearLayout) rootView, bottomButton, bottomButtonContainer);
    }
}
