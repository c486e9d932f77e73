/*
 * Shows a dialog that renders a local HTML page about one add-on type in a WebView. show stores
 * the type, title and path both on the new fragment and in its arguments, and onCreate reads them
 * back from the arguments. onCreateView sets up the WebView and starts ParseHtmlTask on the asset
 * path chosen by getHtmlFilePath, with this fragment as the listener. The task's result comes back
 * through OnHtmlParsed, which adds the stylesheet link and loads the page against the assets base
 * URL. getTitleText picks the header using the same type grouping, so both switches must change
 * together when a type is added.
 */
package com.welrarex.android.dialog.addonsinfo;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pritarel.android.shared.async.ParseHtmlTask;
import com.welrarex.android.interfaces.AsyncHtmlCallbackListener;
import com.welrarex.android.R;
import com.welrarex.android.ui.main.MainActivity;
import com.welrarex.android.booking.helper.VClubHelper;
import com.welrarex.android.dialog.BaseDialogFragmentFixedSize;
import com.welrarex.android.helpers.Helpers;
import com.welrarex.android.models.AddonsType;

public class AddonsInfoDialogFragment extends BaseDialogFragmentFixedSize implements AsyncHtmlCallbackListener{
	public static final String TAG = "AddonsInfoDialogFragment";

	private String mTitle;
	private WebView mWebView;
	private AddonsType mType;

    private String mPath;

	private static final String ARG_TITLE = "title";
	private static final String ARG_PATH = "path";
	private static final String ARG_TYPE = "type";

	/**
	 * Keeps navigation inside the dialog: each URL the page navigates to is loaded into the same
	 * WebView. Returning true tells the WebView that the client has handled the load itself.
	 */
	class DialogWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * Maps the type to an asset page under html/ and appends the language ending from Helpers, so
	 * each language has its own file. For CARRY_ON the result is "html/carry-on-info" + ending +
	 * ".html". Paired types share one page: both checked-in bag types, and both shuttle
	 * directions.
	 */
	private String getHtmlFilePath() {
		switch (mType) {
			case CARRY_ON:
				return "html/carry-on-info" + Helpers.getLanguageFileEnding() + ".html";
			case CHECKED_IN_BAG:
			case EXTRAS_CHECKED_IN_BAG:
				return "html/checked-in-baggage-info" + Helpers.getLanguageFileEnding() + ".html";
			case INFANT_BAG:
				return "html/infant-baggage-info" + Helpers.getLanguageFileEnding() + ".html";
			case PERSONAL_ATTENTION:
				return "html/personal-attention-info" + Helpers.getLanguageFileEnding() + ".html";
			case BUSINESS_FASTPASS:
				return "html/business-fast-pass-info" + Helpers.getLanguageFileEnding() + ".html";
			case PET_ON_BOARD:
				return "html/pet-on-board-info" + Helpers.getLanguageFileEnding() + ".html";
			case PET_IN_BELLY:
				return "html/pet-in-belly-info" + Helpers.getLanguageFileEnding() + ".html";
			case ON_TIME_PERFORMANCE:
				return "html/on-time-performance-guarantee-info" + Helpers.getLanguageFileEnding() + ".html";
			case ENVIRONMENT:
				return "html/help-the-environment-info" + Helpers.getLanguageFileEnding() + ".html";
			case WELRAREX_IS_WITH_ME:
				return "html/welrarex-is-with-me-info" + Helpers.getLanguageFileEnding() + ".html";
			case SHUTTLE_FROM:
			case SHUTTLE_TO:
				return "html/shuttle-info" + Helpers.getLanguageFileEnding() + ".html";
			case INSURANCE:
				return "html/protect-my-trip-info" + Helpers.getLanguageFileEnding() + ".html";
			case PARKING:
				return "html/parking-info" + Helpers.getLanguageFileEnding() + ".html";
			case CBX:
				return "html/cross-border-express-info" + Helpers.getLanguageFileEnding() + ".html";
			// These three types have no fixed page. The path comes from the caller of show and is
			// null when the two-argument show was used.
			case VIP_LOUNGE:
			case PACKAGE:
			case COMBO:
				return mPath;
			// Any other type yields an empty path, which is still handed to ParseHtmlTask.
			default:
				return "";
		}
	}

