/*
 * Binds the booking_fragment_select_flight layout: forty descendant views become typed public
 * fields, and getRoot returns the ConstraintLayout root. Both inflate overloads build the tree and
 * hand the root to bind. bind looks the views up one by one in a fixed order, and each lookup is
 * nested inside the success of the one before. When all forty are found, the private constructor
 * stores them; the first lookup that returns null ends the chain, and bind throws with that view's
 * resource name. The class sets no text, listeners, adapters or visibility on any view.
 */
package com.welrarex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welrarex.android.R;

import me.didik.component.StickyNestedScrollView;

/**
 * Every field is final and is assigned once in the constructor with the exact view object bind
 * found, so two bindings built from the same root refer to the same views; final stops the field
 * from being reassigned, not the view from being changed.
 */
public final class BookingFragmentSelectFlightBinding implements ViewBinding {
    /**
     * Each field's declared type is the class that bind casts to, so the view at that id must be
     * that class or a subclass; cbxContent, for example, needs an AppCompatTextView, and a plain
     * TextView there would fail with ClassCastException.
     */
    public final AppCompatTextView cbxContent;
    public final AppCompatTextView cbxDetails;
    public final ConstraintLayout cbxInfoBox;
    /**
     * cbxLogo, flightDepart and flightReturn are the three ImageView fields; the binding sets no
     * drawable on them.
     */
    public final ImageView cbxLogo;
    public final ConstraintLayout departureFlightContainer;
    /**
     * firstNumber, firstPlaceDisplayedInfo, secondNumber and secondPriceDisplayedInfo are declared
     * as plain TextView, so any TextView subclass in the layout passes the cast in bind.
     */
    public final TextView firstNumber;
    public final TextView firstPlaceDisplayedInfo;
    public final ImageView flightDepart;
    public final ImageView flightReturn;
    public final LinearLayout flowBarContainer;
    /**
     * The inbound fields from here to inboundSortByList pair with outbound fields further down,
     * but the two sides differ. inboundEmpty is an AppCompatTextView while outboundEmpty is a
     * plain TextView, and only the outbound side has the extra LinearLayout fields
     * outboundListLinear and outboundScrollHeaderLinear. Code that handles both sides the same way
     * has to allow for this.
     */
    public final AppCompatTextView inboundDate;
    public final AppCompatTextView inboundEmpty;
    /**
     * Holds the RecyclerView only; nothing here attaches an adapter or layout manager, so a caller
     * has to supply both before the list can show rows.
     */
    public final RecyclerView inboundList;
    public final TextView inboundRoute;
    /**
     * Cast to androidx.viewpager.widget.ViewPager, so the view at inbound_scroll_header must be
     * that ViewPager or a subclass; ViewPager2 is a different class and would fail the cast.
     */
    public final ViewPager inboundScrollHeader;
    public final TextView inboundSortBy;
    public final TextView inboundSortByList;
    /**
     * The layout*Container and layout*Header fields are all ConstraintLayout and are looked up
     * independently by id, so their nesting in the XML does not matter to bind; only their
     * presence and class do.
     */
    public final ConstraintLayout layoutInboundContainer;
    public final ConstraintLayout layoutInboundHeader;
    public final ConstraintLayout layoutOutboundContainer;
    public final ConstraintLayout layoutOutboundHeader;
    public final AppCompatTextView outboundDate;
    public final TextView outboundEmpty;
    public final RecyclerView outboundList;
    /**
     * outboundListLinear and outboundScrollHeaderLinear have no inbound counterpart, yet bind
     * still requires both ids to be present.
     */
    public final LinearLayout outboundListLinear;
    public final TextView outboundRoute;
    public final ViewPager outboundScrollHeader;
    public final LinearLayout outboundScrollHeaderLinear;
    public final TextView outboundSortBy;
    public final TextView outboundSortByList;
    /**
     * Never looked up by id: bind casts the view it was given, and getRoot returns it typed as
     * ConstraintLayout so callers need no cast.
     */
    private final ConstraintLayout rootView;
    /**
     * StickyNestedScrollView from me.didik.component is found as a descendant at scroll_layout. It
     * is therefore never the root, which must be a ConstraintLayout.
     */
    public final StickyNestedScrollView scrollLayout;
    public final TextView secondNumber;
    public final TextView secondPriceDisplayedInfo;
    /**
     * R.id.text1 resolves through the app's com.welrarex.android.R, so bind matches the app's own
     * text1 id, which is a different integer from android.R.id.text1; a view tagged with the
     * framework id would not be found.
     */
    public final AppCompatTextView text1;
    /**
     * A ConstraintLayout, not a TextView, so callers cannot call setText on it directly and have
     * to reach any text through its children.
     */
    public final ConstraintLayout tuaInfoText;
    /**
     * The only checkable view in the binding; nothing here reads or sets its checked state or a
     * listener.
     */
    public final AppCompatCheckBox tuaPaymentCheckbox;
    public final AppCompatTextView tuaViewDetails;
    public final AppCompatTextView tuaWarning;
    public final ConstraintLayout tuaWarningContainer;
    /**
     * Also a ConstraintLayout, and the last view that bind looks up.
     */
    public final ConstraintLayout vclubIndicationText;

