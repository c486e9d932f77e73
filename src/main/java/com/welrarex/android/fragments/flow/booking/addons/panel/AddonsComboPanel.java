/*
 * Builds and drives one expandable panel for a fare combo on a booking segment: a header row with
 * name and icon toggles a collapsible container holding a description block and a single
 * add/remove toggle. The view is built lazily by getPanelView through inflateView, which fills the
 * header first and then the container; the collapse and expand methods do nothing until then.
 * Selection state is read from the LocSegment's SSR maps under a key made of the combo code and
 * the segment's key, while toggling only posts a ChangeComboEvent on the event bus.
 */
package com.welrarex.android.fragments.flow.booking.addons.panel;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.R;
import com.welrarex.android.activities.FlowActivity;
import com.welrarex.android.booking.helper.BookingAddonsHelper;
import com.welrarex.android.booking.helper.BookingHelper;
import com.welrarex.android.booking.helper.FareComboHelper;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dialog.addonsinfo.AddonsInfoDialogFragment;
import com.welrarex.android.eventbus.BusProvider;
import com.welrarex.android.eventbus.ChangeComboEvent;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;
import com.welrarex.android.models.booking.LocSegment;
import com.welrarex.android.models.combos.FareCombo;
import com.welrarex.android.models.combos.FareComboSSR;
import com.pritarel.android.shared.widgets.expandablelinearlayout.TMAExpandableLinearLayout;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;

public class AddonsComboPanel {
    protected ImageView mGroupIcon;
    protected TextView groupTitle;
    protected TextView mGroupAmount;
    protected TextView mSelectionText;
    protected LinearLayout mContentView;
    protected ImageView mExpandIndicator;

    protected Context mContext;
    protected FareCombo mCombo;
    protected Fragment mFragment;
    protected LayoutInflater mInflater;
    protected LocSegment mLocSegment;

    /**
     * At most one listener of each kind is held; setting again replaces it, and null disables it.
     */
    private OnPanelCollapseListener mCollapseListener;
    private OnPanelExpandListener mExpandListener;

    private TMAExpandableLinearLayout childContainer;

    /**
     * Reads the context from the fragment's activity here, so the fragment must be attached when
     * the panel is created; that activity is later cast to FlowActivity to reach the booking
     * session.
     */
    public AddonsComboPanel(Fragment fragment, LocSegment locSegment, FareCombo fareCombo) {
        mContext = fragment.getActivity();
        mFragment = fragment;
        mLocSegment = locSegment;
        mCombo = fareCombo;
    }

