/*
 * Connects the signup screen layout to typed view references. Either inflate overload builds the
 * tree from R.layout.activity_signup and passes its root to bind. bind looks up five required
 * children and wraps the app bar child in a nested ActionBarBinding. If any child is absent, bind
 * throws rather than returning a partly filled object, so every public field is set once a binding
 * exists.
 */
package com.welrarex.android.databinding;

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

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contactPanelContainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds a binding for the included app bar rather than the raw view, so the app bar's own
   * children are reached through it.
   */
  @NonNull
  public final ActionBarBinding layoutAppbar;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView progressGif;

  private ActivitySignupBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contactPanelContainer, @NonNull FrameLayout fragmentContainer,
      @NonNull ActionBarBinding layoutAppbar, @NonNull FrameLayout progressBar,
      @NonNull ImageView progressGif) {
    this.rootView = rootView;
    this.contactPanelContainer = contactPanelContainer;
    this.fragmentContainer = fragmentContainer;
    this.layoutAppbar = layoutAppbar;
    this.progressBar = progressBar;
    this.progressGif = progressGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters. Attaching
    // is done separately below, so a null parent works when attachToParent is false, but
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contact_panel_container;
      ConstraintLayout contactPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (contactPanelContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      View layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups
      // run.
      ActionBarBinding binding_layoutAppbar = ActionBarBinding.bind(layoutAppbar);

      id = R.id.progress_bar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressGif;
      ImageView progressGif = ViewBindings.findChildViewById(rootView, id);
      if (progressGif == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivitySignupBinding((RelativeLayout) rootView, contactPanelContainer,
          fragmentContainer, binding_layoutAppbar, progressBar, progressGif);
    }
    // Reached only through a break, so id still holds the failed lookup: if fragment_container is
    // absent, its resource name goes into the message and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