    /**
     * Private, so the only way to get an instance is bind, which calls this after every view was
     * found. Parameters run rootView first, then the fields in the order bind uses. Many share a
     * type, so two swapped arguments of the same type would still compile; keep this list and the
     * call in bind in step.
     */
    private BookingFragmentSelectFlightBinding(ConstraintLayout rootView, AppCompatTextView cbxContent, AppCompatTextView cbxDetails, ConstraintLayout cbxInfoBox, ImageView cbxLogo, ConstraintLayout departureFlightContainer, TextView firstNumber, TextView firstPlaceDisplayedInfo, ImageView flightDepart, ImageView flightReturn, LinearLayout flowBarContainer, AppCompatTextView inboundDate, AppCompatTextView inboundEmpty, RecyclerView inboundList, TextView inboundRoute, ViewPager inboundScrollHeader, TextView inboundSortBy, TextView inboundSortByList, ConstraintLayout layoutInboundContainer, ConstraintLayout layoutInboundHeader, ConstraintLayout layoutOutboundContainer, ConstraintLayout layoutOutboundHeader, AppCompatTextView outboundDate, TextView outboundEmpty, RecyclerView outboundList, LinearLayout outboundListLinear, TextView outboundRoute, ViewPager outboundScrollHeader, LinearLayout outboundScrollHeaderLinear, TextView outboundSortBy, TextView outboundSortByList, StickyNestedScrollView scrollLayout, TextView secondNumber, TextView secondPriceDisplayedInfo, AppCompatTextView text1, ConstraintLayout tuaInfoText, AppCompatCheckBox tuaPaymentCheckbox, AppCompatTextView tuaViewDetails, AppCompatTextView tuaWarning, ConstraintLayout tuaWarningContainer, ConstraintLayout vclubIndicationText) {
        this.rootView = rootView;
        this.cbxContent = cbxContent;
        this.cbxDetails = cbxDetails;
        this.cbxInfoBox = cbxInfoBox;
        this.cbxLogo = cbxLogo;
        this.departureFlightContainer = departureFlightContainer;
        this.firstNumber = firstNumber;
        this.firstPlaceDisplayedInfo = firstPlaceDisplayedInfo;
        this.flightDepart = flightDepart;
        this.flightReturn = flightReturn;
        this.flowBarContainer = flowBarContainer;
        this.inboundDate = inboundDate;
        this.inboundEmpty = inboundEmpty;
        this.inboundList = inboundList;
        this.inboundRoute = inboundRoute;
        this.inboundScrollHeader = inboundScrollHeader;
        this.inboundSortBy = inboundSortBy;
        this.inboundSortByList = inboundSortByList;
        this.layoutInboundContainer = layoutInboundContainer;
        this.layoutInboundHeader = layoutInboundHeader;
        this.layoutOutboundContainer = layoutOutboundContainer;
        this.layoutOutboundHeader = layoutOutboundHeader;
        this.outboundDate = outboundDate;
        this.outboundEmpty = outboundEmpty;
        this.outboundList = outboundList;
        this.outboundListLinear = outboundListLinear;
        this.outboundRoute = outboundRoute;
        this.outboundScrollHeader = outboundScrollHeader;
        this.outboundScrollHeaderLinear = outboundScrollHeaderLinear;
        this.outboundSortBy = outboundSortBy;
        this.outboundSortByList = outboundSortByList;
        this.scrollLayout = scrollLayout;
        this.secondNumber = secondNumber;
        this.secondPriceDisplayedInfo = secondPriceDisplayedInfo;
        this.text1 = text1;
        this.tuaInfoText = tuaInfoText;
        this.tuaPaymentCheckbox = tuaPaymentCheckbox;
        this.tuaViewDetails = tuaViewDetails;
        this.tuaWarning = tuaWarning;
        this.tuaWarningContainer = tuaWarningContainer;
        this.vclubIndicationText = vclubIndicationText;
    }

