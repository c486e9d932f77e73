/*
 * Shows a bundled HTML help page in a WebView. onCreateView starts ParseHtmlTask on an asset path
 * picked by the language file ending and registers this fragment as its listener. OnHtmlParsed
 * then adds a stylesheet link and loads the result with the asset folder as base URL, so relative
 * links inside the page resolve against the app's assets.
 */
package com.welrarex.android.dialog.checkininfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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

public class BoardingCardInfoDialogFragment extends BaseDialogFragmentFixedSize implements AsyncHtmlCallbackListener {
    public static final String TAG = "CheckinInfoDialogFragment";

    /**
     * Set in onCreateView before the task is started, since the parsed-HTML callback loads into
     * it.
     */
    private WebView mWebView;

    @Override
    protected String getTitleText() {
        return getString(R.string.boarding_pass_title);
    }

    @Override
    public void OnHtmlParsed(String htmlString) {
        // A null or empty result leaves the WebView blank.
        if (!TextUtils.isEmpty(htmlString)) {
            // Insert link tag to CSS files at the header string
            StringBuilder tmp = new StringBuilder(htmlString);
            String headerString = tmp.toString();
            int pos = headerString.indexOf("</head>");
            String linkTag = "<link rel='stylesheet' href='css/style.css'>";
            // The stylesheet link goes right before the closing head tag, or at the start if none
            // exists.
            tmp.insert(Math.max(0, pos), linkTag);

            final String data = tmp.toString();
            // The load is posted through a Handler rather than run directly in the callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // Put the processed html string into the webview
                    mWebView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
                }
            });
        }
    }

    public static void show(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        BoardingCardInfoDialogFragment prev = (BoardingCardInfoDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.add(new BoardingCardInfoDialogFragment(), TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info_cc, container, false);

        mWebView = view.findViewById(R.id.info_webview);

        ParseHtmlTask parseHtmlTask = new ParseHtmlTask(getActivity());
        parseHtmlTask.setListener(BoardingCardInfoDialogFragment.this);
        String filePath = "html/boarding-pass-info" + Helpers.getLanguageFileEnding() + ".html";
        // The task runs with the Activity current at creation, and its result arrives through
        // OnHtmlParsed.
        parseHtmlTask.execute(filePath);

        return view;
    }
}
