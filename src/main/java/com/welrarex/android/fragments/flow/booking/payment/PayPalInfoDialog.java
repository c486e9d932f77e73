/*
 * Shows a fixed-size dialog, titled with the PayPal string, that renders a language-specific HTML
 * asset in a WebView. show puts a fresh instance in place of any one under TAG. onCreateView
 * stores the WebView before starting ParseHtmlTask, whose result arrives in OnHtmlParsed. There a
 * stylesheet link is spliced in and the WebView load is posted to a Handler.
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

public class PayPalInfoDialog extends BaseDialogFragmentFixedSize implements AsyncHtmlCallbackListener {

  public static final String TAG = "PayPalInfoDialog";

  /**
   * Must be set before OnHtmlParsed's posted Runnable runs, which onCreateView ensures by
   * assigning it before task.execute.
   */
  private WebView mWebView;

  public static void show(FragmentManager fm) {
    FragmentTransaction ft = fm.beginTransaction();
    PayPalInfoDialog prev =
        (PayPalInfoDialog) fm.findFragmentByTag(PayPalInfoDialog.TAG);
    if (prev != null) {
      ft.remove(prev);
    }

    BaseDialogFragmentFixedSize newFragment = new PayPalInfoDialog();
    ft.add(newFragment, PayPalInfoDialog.TAG);
    // Allows committing after state is saved, accepting that the dialog may be dropped on restore.
    ft.commitAllowingStateLoss();
  }

  @Override
  public void OnHtmlParsed(String html) {
    final String modifiedHtml = getHtmlWithStyles(html);

    Handler handler = new Handler();
    handler.post(new Runnable() {
      public void run() {
        // The asset base URL makes 'css/style.css' resolve to the css folder in assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", modifiedHtml, "text/html", "UTF-8",
            null);
      }
    });
  }

  private String getHtmlWithStyles(String html) {
    // Add styles to WebView html
    StringBuilder sb = new StringBuilder(html);
    String htmlString = sb.toString();
    // If there is no "</head>" in the page, the link goes at the start.
    int index = Math.max(0, htmlString.indexOf("</head>"));
    // Inserting at the index of "</head>" puts the link inside the head, just before the tag
    // closes.
    sb.insert(index, "<link rel='stylesheet' href='css/style.css'>");
    String modifiedHtml = sb.toString();
    return modifiedHtml;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.payment_paypal);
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
    // The language suffix from Helpers is placed before ".html" to pick the matching file.
    task.execute("html/paypal-info" + Helpers.getLanguageFileEnding() + ".html");

    return view;
  }
}