    /**
     * Returns the same ConstraintLayout passed to bind; the narrowed return type lets callers use
     * it as a ConstraintLayout without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent and no attach, the inflater has nothing from which to build layout parameters
     * for the root; the caller adds the returned root to a container itself.
     */
    public static BookingFragmentSelectFlightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout parameters during inflation; attaching is done
     * separately below. When attachToParent is true, parent must be non-null, since addView is
     * called on it before bind runs.
     */
    public static BookingFragmentSelectFlightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that the call returns the layout root; with true it
        // would return the parent, and bind would then search and cast the parent instead.
        View root = inflater.inflate(R.layout.booking_fragment_select_flight, parent, false);
        if (attachToParent) {
            // Runs before bind, so if bind throws for a missing view, the root is already a child
            // of parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called directly on a tree inflated elsewhere. rootView must be a ConstraintLayout
     * whose descendants carry all forty ids with the declared classes. The result is either a
     * fully populated binding or an exception, never a binding with null fields.
     */
    public static BookingFragmentSelectFlightBinding bind(View rootView) {
        // id is set to each view's id just before that view is looked up, so when a lookup returns
        // null it already holds the id to report.
        int id = R.id.cbx_content;
        // findChildViewById searches the children of rootView and their descendants, not rootView
        // itself, and returns null when no view carries the id.
        AppCompatTextView cbxContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.cbx_content);
        // A non-null result opens the next level of nesting; a null falls past every closing brace
        // to the throw at the end and skips all later lookups.
        if (cbxContent != null) {
            id = R.id.cbx_details;
            AppCompatTextView cbxDetails = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.cbx_details);
            if (cbxDetails != null) {
                id = R.id.cbx_info_box;
                ConstraintLayout cbxInfoBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cbx_info_box);
                if (cbxInfoBox != null) {
                    id = R.id.cbx_logo;
                    ImageView cbxLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cbx_logo);
                    if (cbxLogo != null) {
                        id = R.id.departure_flight_container;
                        ConstraintLayout departureFlightContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.departure_flight_container);
                        if (departureFlightContainer != null) {
                            id = R.id.first_number;
                            TextView firstNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.first_number);
                            if (firstNumber != null) {
                                id = R.id.first_place_displayed_info;
                                TextView firstPlaceDisplayedInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.first_place_displayed_info);
                                if (firstPlaceDisplayedInfo != null) {
                                    id = R.id.flight_depart;
                                    ImageView flightDepart = (ImageView) ViewBindings.findChildViewById(rootView, R.id.flight_depart);
                                    if (flightDepart != null) {
                                        id = R.id.flight_return;
                                        ImageView flightReturn = (ImageView) ViewBindings.findChildViewById(rootView, R.id.flight_return);
                                        if (flightReturn != null) {
                                            id = R.id.flow_bar_container;
                                            // flow_bar_container is also required by the addons
                                            // binding under the same R.id, but each bind searches
                                            // only its own tree, so finding it here says nothing
                                            // about the other layout.
                                            LinearLayout flowBarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.flow_bar_container);
                                            if (flowBarContainer != null) {
                                                id = R.id.inbound_date;
                                                AppCompatTextView inboundDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.inbound_date);
                                                if (inboundDate != null) {
                                                    id = R.id.inbound_empty;
                                                    // Cast to AppCompatTextView, so a plain TextView at
                                                    // inbound_empty fails here with ClassCastException
                                                    // rather than the missing-view exception;
                                                    // outbound_empty below is cast only to TextView.
                                                    AppCompatTextView inboundEmpty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.inbound_empty);
                                                    if (inboundEmpty != null) {
                                                        id = R.id.inbound_list;
                                                        RecyclerView inboundList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.inbound_list);
                                                        if (inboundList != null) {
                                                            id = R.id.inbound_route;
                                                            TextView inboundRoute = (TextView) ViewBindings.findChildViewById(rootView, R.id.inbound_route);
                                                            if (inboundRoute != null) {
                                                                id = R.id.inbound_scroll_header;
                                                                // Returned as found; the binding sets no
                                                                // PagerAdapter, and a ViewPager without one shows no
                                                                // pages.
                                                                ViewPager inboundScrollHeader = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.inbound_scroll_header);
                                                                if (inboundScrollHeader != null) {
                                                                    id = R.id.inbound_sort_by;
                                                                    TextView inboundSortBy = (TextView) ViewBindings.findChildViewById(rootView, R.id.inbound_sort_by);
                                                                    if (inboundSortBy != null) {
                                                                        id = R.id.inbound_sort_by_list;
                                                                        TextView inboundSortByList = (TextView) ViewBindings.findChildViewById(rootView, R.id.inbound_sort_by_list);
                                                                        if (inboundSortByList != null) {
                                                                            id = R.id.layout_inbound_container;
                                                                            ConstraintLayout layoutInboundContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_inbound_container);
                                                                            if (layoutInboundContainer != null) {
                                                                                id = R.id.layout_inbound_header;
                                                                                ConstraintLayout layoutInboundHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_inbound_header);
                                                                                if (layoutInboundHeader != null) {
                                                                                    id = R.id.layout_outbound_container;
                                                                                    ConstraintLayout layoutOutboundContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_outbound_container);
                                                                                    if (layoutOutboundContainer != null) {
                                                                                        id = R.id.layout_outbound_header;
                                                                                        ConstraintLayout layoutOutboundHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layout_outbound_header);
                                                                                        if (layoutOutboundHeader != null) {
                                                                                            id = R.id.outbound_date;
                                                                                            AppCompatTextView outboundDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.outbound_date);
                                                                                            if (outboundDate != null) {
                                                                                                id = R.id.outbound_empty;
                                                                                                // Only TextView is required here, unlike
                                                                                                // inbound_empty above, so a TextView or any subclass
                                                                                                // passes.
                                                                                                TextView outboundEmpty = (TextView) ViewBindings.findChildViewById(rootView, R.id.outbound_empty);
                                                                                                if (outboundEmpty != null) {
                                                                                                    id = R.id.outbound_list;
                                                                                                    RecyclerView outboundList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.outbound_list);
                                                                                                    if (outboundList != null) {
                                                                                                        id = R.id.outbound_list_linear;
                                                                                                        // outbound_list_linear has no inbound counterpart in
                                                                                                        // this chain; if it were absent from the layout,
                                                                                                        // every later lookup would be skipped and bind would
                                                                                                        // throw.
                                                                                                        LinearLayout outboundListLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.outbound_list_linear);
                                                                                                        if (outboundListLinear != null) {
                                                                                                            id = R.id.outbound_route;
                                                                                                            TextView outboundRoute = (TextView) ViewBindings.findChildViewById(rootView, R.id.outbound_route);
                                                                                                            if (outboundRoute != null) {
                                                                                                                id = R.id.outbound_scroll_header;
                                                                                                                ViewPager outboundScrollHeader = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.outbound_scroll_header);
                                                                                                                if (outboundScrollHeader != null) {
                                                                                                                    id = R.id.outbound_scroll_header_linear;
                                                                                                                    LinearLayout outboundScrollHeaderLinear = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.outbound_scroll_header_linear);
                                                                                                                    if (outboundScrollHeaderLinear != null) {
                                                                                                                        id = R.id.outbound_sort_by;
                                                                                                                        TextView outboundSortBy = (TextView) ViewBindings.findChildViewById(rootView, R.id.outbound_sort_by);
                                                                                                                        if (outboundSortBy != null) {
                                                                                                                            id = R.id.outbound_sort_by_list;
                                                                                                                            TextView outboundSortByList = (TextView) ViewBindings.findChildViewById(rootView, R.id.outbound_sort_by_list);
                                                                                                                            if (outboundSortByList != null) {
                                                                                                                                id = R.id.scroll_layout;
                                                                                                                                // The cast ties the layout to
                                                                                                                                // StickyNestedScrollView; any scroll view class that
                                                                                                                                // does not extend it would fail here.
                                                                                                                                StickyNestedScrollView scrollLayout = (StickyNestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_layout);
                                                                                                                                if (scrollLayout != null) {
                                                                                                                                    id = R.id.second_number;
                                                                                                                                    TextView secondNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.second_number);
                                                                                                                                    if (secondNumber != null) {
                                                                                                                                        id = R.id.second_price_displayed_info;
                                                                                                                                        TextView secondPriceDisplayedInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.second_price_displayed_info);
                                                                                                                                        if (secondPriceDisplayedInfo != null) {
                                                                                                                                            id = R.id.text1;
                                                                                                                                            AppCompatTextView text1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.text1);
                                                                                                                                            if (text1 != null) {
                                                                                                                                                id = R.id.tua_info_text;
                                                                                                                                                // tua_info_text must be a ConstraintLayout; a
                                                                                                                                                // TextView at this id fails the cast.
                                                                                                                                                ConstraintLayout tuaInfoText = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.tua_info_text);
                                                                                                                                                if (tuaInfoText != null) {
                                                                                                                                                    id = R.id.tua_payment_checkbox;
                                                                                                                                                    // Cast to AppCompatCheckBox, so a framework CheckBox
                                                                                                                                                    // instance at tua_payment_checkbox, which is not a
                                                                                                                                                    // subclass of it, fails.
                                                                                                                                                    AppCompatCheckBox tuaPaymentCheckbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.tua_payment_checkbox);
                                                                                                                                                    if (tuaPaymentCheckbox != null) {
                                                                                                                                                        id = R.id.tua_view_details;
                                                                                                                                                        AppCompatTextView tuaViewDetails = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tua_view_details);
                                                                                                                                                        if (tuaViewDetails != null) {
                                                                                                                                                            id = R.id.tua_warning;
                                                                                                                                                            AppCompatTextView tuaWarning = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tua_warning);
                                                                                                                                                            if (tuaWarning != null) {
                                                                                                                                                                id = R.id.tua_warning_container;
                                                                                                                                                                ConstraintLayout tuaWarningContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.tua_warning_container);
                                                                                                                                                                if (tuaWarningContainer != null) {
                                                                                                                                                                    id = R.id.vclub_indication_text;
                                                                                                                                                                    // Last of the forty lookups; once it succeeds, every
                                                                                                                                                                    // local is non-null.
                                                                                                                                                                    ConstraintLayout vclubIndicationText = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.vclub_indication_text);
                                                                                                                                                                    if (vclubIndicationText != null) {
                                                                                                                                                                        // rootView is cast only here, after all forty
                                                                                                                                                                        // lookups, so a root that is not a ConstraintLayout
                                                                                                                                                                        // passes every lookup and then fails with
                                                                                                                                                                        // ClassCastException. The argument order follows the
                                                                                                                                                                        // constructor's parameter list.
                                                                                                                                                                        return new BookingFragmentSelectFlightBinding((ConstraintLayout) rootView, cbxContent, cbxDetails, cbxInfoBox, cbxLogo, departureFlightContainer, firstNumber, firstPlaceDisplayedInfo, flightDepart, flightReturn, flowBarContainer, inboundDate, inboundEmpty, inboundList, inboundRoute, inboundScrollHeader, inboundSortBy, inboundSortByList, layoutInboundContainer, layoutInboundHeader, layoutOutboundContainer, layoutOutboundHeader, outboundDate, outboundEmpty, outboundList, outboundListLinear, outboundRoute, outboundScrollHeader, outboundScrollHeaderLinear, outboundSortBy, outboundSortByList, scrollLayout, secondNumber, secondPriceDisplayedInfo, text1, tuaInfoText, tuaPaymentCheckbox, tuaViewDetails, tuaWarning, tuaWarningContainer, vclubIndicationText);
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds the first missing id in
        // lookup order. For example, if cbx_content through inbound_route are all found but
        // inbound_scroll_header is not, id is R.id.inbound_scroll_header, and getResourceName
        // turns it into a name of the form package:id/inbound_scroll_header. Later ids are never
        // checked, so several missing views surface one per run.
        String missingId = rootView.getResources().getResourceName(id);
        // Because bind throws rather than returning null, callers never receive a partly filled
        // binding; the message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
