/*
 * Plain view binding for a LinearLayout screen containing a pager, a scroll view, a WebView, an
 * inner LinearLayout and two included layouts. bind looks up each child in order and throws a
 * NullPointerException naming the first absent id. For the two includes, it passes the found view
 * to LabelBinding2.bind and ItineraryBaseBinding.bind and stores the returned bindings rather than
 * the views. inflate builds the tree and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.misavex.android.viewpager.IndicatedPager;

import app.res.ResourceIds;
import app.res.ResourceIdsA;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.welrarex.android.R;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding returned for the included view, not the view itself.
   */
  @NonNull
  public final LabelBinding2 headerInclude;

  @NonNull
  public final ItineraryBaseBinding bodyInclude;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final IndicatedPager indicatedPager;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final WebView webView;

  private PagerScreenBinding(@NonNull LinearLayout rootView, @NonNull LabelBinding2 headerInclude,
      @NonNull ItineraryBaseBinding bodyInclude, @NonNull LinearLayout contentLayout,
      @NonNull IndicatedPager indicatedPager, @NonNull ScrollView scrollView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.bodyInclude = bodyInclude;
    this.contentLayout = contentLayout;
    this.indicatedPager = indicatedPager;
    this.scrollView = scrollView;
    this.webView = webView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the inflated LinearLayout and not parent. It
    // is added to parent by hand only when attachToParent is true.
    View root = inflater.inflate(ResourceIdsA.pagerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from R.id rather than ResourceIds, unlike the other lookups in this method.
      id = R.id.member_list_header;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so any failure inside LabelBinding2.bind
      // happens before the later ids are checked.
      LabelBinding2 binding_headerInclude = LabelBinding2.bind(headerInclude);

      // SeatPickerScreenBinding binds this same ResourceIds.contentInclude id with
      // DetailPanelBinding2, so the id carries a different binding type in each layout.
      id = ResourceIds.contentInclude;
      View bodyInclude = ViewBindings.findChildViewById(rootView, id);
      if (bodyInclude == null) {
        break missingId;
      }
      ItineraryBaseBinding binding_bodyInclude = ItineraryBaseBinding.bind(bodyInclude);

      id = ResourceIds.pagerContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.indicatedPager;
      IndicatedPager indicatedPager = ViewBindings.findChildViewById(rootView, id);
      if (indicatedPager == null) {
        break missingId;
      }

      id = ResourceIds.pagerScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.pagerWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six ids resolve. The root is cast to LinearLayout here, after the
      // lookups.
      return new PagerScreenBinding((LinearLayout) rootView, binding_headerInclude,
          binding_bodyInclude, contentLayout, indicatedPager, scrollView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
