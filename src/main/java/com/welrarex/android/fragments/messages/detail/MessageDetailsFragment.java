/*
 * Displays one message as a page title, a pager of images and an HTML body in a WebView. The
 * arguments choose the source. With a message id, onCreateView starts GetSingleMessageTask, and
 * its callback onMessagesRetrieved builds the data and calls init. Without an id, the title,
 * content and image URLs from the arguments are passed to init directly. init writes into the
 * pager and WebView, so it can only run after onCreateView has looked them up.
 */
package com.welrarex.android.fragments.messages.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.async.content.GetSingleMessageTask;
import com.welrarex.android.dialog.WelrarexAlertDialog;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.fragments.messages.adapters.MessagesImagePagerAdapter;
import com.welrarex.android.helpers.MessageHelper;
import com.welrarex.android.models.messages.Message;
import com.welrarex.android.models.messages.MessageMedia;
import com.welrarex.android.models.messages.MessageWrap;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;
import com.welrarex.android.widgets.viewpager.IndicatedPager;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsFragment extends DetailsFragment implements GetSingleMessageTask.OnMessageRetrievedListener, DialogInterface.OnDismissListener {
    public static final String TAG = "messageDetails";

    public static final String KEY_TITLE = "title";
	public static final String KEY_ID = "messageid";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_IMAGES = "images";

    /**
     * True when the message came in the arguments and no fetch is needed; set in onCreate and read
     * in onCreateView.
     */
    private boolean misPreLoaded;
    private String mMessageId;
	private String mTitle;
	private String mContent;
	private List<String> mImages;

	private IndicatedPager mPager;
	private MessagesImagePagerAdapter mAdapter;
    private WebView mWebView;

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_MESSAGE_DETAILS();
    }

	/**
	 * Returns early when the fragment has no activity, since both the adapter and getString need
	 * one. An empty or null title falls back to the app name.
	 */
	public void init(List<String> aImages, String aContent, String aTitle) {
		if (getActivity() == null) {
			return;
		}

		if (!TextUtils.isEmpty(aTitle)) {
			setPageTitle(aTitle);
		} else {
			setPageTitle(getString(R.string.app_name));
		}

		mAdapter = new MessagesImagePagerAdapter(getActivity(), aImages);
		mPager.setAdapter(mAdapter);
        // With a null base URL, the content is loaded as UTF-8 HTML rather than treated as a URL.
        mWebView.loadDataWithBaseURL(null, aContent, "text/html", "UTF-8", null);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Assumes arguments are set. The "no_id" default doubles as the marker that the content
		// was supplied directly.
		mMessageId = getArguments().getString(KEY_ID, "no_id");
		// Placeholder title until init sets the message's own title.
		setPageTitle(getString(R.string.more_messages));

        // Without a message id, the message content is passed in directly through the arguments
        if (mMessageId.equals("no_id")) {
			misPreLoaded = true;

			Bundle args = getArguments();
			mTitle = args.getString(KEY_TITLE, "");
			mContent = args.getString(KEY_CONTENT, "");
			mImages = args.getStringArrayList(KEY_IMAGES);
			// A missing image list becomes an empty one, so the adapter always gets a non-null
			// list.
			if (mImages == null) {
				mImages = new ArrayList<String>();
			}
		} else {
			misPreLoaded = false;
		}
    }

	@Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_details_messages, container, false);

		mPager = (IndicatedPager) v.findViewById(R.id.viewpager);
        mWebView = (WebView) v.findViewById(R.id.webview);

        if (!misPreLoaded) {
            GetSingleMessageTask task = new GetSingleMessageTask(getActivity(), this, mMessageId);
            task.execute();
		} else {
			init(mImages, mContent, mTitle);
		}

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the hosting activity when the error dialog is dismissed, so a failed fetch never
        // leaves an empty detail screen.
        getActivity().finish();
    }

    @Override
    public void onMessagesRetrieved(MessageWrap aMessageWrap) {
		// The task may finish after the fragment has detached; its result is then dropped.
		if (getActivity() == null) {
			return;
		}

        if (null == aMessageWrap) {
            new WelrarexAlertDialog(getActivity(), getString(R.string.error_generic_title), "Message could not be retrieved.", this).show();
            return;
        } else {
			Message msg = MessageHelper.getMessageForSelectedLanguage(aMessageWrap.translations);

			List<String> images = new ArrayList<String>();
			// Each media entry becomes one pager page, kept in the order of the media list.
			for (MessageMedia media : aMessageWrap.media) {
				images.add(media.url);
			}
			// A null body becomes an empty string, so the WebView gets empty HTML. A null title is
			// left to init's app-name fallback.
			String message = msg.message == null ? "" : msg.message;
			init(images, message, msg.title);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.MESSAGE_DETAILS, null);
    }
}
