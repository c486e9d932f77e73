/*
 * Shows the check-in disclaimer as HTML in a web view, with a loading animation in place until the
 * page is rendered, and lets the user step back to the summary or on to confirmation or payment.
 * onCreateView starts the animation, picks an HTML asset by route and language, and hands the name
 * to ParseHtmlTask. The task calls back OnHtmlParsed, which loads the HTML into the web view. When
 * the page finishes, the WebViewClient stops the animation and swaps the loader for the content.
 * The booking controls send both button clicks to onSingleClick.
 */
package com.welrarex.android.fragments.flow.checkin.hazardous;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.welrarex.android.interfaces.AsyncHtmlCallbackListener;
import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.dao.StationDAO;
import com.welrarex.android.fragments.flow.BaseFlowFragment;
import com.welrarex.android.fragments.flow.checkin.CheckInFragment;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.CheckinState;
import com.welrarex.android.models.json.Station;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.utils.analyticsimplementation.WelrarexAnalyticsAmplitudeMapping;
import com.welrarex.android.widgets.flow.BookingControls;
import com.welrarex.android.widgets.webview.StyledWebView;

import java.math.BigDecimal;

/**
 * Fragment to manage the Hazardous Material Section in the View
 */
public class HazardouzMaterialFragment extends BaseFlowFragment implements AsyncHtmlCallbackListener {

  public static final String TAG = "HazardouzMaterialFragment";

  private StyledWebView mWebView;
  private BookingControls mControls;
  /**
   * Stays hidden until onPageFinished makes it visible, so the user never sees a half-rendered
   * page.
   */
  private LinearLayout mContent;
  private ImageView mLoader;

  @Nullable @Override public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.checkin_fragment_hazard, container, false);

    // Without a booking service the inflated layout is dropped and the base class's view is
    // returned, so none of the setup below runs: no web view, no HTML task, no controls.
    if (getBookingService() == null) {
      return  super.onCreateView(inflater, container, savedInstanceState);
    }

    mWebView = (StyledWebView) view.findViewById(R.id.hazard_webview);
    mLoader = (ImageView) view.findViewById(R.id.hazard_loader);
    ((AnimationDrawable) mLoader.getDrawable()).start();
    mContent = (LinearLayout) view.findViewById(R.id.hazard_content);

    mWebView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        ((AnimationDrawable) mLoader.getDrawable()).stop();
        mLoader.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
      }
    });
    // SINGLE_COLUMN makes the web view lay the disclaimer out in one column sized to the screen
    // width.
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    ParseHtmlTask task = new ParseHtmlTask(getActivity());
    // The listener must be set before execute so the parsed HTML reaches OnHtmlParsed.
    task.setListener(this);
    // The route can only be checked when the host is a CheckInFragment with a handled journey;
    // every other case gets the standard disclaimer.
    if (getFlowFragment() instanceof CheckInFragment) {
      if (((CheckInFragment) getFlowFragment()).getHandledJourney() != null) {
        String departureStationCode =
            ((CheckInFragment) getFlowFragment()).getHandledJourney().getDepartureStationCode();
        String arrivalStationCode =
            ((CheckInFragment) getFlowFragment()).getHandledJourney().getArrivalStationCode();

        Station departureStation = StationDAO.getStation(departureStationCode);
        Station arrivalStation = StationDAO.getStation(arrivalStationCode);

        // Example: departure country code "GB" and arrival "US" loads the international file. "US"
        // to "US", or "US" to "GB", loads the standard one. If either station lookup returns null,
        // the standard one is used too.
        if (departureStation != null
            && arrivalStation != null
            && arrivalStation.countryCode.equals("US")
            && !departureStation.countryCode.equals("US")) {
          task.execute("html/check-in-disclaimer-international"
              + Helpers.getLanguageFileEnding()
              + ".html");
        } else {
          task.execute("html/check-in-disclaimer" + Helpers.getLanguageFileEnding() + ".html");
        }
      } else {
        task.execute("html/check-in-disclaimer" + Helpers.getLanguageFileEnding() + ".html");
      }
    } else {
      task.execute("html/check-in-disclaimer" + Helpers.getLanguageFileEnding() + ".html");
    }

    initBookingControls(view);

    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {
      // Both analytics calls sit inside a try that swallows any exception, so a logging failure
      // never stops the screen from showing.
      WelrarexAnalytics.getInstance()
          .logViewPageEvent(WelrarexAnalyticsPage.CHECKIN_DISCLAIMER, null);
      WelrarexAnalytics.getInstance()
          .getProviderByName("Amplitude")
          .sendStepEvent(WelrarexAnalyticsPage.CHECKIN_DISCLAIMER,
              WelrarexAnalyticsAmplitudeMapping.generateValuesList(
                  WelrarexAnalyticsPage.CHECKIN_DISCLAIMER.name(), getBookingSession().getBooking()));
    } catch (Exception ignored) {
    }
  }

  @Override public void OnHtmlParsed(String html) {
    // Passing null as the base URL and history URL renders the string directly as UTF-8 HTML; when
    // rendering ends, onPageFinished above reveals the content.
    mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
  }

  @Override protected String getTitleForActionBar() {
    return getString(R.string.checkin_hazardous_material);
  }

  @Override public String getTMAAnalyticsPageName() {
    return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_DISCLAIMER();
  }

  private void initBookingControls(View view) {

    mControls = (BookingControls) view.findViewById(R.id.booking_controls);
    mControls.setPrevText(R.string.passengers_previous);
    mControls.setNextText(R.string.addons_next);
    // Next is enabled from the start, so the user does not need to act on the disclaimer before
    // continuing.
    mControls.setNextEnabled(true);
    // This fragment listens to both buttons; onSingleClick below tells them apart by view id.
    mControls.setOnPrevClickListener(this);
    mControls.setOnNextClickListener(this);
  }

  @Override public void onSingleClick(View v) {
    switch (v.getId()) {
      case R.id.btn_previous:
        getFlowFragment().showFragment(CheckinState.SUMMARY, true);
        break;
      case R.id.btn_next:
        // compareTo is used instead of equals so that a balance of 0.00 counts as zero whatever
        // its scale. Example: 0.00 goes to CONFIRMATION, 12.50 goes to PAYMENT, and a negative
        // balance also goes to PAYMENT.
        if (getBookingSession().getBooking().getBookingSum().getBalanceDue().compareTo(BigDecimal.ZERO) == 0) {
          getFlowFragment().showFragment(CheckinState.CONFIRMATION, true);
        } else {
          getFlowFragment().showFragment(CheckinState.PAYMENT,true);
        }
        break;
    }
  }
}
