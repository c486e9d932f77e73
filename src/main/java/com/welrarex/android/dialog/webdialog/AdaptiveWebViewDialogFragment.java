/*
 * Shows a dialog whose WebView displays either inline HTML or a page given by URL. Each show
 * overload packs its values into the fragment arguments and adds a new instance under TAG,
 * removing any earlier one in the same transaction, and onCreate copies those arguments into
 * fields. onCreateView then chooses a path: non-empty content is loaded directly, otherwise the
 * URL goes to init, which loads it in the WebView or hands it to ParseHtmlTask, whose result
 * returns through OnHtmlParsed. When styled, the HTML gets a link to css/style.css resolved
 * against the app assets.
 */
package com.welrarex.android.dialog.webdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.welrarex.android.interfaces.AsyncHtmlCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;

public class AdaptiveWebViewDialogFragment extends BaseDialogFragmentFixedSize implements AsyncHtmlCallbackListener{

    /**
     * Used both to find an earlier instance and to add the new one, so show replaces rather than
     * stacks these dialogs.
     */
    public static final String TAG = "AdaptiveWebViewDialogFragment";


    private WebView mWebView;

    private View mRoot;

    private String mUrl;
    private String mTitle;
    /**
     * A non-empty value selects the inline-HTML path in onCreateView, and mUrl, mFromAssets and
     * mWrapped are then ignored.
     */
    private String mContent;
    private boolean mStyled;
    private boolean mFromAssets;
    private boolean mWrapped;


    public static void show(FragmentManager fm, String url, String title, boolean styled, boolean fromAssets, boolean wrapped){
        show(fm,url,title,styled,fromAssets,wrapped,false);
    }

    /**
     * commitAllowingStateLoss lets this run even after the host state is saved, at the cost that
     * the dialog may not come back when that state is restored.
     */
    public static void show(FragmentManager fm, String url, String title, boolean styled, boolean fromAssets, boolean wrapped, boolean pdf) {

        FragmentTransaction ft = fm.beginTransaction();
        AdaptiveWebViewDialogFragment prev = (AdaptiveWebViewDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        Fragment df = new AdaptiveWebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString("url",url);
        args.putString("title",title);
        args.putBoolean("styled",styled);
        args.putBoolean("fromassets",fromAssets);
        args.putBoolean("wrapped",wrapped);
        args.putBoolean("pdf",pdf);

        df.setArguments(args);

        ft.add(df, AdaptiveWebViewDialogFragment.TAG);
        ft.commitAllowingStateLoss();
    }
    /**
     * Stores no url, so mUrl reads back as an empty string; fromassets and wrapped are forced
     * false.
     */
    public static void show(FragmentManager fm, String content, String title, boolean styled) {
        FragmentTransaction ft = fm.beginTransaction();
        AdaptiveWebViewDialogFragment prev = (AdaptiveWebViewDialogFragment) fm.findFragmentByTag(TAG);
        if (prev != null) {
            ft.remove(prev);
        }

        Fragment df = new AdaptiveWebViewDialogFragment();
        Bundle args = new Bundle();
        args.putString("content",content);
        args.putString("title",title);
        args.putBoolean("styled",styled);
        args.putBoolean("fromassets",false);
        args.putBoolean("wrapped",false);
        df.setArguments(args);

        ft.add(df, AdaptiveWebViewDialogFragment.TAG);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        return mTitle;
    }

    /**
     * Needs mWebView already set; onCreateView calls it after any wrapped settings are applied.
     */
    public void init(){
        if(mFromAssets) loadStyledPage(mUrl);
        else{
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The empty-string defaults matter: the URL overloads store no content, so mContent is ""
        // and onCreateView takes the URL path.
        mUrl = bundle.getString("url","");
        mTitle = bundle.getString("title","");
        mContent = bundle.getString("content","");
        mStyled = bundle.getBoolean("styled",false);
        mFromAssets = bundle.getBoolean("fromassets",false);
        mWrapped = bundle.getBoolean("wrapped",false);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_webview,container,false);
        mWebView = (WebView) mRoot.findViewById(R.id.info_webview);
        // This class never shows the loader, so it is hidden once here.
        mRoot.findViewById(R.id.loader_image).setVisibility(View.GONE);


        // Returns early, so the wrapped settings and init are skipped for inline content.
        if(!mContent.equals("")){ //has content, not a url


            if(mStyled){
                StringBuilder builder = new StringBuilder(mContent);
                builder.insert(0, "<html><head><link rel='stylesheet' href='css/style.css'/></head><body>");


                builder.append("</body></html>");
                mWebView.loadDataWithBaseURL("file:///android_asset/", builder.toString(), "text/html", "UTF-8", null);

            }else{
                mWebView.loadDataWithBaseURL(null,mContent,"text/html","utf-8",null);
            }



            return mRoot;

        }


        // Overview mode with a wide viewport zooms the page out to fit the dialog width; these are
        // set before init so the load uses them.
        if(mWrapped){
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setUseWideViewPort(true);

        }

        init();

        return mRoot;
    }


    /**
     * Called by ParseHtmlTask with the fetched HTML. The stylesheet link goes just before
     * "</head>", so it loads after any styles already in the head, or at the start if there is none.
     */
    @Override
    public void OnHtmlParsed(String html) {
        if(mStyled){
            StringBuilder builder = new StringBuilder(html);
            int index = builder.toString().indexOf("</head>");
            // indexOf gives -1 when there is no "</head>", and StringBuilder.insert would throw on
            // a negative index.
            if (index < 0) index = 0;
            builder.insert(index, "<link rel='stylesheet' href='css/style.css'/>");


            mWebView.loadDataWithBaseURL("file:///android_asset/", builder.toString(), "text/html", "UTF-8", null);

        }else{
            mWebView.loadDataWithBaseURL(null,html,"text/html","UTF-8",null);
        }
    }

    /**
     * Needs the fragment attached, because it passes getContext(); the fetched HTML arrives later
     * through OnHtmlParsed.
     */
    public void loadStyledPage(String url){
        ParseHtmlTask parseHtml = new ParseHtmlTask(getContext());
        parseHtml.setListener(this);
        parseHtml.execute(url);
    }


}
