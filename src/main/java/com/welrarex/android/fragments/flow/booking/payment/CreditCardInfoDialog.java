/*
 * Shows a fixed-size dialog, titled with the credit card payment string, whose body is a WebView
 * filled from a localized HTML asset. show swaps any dialog already under TAG for a new instance.
 * onCreateView inflates the layout, stores the WebView and only then starts ParseHtmlTask, which
 * hands the page text back through OnHtmlParsed. That callback adds a stylesheet link with
 * getHtmlWithStyles and posts the WebView load to a Handler.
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

public class CreditCardInfoDialog extends BaseDialogFragmentFixedSize implements AsyncHtmlCallbackListener {

  public static final String TAG = "CreditCardInfoDialog";

  /**
   * Assigned in onCreateView before the task is started, so the posted load finds it already set.
   */
  private WebView mWebView;

  public static void show(FragmentManager fm) {
    FragmentTransaction ft = fm.beginTransaction();
    CreditCardInfoDialog prev =
        (CreditCardInfoDialog) fm.findFragmentByTag(CreditCardInfoDialog.TAG);
    if (prev != null) {
      ft.remove(prev);
    }

    BaseDialogFragmentFixedSize newFragment = new CreditCardInfoDialog();
    ft.add(newFragment, CreditCardInfoDialog.TAG);
    // Commits even after the manager's state is saved; the dialog may then be lost on restore
    // instead of an exception being thrown.
    ft.commitAllowingStateLoss();
  }

  @Override
  public void OnHtmlParsed(String html) {
    final String modifiedHtml = getHtmlWithStyles(html);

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
    // If the page has no "</head>", the link goes at the start.
    int index = Math.max(0, htmlString.indexOf("</head>"));
    // For "<html><head></head>", indexOf returns 12, so the link lands between "<head>" and
    // "</head>".
    sb.insert(index, "<link rel='stylesheet' href='css/style.css'>");
    String modifiedHtml = sb.toString();
    return modifiedHtml;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.payment_credit_card);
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
    // The suffix from Helpers sits between the base name and ".html", choosing the file for the
    // current language.
    task.execute("html/credit-card-info" + Helpers.getLanguageFileEnding() + ".html");

    return view;
  }
}
