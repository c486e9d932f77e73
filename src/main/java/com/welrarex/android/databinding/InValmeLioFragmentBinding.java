/*
 * Declares the data-binding type for the in_flight_menu_fragment layout, exposing its pager, left
 * and right navigation images, progress views, separator and an included title-bar binding as
 * final fields. The class is abstract and declares no bindable variables; rebinding work belongs
 * to a concrete ViewDataBinding subclass. Every inflate and bind overload resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, differing only
 * in parent, attachment and binding component.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;
import com.welrarex.android.utils.widget.PhotoViewPager;

public abstract class InValmeLioFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View haderSeparator;

  @NonNull
  public final PhotoViewPager inValmeLioPager;

  /**
   * Nested binding for an included layout, so its views are reached through this object rather
   * than as direct fields.
   */
  @NonNull
  public final IncludeDialogTitlebarBinding include;

  @NonNull
  public final AppCompatImageView leftNav;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ImageView progressGif;

  @NonNull
  public final AppCompatImageView rightNav;

  /**
   * _localFieldCount is passed through to ViewDataBinding, which sizes its tracking of observed
   * fields by it.
   */
  protected InValmeLioFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View haderSeparator, PhotoViewPager inValmeLioPager, IncludeDialogTitlebarBinding include,
      AppCompatImageView leftNav, FrameLayout progressBar, ImageView progressGif,
      AppCompatImageView rightNav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.haderSeparator = haderSeparator;
    this.inValmeLioPager = inValmeLioPager;
    this.include = include;
    this.leftNav = leftNav;
    this.progressBar = progressBar;
    this.progressGif = progressGif;
    this.rightNav = rightNav;
  }

  @NonNull
  public static InValmeLioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component DataBindingUtil holds as default, which is null unless one was set
    // with setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InValmeLioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<InValmeLioFragmentBinding>inflateInternal(inflater, R.layout.in_flight_menu_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static InValmeLioFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InValmeLioFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<InValmeLioFragmentBinding>inflateInternal(inflater, R.layout.in_flight_menu_fragment, null, false, component);
  }

  @NonNull
  public static InValmeLioFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InValmeLioFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from in_flight_menu_fragment; the layout id is what
    // lets data binding pick the matching concrete class.
    return (InValmeLioFragmentBinding)bind(component, view, R.layout.in_flight_menu_fragment);
  }
}
