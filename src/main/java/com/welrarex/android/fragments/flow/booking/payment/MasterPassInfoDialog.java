/*
 * Shows a fixed-size dialog, titled with the MasterPass string, that displays a localized HTML
 * asset in a WebView. show replaces any instance found under TAG. onCreateView keeps the WebView
 * reference, then runs ParseHtmlTask on the asset path. OnHtmlParsed receives the text, inserts a
 * stylesheet link through getHtmlWithStyles and posts the load to a Handler, so the view is filled
 * after the callback returns.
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

public class MasterPassInfoDialog extends BaseDialogFragmentFixedSize implements AsyncHtmlCallbackListener {

  public static final String TAG = "MasterPassInfoDialog";

  private WebView mWebView;

  public static void show(FragmentManager fm) {
    FragmentTransaction ft = fm.beginTransaction();
    MasterPassInfoDialog prev =
            (MasterPassInfoDialog) fm.findFragmentByTag(MasterPassInfoDialog.TAG);
    if (prev != null) {
      // Removing the found dialog and adding the new one in the same transaction keeps repeated
      // show calls from stacking copies under TAG.
      ft.remove(prev);
    }

    BaseDialogFragmentFixedSize newFragment = new MasterPassInfoDialog();
    ft.add(newFragment, MasterPassInfoDialog.TAG);
    ft.commitAllowingStateLoss();
  }

  @Override
  public void OnHtmlParsed(String html) {
    final String modifiedHtml = getHtmlWithStyles(html);

    // The no-argument Handler binds to the Looper of whichever thread calls OnHtmlParsed, and the
    // load runs later on that thread.
    Handler handler = new Handler();
    handler.post(new Runnable() {
      public void run() {
        // With the asset base URL, the relative href 'css/style.css' resolves inside the app's
        // assets folder.
        mWebView.loadDataWithBaseURL("file:///android_asset/", modifiedHtml, "text/html", "UTF-8",
                null);
      }
    });
  }

  private String getHtmlWithStyles(String html) {
    // Add styles to WebView html
    StringBuilder sb = new StringBuilder(html);
    String htmlString = sb.toString();
    // The link goes before "</head>", or at the start when the page has none.
    int index = Math.max(0, htmlString.indexOf("</head>"));
    sb.insert(index, "<link rel='stylesheet' href='css/style.css'>");
    String modifiedHtml = sb.toString();
    return modifiedHtml;
  }

  @Override
  protected String getTitleText() {
    return getString(R.string.payment_masterpass_masterpass);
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
    // Uses the same layout as the credit card dialog; only the asset name and title differ.
    task.execute("html/masterpass-info" + Helpers.getLanguageFileEnding() + ".html");

    return view;
  }
}