    private void addChildHeaderView(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.addons_panel_combo_child_header, null);
        BookingSession bookingSession = ((FlowActivity) mFragment.getActivity()).getBookingSession();

        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));

        TextView textView = view.findViewById(R.id.addons_child_header_desc);

        String descr = mContext.getString(R.string.addons_addon_included) + ":";
        Collections.sort(mCombo.SSRs, new Comparator<FareComboSSR>() {
            @Override
            public int compare(FareComboSSR o1, FareComboSSR o2) {
                return Integer.valueOf(o1.sortOrder).compareTo(Integer.valueOf(o2.sortOrder));
            }
        });

        for (FareComboSSR ssr : mCombo.SSRs) {
            if (FareComboHelper.isComboSSRApplicable(bookingSession.getBooking(), ssr, mLocSegment.flowType)) {
                descr += "\n" + ssr.getComboSSRInfoText();
            }
        }

        // The shown text is the included label on its own line followed by the combo description,
        // taken from the international or domestic map by the current language code; a missing
        // language entry gives null, which string concatenation writes as "null".
        descr = mContext.getString(R.string.addons_addon_included) + "\n";
        descr += (BookingHelper.isInternational(bookingSession.getBooking())
                ? mCombo.comboDescription
                : mCombo.domesticComboDescription).get(Helpers.getLanguageCode());

        textView.setText(descr);

        final ImageView imageView = (ImageView) view.findViewById(R.id.addons_child_info);

        // The enlargement itself is posted and only runs once the header has been laid out.
        enlargeHitArea(view, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url;
                boolean international = BookingHelper.isInternational(((FlowActivity) mFragment.getActivity()).getBookingSession().getBooking());

                // When payForBGB1 holds, the international file is tried first: an info URL ending
                // in info.html becomes info-international plus the language ending plus .html.
                // Opening and closing it through TMAS3FileProvider only probes for the file; an
                // IOException falls back to the plain language-specific name. replace changes
                // every .html occurrence, not only the last.
                if (BookingAddonsHelper.payForBGB1(((FlowActivity) mFragment.getActivity()).getBookingSession())) {
                    url = mCombo.getInfoUrl(international).replace(".html", "-international" + Helpers.getLanguageFileEnding() + ".html");
                    try {
                        TMAS3FileProvider.openFile(url, mContext).close();
                    } catch (IOException e) {
                        Log.e("Info", "File doesn't exist, defaulting to none international");
                        url = mCombo.getInfoUrl(international).replace(".html", Helpers.getLanguageFileEnding() + ".html");
                    }
                } else {
                    url = mCombo.getInfoUrl(international).replace(".html", Helpers.getLanguageFileEnding() + ".html");
                }

                AddonsInfoDialogFragment.show(mFragment.getFragmentManager(), AddonsType.COMBO, mCombo.getComboName(), url);
            }
        });

        parent.addView(view);
    }

    /**
     * Builds the toggle row and chooses the price text: an initially sold combo shows the included
     * label; a saved value for the combo code below the current single price puts that price in
     * the vclub view, made visible; otherwise the price goes into the normal price view. For
     * example, a saved 10.00 against a price of 12.50 puts 12.50 in the vclub view, while a saved
     * 15.00 puts it in the normal one.
     */
    private void addChildItemView(final ViewGroup parent) {
        final LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.addons_panel_child_toggle_item_combo, parent, false);
        final ImageView checkbox = view.findViewById(R.id.toggle_checkbox);
        // Kept in a field because the click handler rewrites this label; a later inflateView
        // points it at the new row's view.
        mSelectionText = view.findViewById(R.id.toggle_name);

        TextView textView;

        BigDecimal sumOfCombo = FareComboHelper.getSinglePriceForCombo(((FlowActivity) mFragment.getActivity()).getBookingSession(), this.mCombo);

        if (isInitSelected()) {
            ((TextView) view.findViewById(R.id.toggle_price)).setText(R.string.addons_addon_included);
        } else if (((FlowActivity) mFragment.getActivity()).getSavedValue(mCombo.comboCode) != null) {
            // The saved value is cast to BigDecimal, so anything else stored under the combo code
            // throws ClassCastException.
            if (((BigDecimal) ((FlowActivity) mFragment.getActivity()).getSavedValue(mCombo.comboCode)).doubleValue() < sumOfCombo.doubleValue()) {
                textView = (TextView) view.findViewById(R.id.toggle_price_vclub);
                textView.setVisibility(View.VISIBLE);
                textView.setText(Helpers.getFullPriceString(sumOfCombo));
            } else {
                ((TextView) view.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(sumOfCombo));
            }
        } else {
            ((TextView) view.findViewById(R.id.toggle_price)).setText(Helpers.getFullPriceString(sumOfCombo));
        }

        // The starting checkbox state and label come from selectedSSRs as it stands when the row
        // is built.
        if (isSelected()) {
            checkbox.setSelected(true);
            mSelectionText.setText(R.string.addons_combos_add_combo_added);
        } else {
            mSelectionText.setText(R.string.addons_combos_add_combo);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInitSelected()) {
                    // If the combo SSR was sold during booking, nothing should be changed.
                    return;
                }

                // The checkbox and label flip at once, but the branch taken on the next tap
                // depends on selectedSSRs, which this class only reads.
                if (!isSelected()) {
                    checkbox.setSelected(true);
                    mSelectionText.setText(R.string.addons_combos_add_combo_added);

                    sellCombo();
                } else {
                    checkbox.setSelected(false);
                    mSelectionText.setText(R.string.addons_combos_add_combo);

                    removeCombo();
                }
            }
        });

        parent.addView(view);
    }

    /**
     * Stores the container first because the header's click handler and the collapse and expand
     * methods test it for visibility and null.
     */
    private void addChildView(View parent) {
        TMAExpandableLinearLayout layout = (TMAExpandableLinearLayout) parent.findViewById(R.id.addons_child_layout);
        childContainer = layout;
        addChildHeaderView(layout);
        addChildItemView(layout);
    }

    /**
     * The header tap decides by the container's visibility: GONE means expand, anything else
     * collapses. Only this path notifies the collapse listener; collapseChildLayout called
     * directly does not, whereas expandChildLayout always notifies the expand listener.
     */
    private void addGroupView(View parent) {
        ViewGroup layout = (ViewGroup) parent.findViewById(R.id.addons_group_layout);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childContainer.getVisibility() == View.GONE) {
                    expandChildLayout();
                } else {
                    collapseChildLayout();
                    if (mCollapseListener != null) {
                        mCollapseListener.onPanelCollapsed(AddonsComboPanel.this);
                    }
                }
            }
        });

        groupTitle = (TextView) parent.findViewById(R.id.addons_group_name);
        mGroupIcon = (ImageView) parent.findViewById(R.id.addons_group_icon);

        groupTitle.setText(mCombo.getComboName());
        // Picasso loads the combo icon URL asynchronously into the header image.
        Picasso.get().load(mCombo.comboIcon).into(mGroupIcon);

        mExpandIndicator = (ImageView) parent.findViewById(R.id.iv_expand_indicator);
    }

    /**
     * Posting defers the work until after layout, when getHitRect returns real bounds in the
     * parent's coordinates. Each side grows by 60 pixels, so a 40x40 icon at left 100, top 20 gets
     * a touch rectangle from (40, -40) to (200, 120), and taps inside it are forwarded to the
     * icon.
     */
    private void enlargeHitArea(final View link, final View child) {
        link.post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                child.getHitRect(r);

                int ENLARGEMENT = 60;
                r.top -= ENLARGEMENT;
                r.left -= ENLARGEMENT;
                r.bottom += ENLARGEMENT;
                r.right += ENLARGEMENT;

                link.setTouchDelegate(new TouchDelegate(r, child));
            }
        });
    }

    /**
     * The key depends only on the combo code and the segment, since index 0 is passed to
     * getHashMapKey; any non-null value counts as sold at booking time.
     */
    private boolean isInitSelected() {
        String key = mCombo.comboCode + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, 0);
        return mLocSegment.initialSelectedSSRs.get(key) != null;
    }

    /**
     * Same key as isInitSelected, looked up in the current selections instead of the initial ones.
     */
    private boolean isSelected() {
        String key = mCombo.comboCode + BookingAddonsHelper.getHashMapKey(mLocSegment.segment, 0);
        return mLocSegment.selectedSSRs.get(key) != null;
    }

    /**
     * Does nothing before inflateView has run; once the container exists it relies on the expand
     * indicator found in the header layout.
     */
    public void collapseChildLayout() {
        if (childContainer != null) {
            childContainer.collapse();
            mExpandIndicator.setImageResource(R.drawable.ic_arrow_down);
        }
    }

    /**
     * The expand listener is called before the indicator image changes.
     */
    public void expandChildLayout() {
        if (childContainer != null) {
            childContainer.expand();

            if (mExpandListener != null) {
                mExpandListener.onPanelExpanded(this);
            }

            mExpandIndicator.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * The first call inflates; each later call detaches the cached view from its current parent so
     * the caller can add it again, which requires it to be attached at that point, since getParent
     * would otherwise return null.
     */
    public View getPanelView() {
        if (mContentView == null) {
            inflateView();
        } else {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }

        return mContentView;
    }

    /**
     * Calling this again builds a new view tree and replaces the cached view, container and
     * selection label fields.
     */
    public void inflateView() {
        mInflater = LayoutInflater.from(mContext);
        mContentView = (LinearLayout) mInflater.inflate(R.layout.addons_panel_combo, null);
        addGroupView(mContentView);
        addChildView(mContentView);
    }

    /**
     * Posts a ChangeComboEvent with false on the shared bus; the panel does not change the
     * selection maps itself.
     */
    public void removeCombo() {
        BusProvider.getInstance().post(new ChangeComboEvent(false, mCombo));
    }

    /**
     * Counterpart of removeCombo with the flag set to true.
     */
    public void sellCombo() {
        BusProvider.getInstance().post(new ChangeComboEvent(true, mCombo));
    }

    public void setOnPanelCollapseListener(OnPanelCollapseListener listener) {
        mCollapseListener = listener;
    }

    public void setOnPanelExpandListener(OnPanelExpandListener listener) {
        mExpandListener = listener;
    }

    public interface OnPanelCollapseListener {
        void onPanelCollapsed(AddonsComboPanel panel);
    }

    public interface OnPanelExpandListener {
        void onPanelExpanded(AddonsComboPanel panel);
    }
}
