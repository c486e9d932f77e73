/*
 * Shows a fixed-size dialog, titled with the third-party payment string, whose WebView displays a
 * localized HTML asset. show replaces any instance already under TAG with a new one. onCreateView
 * saves the WebView and then launches ParseHtmlTask, which calls OnHtmlParsed with the page text.
 * That method adds a stylesheet link via getHtmlWithStyles and posts the load through a Handler.
 */
package com.welrarex.android.fragments.flow.booking.payment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.welrarex.android.interfaces.AsyncHtmlCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.helpers.Helpers;

public class TPPInfoDialog extends BaseDialogFragmentFixedSize implements AsyncHtmlCallbackListener {

  public static final String TAG = "TPPInfoDialog";

  private WebView mWebView;

  public static void show(FragmentManager fm) {
    FragmentTransaction ft = fm.beginTransaction();
    TPPInfoDialog prev =
        (TPPInfoDialog) fm.findFragmentByTag(TPPInfoDialog.TAG);
    if (prev != null) {
      // Removal and addition share one transaction, so the replacement shows instead of a second
      // copy under TAG.
      ft.remove(prev);
    }

    BaseDialogFragmentFixedSize newFragment = new TPPInfoDialog();
    ft.add(newFragment, TPPInfoDialog.TAG);
    ft.commitAllowingStateLoss();
  }

  @Override
  public void OnHtmlParsed(String html) {
    final String modifiedHtml = getHtmlWithStyles(html);

    // new Handler() uses the calling thread's Looper; the WebView load runs from that queue after
    // OnHtmlParsed returns.
    Handler handler = new Handler();
    handler.post(new Runnable() {
      public void run() {
        mWebView.loadDataWithBaseURL("file:///android_asset/", modifiedHtml, "text/html", "UTF-8",
            null);
      }
    });
  }

  private String getHtmlWithStyles(String html) {
    // Add styles to WebView html
    StringBuilder sb = new StringBuilder(html);
    String htmlString = sb.toString();
    // A page without "</head>" gets the link at the start.
    int index = Math.max(0, htmlString.indexOf("</head>"));
    // For "<html><head></head>", indexOf gives 12 and the link is inserted right after "<head>".
    sb.insert(index, "<link rel='stylesheet' href='css/style.css'>");
    String modifiedHtml = sb.toString();
    return modifiedHtml;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.payment_third_party);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_info_cc, container, false);
    mWebView = view.findViewById(R.id.info_webview);

    ParseHtmlTask task = new ParseHtmlTask(getActivity());
    task.setListener(this);
    // The asset path gets the language suffix from Helpers just before ".html".
    task.execute("html/third-party-payment-info" + Helpers.getLanguageFileEnding() + ".html");

    return view;
  }
}
