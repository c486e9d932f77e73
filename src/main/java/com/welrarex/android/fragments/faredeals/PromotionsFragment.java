/*
 * Shows promotion banners in a swipeable image pager, with the selected promotion's HTML below and
 * a book button that deep-links into MainActivity. onCreateView inflates the layout and loads
 * PromotionDAO, which calls back asyncCallBack. If the stored list is empty, a SyncPromotionsTask
 * fetches promotions and promotionSyncCallback rebuilds the same views. A promotion index
 * requested through goToPromo before loading is kept in mPromoToShow and applied once enough
 * promotions exist.
 */
package com.welrarex.android.fragments.faredeals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.activities.MainActivity;
import com.welrarex.android.async.content.SyncPromotionsTask;
import com.welrarex.android.dao.content.PromotionDAO;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.faredeals.adapters.PromotionsImagePagerAdapter;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.json.Promotion;
import com.welrarex.android.widgets.viewpager.IndicatedPager;

import java.util.ArrayList;
import java.util.List;

public class PromotionsFragment extends Fragment implements AsyncJsonCallbackListener, ViewPager.OnPageChangeListener, View.OnClickListener, SyncPromotionsTask.OnPromotionsSyncListener {

    public static final String PROMO = "promocode";
    private IndicatedPager mViewPager;
    private WebView mWebView;
    private PromotionsImagePagerAdapter mAdapter;
    private List<Promotion> mPromotions;
    private View root;

    /**
     * Index of the promotion to show once the promotions are loaded, in PromotionDAO.getAllPromotions order
     */
    private int mPromoToShow = -1;

    public PromotionsFragment() {
    }

    public static PromotionsFragment newInstance(int sectionNumber) {
        PromotionsFragment fragment = new PromotionsFragment();
        Bundle args = new Bundle();
        args.putInt("num", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void asyncCallBack() {
        // The DAO load can finish after the fragment has left its activity, and then nothing is
        // built.
        if (getActivity() == null) return;

        mPromotions = PromotionDAO.getAllPromotions();
        if (mPromotions.size() != 0) {
            // Image URLs are collected in list order, so page i of the pager matches
            // mPromotions.get(i) in onPageSelected and onClick.
            List<String> urls = new ArrayList<>();
            for (Promotion promotion : mPromotions) {
                urls.add(promotion.imageURL);
            }
            mAdapter = new PromotionsImagePagerAdapter(getActivity(), urls);
            mViewPager.setOnPageChangeListener(this);
            mViewPager.setAdapter(mAdapter);
            mWebView.loadDataWithBaseURL(null, mPromotions.get(0).contentHTML, "text/html", "UTF-8", null);
            root.findViewById(R.id.content_container).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.promo_placeholder).setVisibility(View.VISIBLE);
        }

        // Applies a jump requested early. For example, a pending index 3 with 5 promotions moves
        // the pager to page 3, while with 2 promotions it stays pending.
        if (mPromoToShow != -1 && mPromotions != null && mPromotions.size() > mPromoToShow) {
            goToPromo(mPromoToShow);
        }

        // Nothing is stored locally, so promotions are fetched; the result arrives in
        // promotionSyncCallback.
        if (mPromotions == null || mPromotions.isEmpty()) {
            new SyncPromotionsTask((MainActivity)getActivity(), this).execute();
        }
    }

    /**
     * The index is in PromotionDAO.getAllPromotions order. The pager jumps only when the list is
     * loaded and long enough; otherwise the index is saved for asyncCallBack or
     * promotionSyncCallback.
     */
    public void goToPromo(int promoPosition) {
        if (mPromotions != null && mPromotions.size() > promoPosition) {
            mViewPager.setCurrentItem(promoPosition);
        } else {
            mPromoToShow = promoPosition;
        }
    }

    @Override
    public void onClick(View v) {
        // Builds the booking deep link from the promotion on the current page. Dates are epoch
        // milliseconds and are added only when set, while the promo code is always put.
        Promotion promotion = mPromotions.get(mViewPager.getCurrentPage());
        Bundle deepLinkData = new Bundle();
        deepLinkData.putString("depstation", promotion.originStationCode);
        deepLinkData.putString("arrstation", promotion.destinationStationCode);
        if (promotion.travelStart != null) {
            deepLinkData.putLong("depdate", promotion.travelStart.getTime());
        }
        if (promotion.travelEnd != null) {
            deepLinkData.putLong("returndate", promotion.travelEnd.getTime());
        }
        deepLinkData.putString("promocode", promotion.promoCode);
        ((MainActivity)getActivity()).showDeal(deepLinkData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation can throw when the device's WebView cannot be loaded; in that case an alert
        // explains it and no view is returned.
        try {
            root = inflater.inflate(R.layout.fragment_promotions, container, false);
        } catch (Exception e) {
            final String error = e.getMessage();
            if(error != null) {
                if(error.contains("Failed to load WebView provider")) {
                    if(getActivity() != null) {
                        WelrarexAlertDialog alert = new WelrarexAlertDialog(getActivity(), R.string.app_name, R.string.missing_webview, null);
                        alert.show();
                    }
                    return null;
                }
            }
        }
        mWebView = (WebView) root.findViewById(R.id.webview);
        mViewPager = (IndicatedPager) root.findViewById(R.id.viewpager);
        root.findViewById(R.id.promo_book_button).setOnClickListener(this);
        // This fragment is the callback, so asyncCallBack runs when the load ends.
        Helpers.loadDAO(new PromotionDAO(), this);
        return root;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the HTML in step with the image page; position indexes mPromotions directly.
        mWebView.loadDataWithBaseURL(null, mPromotions.get(position).contentHTML, "text/html", "UTF-8", null);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void promotionSyncCallback() {
        // Same setup as asyncCallBack, but it also hides the placeholder that asyncCallBack may
        // have shown for an empty list.
        mPromotions = PromotionDAO.getAllPromotions();
        if (mPromotions.size() != 0) {
            List<String> urls = new ArrayList<>();
            for (Promotion promotion : mPromotions) {
                urls.add(promotion.imageURL);
            }
            mAdapter = new PromotionsImagePagerAdapter(getActivity(), urls);
            mViewPager.setOnPageChangeListener(this);
            mViewPager.setAdapter(mAdapter);
            mWebView.loadDataWithBaseURL(null, mPromotions.get(0).contentHTML, "text/html", "UTF-8", null);
            root.findViewById(R.id.content_container).setVisibility(View.VISIBLE);
            root.findViewById(R.id.promo_placeholder).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.promo_placeholder).setVisibility(View.VISIBLE);
        }

        if (mPromoToShow != -1 && mPromotions != null && mPromotions.size() > mPromoToShow) {
            goToPromo(mPromoToShow);
        }
    }
}
