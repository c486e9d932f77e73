/*
 * Declares the abstract data-binding type for the requirements document item layout, exposing nine
 * child views as public final fields set through the protected constructor. Instances come from
 * the data-binding library rather than from a constructor call here. The inflate variants go
 * through ViewDataBinding.inflateInternal with this layout's id, and bind goes through
 * ViewDataBinding's bind with the same id. The non-deprecated overloads only supply
 * DataBindingUtil.getDefaultComponent() and forward to their deprecated counterparts.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrarex.android.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class RequirementsDocumentItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView downArrowPax;

  @NonNull
  public final LinearLayout linearRequiredSections;

  @NonNull
  public final ConstraintLayout paxCon;

  @NonNull
  public final ExpandableLayout paxEnpandable;

  @NonNull
  public final ImageView paxIcon;

  @NonNull
  public final View paxSeperator;

  @NonNull
  public final TextView paxTitle;

  @NonNull
  public final ConstraintLayout singlePaxDetails;

  @NonNull
  public final LinearLayout singlePaxDetails1;

  /**
   * Protected, so only a subclass calls it. The views are stored as given, with no null check
   * here, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected RequirementsDocumentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView downArrowPax, LinearLayout linearRequiredSections, ConstraintLayout paxCon,
      ExpandableLayout paxEnpandable, ImageView paxIcon, View paxSeperator, TextView paxTitle,
      ConstraintLayout singlePaxDetails, LinearLayout singlePaxDetails1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downArrowPax = downArrowPax;
    this.linearRequiredSections = linearRequiredSections;
    this.paxCon = paxCon;
    this.paxEnpandable = paxEnpandable;
    this.paxIcon = paxIcon;
    this.paxSeperator = paxSeperator;
    this.paxTitle = paxTitle;
    this.singlePaxDetails = singlePaxDetails;
    this.singlePaxDetails1 = singlePaxDetails1;
  }

  @NonNull
  public static RequirementsDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards, keeping root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static RequirementsDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and attaches it to root itself when attachToRoot is true, so
    // no separate addView step is needed.
    return ViewDataBinding.<RequirementsDocumentItemBinding>inflateInternal(inflater, R.layout.requirements_document_item, root, attachToRoot, component);
  }

  @NonNull
  public static RequirementsDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, then forwards to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static RequirementsDocumentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, passing the given component through.
    return ViewDataBinding.<RequirementsDocumentItemBinding>inflateInternal(inflater, R.layout.requirements_document_item, null, false, component);
  }

  public static RequirementsDocumentItemBinding bind(@NonNull View view) {
    // Supplies the default component and forwards to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static RequirementsDocumentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds the existing view against this layout id through the library and casts the result to
    // this type.
    return (RequirementsDocumentItemBinding)bind(component, view, R.layout.requirements_document_item);
  }
}
