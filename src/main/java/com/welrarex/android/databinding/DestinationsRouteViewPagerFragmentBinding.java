/*
 * Declares the data-binding contract for the destinations_route_view_pager_fragment layout: public
 * references to its views, one bindable boolean, and static factories that inflate that layout or
 * bind an existing view. Each factory funnels into ViewDataBinding.inflateInternal or bind with
 * this layout id, and uses DataBindingUtil's default component when none is passed. The setter is
 * abstract, so a concrete subclass decides how a change to the flag reaches the views, while the
 * getter only reads the stored field.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.welrarex.android.R;

public abstract class DestinationsRouteViewPagerFragmentBinding extends ViewDataBinding {
    public final AppBarLayout appbar;

    public final ConstraintLayout contactPanelContainer;

    public final ViewPager2 destRouteViewPager;

    public final TextView destination;

    public final LinearLayout destinationRoute;

    public final FrameLayout progressBar;

    public final ImageView progressGif;

    public final TextView routeMap;

    public final Toolbar toolbar;

    public final ImageView toolbarBackIcon;

    public final ConstraintLayout toolbarConstraint;

    @Bindable
    protected boolean mDestinationSelected;

    protected DestinationsRouteViewPagerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, ConstraintLayout contactPanelContainer, ViewPager2 destRouteViewPager, TextView destination, LinearLayout destinationRoute, FrameLayout progressBar, ImageView progressGif, TextView routeMap, Toolbar toolbar, ImageView toolbarBackIcon, ConstraintLayout toolbarConstraint)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.contactPanelContainer = contactPanelContainer;
        this.destRouteViewPager = destRouteViewPager;
        this.destination = destination;
        this.destinationRoute = destinationRoute;
        this.progressBar = progressBar;
        this.progressGif = progressGif;
        this.routeMap = routeMap;
        this.toolbar = toolbar;
        this.toolbarBackIcon = toolbarBackIcon;
        this.toolbarConstraint = toolbarConstraint;
    }

    /**
     * Attaching is forwarded to inflateInternal instead of being done with addView, unlike the
     * plain view bindings in this package.
     */
    public static DestinationsRouteViewPagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
    {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DestinationsRouteViewPagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
    {
        // The result is cast to this type, so the layout id must resolve to a binding of this
        // class; otherwise a ClassCastException follows.
        return (DestinationsRouteViewPagerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.destinations_route_view_pager_fragment, root, attachToRoot, component);
    }

    public static DestinationsRouteViewPagerFragmentBinding inflate(LayoutInflater inflater)
    {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DestinationsRouteViewPagerFragmentBinding inflate(LayoutInflater inflater, Object component)
    {
        return (DestinationsRouteViewPagerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.destinations_route_view_pager_fragment, null, false, component);
    }

    public static DestinationsRouteViewPagerFragmentBinding bind(View view)
    {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DestinationsRouteViewPagerFragmentBinding bind(View view, Object component)
    {
        // Delegates to the static ViewDataBinding.bind with this layout id, so view is expected to
        // be the root of an inflated destinations_route_view_pager_fragment layout.
        return (DestinationsRouteViewPagerFragmentBinding)bind(component, view, R.layout.destinations_route_view_pager_fragment);
    }

    public abstract void setDestinationSelected(boolean DestinationSelected);

    /**
     * Reads the field directly; it reflects the last value passed to the setter, and is false
     * before any call.
     */
    public boolean getDestinationSelected()
    {
        return mDestinationSelected;
    }
}