	/**
	 * Must follow the same type grouping as getHtmlFilePath so the header matches the page.
	 * VIP_LOUNGE, PACKAGE and COMBO take the caller's title, which may be null, instead of a
	 * string resource.
	 */
	@Override
	protected String getTitleText() {
		switch (mType) {
			case CARRY_ON:
				return getString(R.string.addons_category_name_carry_on);
			case CHECKED_IN_BAG:
			case EXTRAS_CHECKED_IN_BAG:
				return getString(R.string.addons_category_name_checked_in_bag);
			case INFANT_BAG:
				return getString(R.string.addons_category_name_infant_baggage);
			case PERSONAL_ATTENTION:
				return getString(R.string.addons_category_name_personal_attention);
			case BUSINESS_FASTPASS:
				return getString(R.string.addons_category_name_business_fast_pass);
			case PET_ON_BOARD:
				return getString(R.string.addons_category_name_pet_on_board);
			case PET_IN_BELLY:
				return getString(R.string.addons_category_name_pet_in_belly);
			case ON_TIME_PERFORMANCE:
				return getString(R.string.addons_category_name_on_time_performance_guarantee);
			case ENVIRONMENT:
				return getString(R.string.addons_category_name_help_the_environment);
			case WELRAREX_IS_WITH_ME:
				return getString(R.string.addons_category_name_welrarex_is_with_me);
			case SHUTTLE_FROM:
			case SHUTTLE_TO:
				return getString(R.string.addons_shuttle);
			case INSURANCE:
				return getString(R.string.addons_category_name_protect_my_trip);
			case PARKING:
				return getString(R.string.addons_category_name_parking);
			case CBX:
				return getString(R.string.addons_category_name_cross_border_express);
			case VIP_LOUNGE:
			case PACKAGE:
			case COMBO:
				return mTitle;
			default:
				return "";
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle is what survives recreation of the fragment, so the values set on
		// fields in show are read back from it here. A null bundle leaves the fields unchanged.
		Bundle args = getArguments();
		if (args != null) {
			mTitle = args.getString(ARG_TITLE);
			mPath = args.getString(ARG_PATH);
			mType = (AddonsType) args.getSerializable(ARG_TYPE);
		}
	}

    @Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_info_cc, container, false);
		mWebView = (WebView) view.findViewById(R.id.info_webview);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new DialogWebViewClient());
        // The path is computed at this point, so mType must already be set by onCreate. The task
        // reports back through OnHtmlParsed because this fragment is registered as its listener.
        ParseHtmlTask mParseHtmlTask = new ParseHtmlTask(getActivity());
        mParseHtmlTask.setListener(this);
        mParseHtmlTask.execute(getHtmlFilePath());

		// VClub styling applies only when the host is MainActivity and the user is logged into
		// VClub.
		if(getActivity() instanceof MainActivity && VClubHelper.isVClubLoggedIn()){
			enableVClub(view);
		}

		return view;
	}

    /**
     * Empty or null HTML leaves the WebView blank. Otherwise the stylesheet link is inserted
     * before "</head>", or at the start when the page has no such tag.
     */
    @Override
    public void OnHtmlParsed(String html) {

        if (!TextUtils.isEmpty(html)) {
            StringBuilder sb = new StringBuilder(html);
            // indexOf returns -1 when the page has no closing head tag, and Math.max turns that
            // into 0. For "<html><head></head>" the index is 12, so the link lands just before
            // "</head>".
            sb.insert(Math.max(0, sb.toString().indexOf("</head>")), "<link rel='stylesheet' href='css/style.css'>");
            final String htmlText = sb.toString();

            // A new Handler binds to the looper of the thread that calls OnHtmlParsed, so the load
            // is queued on that thread rather than run inside the callback.
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With the assets base URL, the relative href css/style.css and any relative
                    // links in the page resolve to files in the app's assets folder.
                    mWebView.loadDataWithBaseURL("file:///android_asset/", htmlText, "text/html", "UTF-8", null);
                }
            });

        }
    }

	public static void show(FragmentManager fragmentManager, AddonsType type) {
		show(fragmentManager, type, null, null);
	}

	public static void show(FragmentManager fragmentManager, AddonsType type, String title, String pathAfterUrl) {
		show(fragmentManager, type, title, pathAfterUrl, false);
	}

	/**
	 * isInternationalUrl is not used by this method. The fields are also put in arguments, so they
	 * are restored if the fragment is recreated.
	 */
	public static void show(FragmentManager fragmentManager, AddonsType type, String title, String pathAfterUrl,boolean isInternationalUrl) {
		// The remove and the add share one transaction and commit together, so afterwards the TAG
		// lookup finds only the new dialog.
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// if existing dialog is right here we dismiss it.
		AddonsInfoDialogFragment existingDialog = (AddonsInfoDialogFragment) fragmentManager.findFragmentByTag(TAG);
		if (existingDialog != null)
			transaction.remove(existingDialog);

		AddonsInfoDialogFragment l = new AddonsInfoDialogFragment();
		l.mTitle = title;
		l.mPath = pathAfterUrl;
		l.mType = type;
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_PATH, pathAfterUrl);
		args.putSerializable(ARG_TYPE, type);
		l.setArguments(args);

		transaction.add(l, TAG);
		// Commits even after the host has saved its state, but the transaction may then be lost if
		// the host is recreated.
		transaction.commitAllowingStateLoss();
	}
}
