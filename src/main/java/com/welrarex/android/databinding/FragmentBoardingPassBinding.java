/*
 * Binds the fragment_boarding_pass layout, whose ConstraintLayout root holds a container, a
 * ViewPager, a ScrollableTabLayout and an app bar included from another layout. Both inflate
 * overloads end in bind, which checks each required view in turn and wraps the app bar view in its
 * own ActionBarBinding before it builds this holder. The first missing view ends the process with
 * an exception that carries that view's resource name.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welrarex.android.R;
import com.welrarex.android.utils.widget.ScrollableTabLayout;

public final class FragmentBoardingPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout boardingPassContainer;

  @NonNull
  public final ViewPager boardingPassPager;

  @NonNull
  public final ScrollableTabLayout dialogBoardingpassTabs;

  @NonNull
  public final ActionBarBinding layoutAppbar;

  private FragmentBoardingPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout boardingPassContainer, @NonNull ViewPager boardingPassPager,
      @NonNull ScrollableTabLayout dialogBoardingpassTabs, @NonNull ActionBarBinding layoutAppbar) {
    this.rootView = rootView;
    this.boardingPassContainer = boardingPassContainer;
    this.boardingPassPager = boardingPassPager;
    this.dialogBoardingpassTabs = dialogBoardingpassTabs;
    this.layoutAppbar = layoutAppbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoardingPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoardingPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent only supplying layout params; an attachToParent
    // of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_boarding_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoardingPassBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boarding_pass_container;
      LinearLayout boardingPassContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassContainer == null) {
        break missingId;
      }

      id = R.id.boarding_pass_pager;
      ViewPager boardingPassPager = ViewBindings.findChildViewById(rootView, id);
      if (boardingPassPager == null) {
        break missingId;
      }

      id = R.id.dialog_boardingpass_tabs;
      ScrollableTabLayout dialogBoardingpassTabs = ViewBindings.findChildViewById(rootView, id);
      if (dialogBoardingpassTabs == null) {
        break missingId;
      }

      id = R.id.layout_appbar;
      // The included app bar is looked up as a plain View because its root type belongs to the
      // included layout. It is handed to ActionBarBinding.bind only after the null check, so the
      // nested binding is never built from a missing view.
      View layoutAppbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppbar == null) {
        break missingId;
      }
      ActionBarBinding binding_layoutAppbar = ActionBarBinding.bind(layoutAppbar);

      return new FragmentBoardingPassBinding((ConstraintLayout) rootView, boardingPassContainer,
          boardingPassPager, dialogBoardingpassTabs, binding_layoutAppbar);
    }
    // This is reached only through a break, with id still holding the view whose lookup returned
    // null; getResourceName turns that id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
