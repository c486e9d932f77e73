/*
 * Lists messages fetched by a background task, with an animated loader shown until they arrive,
 * and opens a detail screen for a tapped message. onCreateView sets up the list, this fragment as
 * its tap listener, and a running loader. onActivityCreated then starts GetMessagesTask with this
 * fragment as listener. Its callback builds the adapter and dismisses the loader. A tap picks the
 * translation for the selected language and passes its title, body and original image URLs to
 * DetailsActivity as extras.
 */
package com.welrarex.android.fragments.messages;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.async.content.GetMessagesTask;
import com.welrarex.android.fragments.DetailsFragment;
import com.welrarex.android.fragments.messages.adapters.MessagesListViewAdapter;
import com.welrarex.android.helpers.MessageHelper;
import com.welrarex.android.models.messages.Message;
import com.welrarex.android.models.messages.MessageMedia;
import com.welrarex.android.models.messages.MessageWrap;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends DetailsFragment implements GetMessagesTask.OnMessagesRetrievedListener, AdapterView.OnItemClickListener {

    private View root;
    private ListView mListView;
    private MessagesListViewAdapter mAdapter;
    private ImageView mLoader;
    private AnimationDrawable mLoaderAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_messages, container, false);

        // Title
        setPageTitle(getString(R.string.more_messages));


        mListView = root.findViewById(R.id.messages_listview);
        mListView.setOnItemClickListener(this);


        mLoader = root.findViewById(R.id.loader_image);
        // The cast requires the loader image's drawable in the layout to be an AnimationDrawable.
        // Unlike a posted start, the animation starts here directly.
        mLoaderAnimation = (AnimationDrawable) mLoader.getDrawable();
        mLoaderAnimation.start();

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.MESSAGE_LIST, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // mAdapter is only set in onMessagesRetrieved. The list has no rows to tap before then, so
        // it is set by the time this runs.
        MessageWrap deal = mAdapter.getItem(position);
        Message messageForSelectedLanguage = MessageHelper.getMessageForSelectedLanguage(deal.translations);
        // A message with no translation for the selected language is ignored on tap, and no screen
        // opens.
        if (messageForSelectedLanguage == null) {
            return;
        }

        ArrayList<String> images = new ArrayList<>();

        // Messages without media are listed too, so the media list may be missing
        if (deal.media != null) {
            for (MessageMedia m : deal.media) {
                // Only the "original" version of each media item is passed on. The detail screen
                // gets one URL per media entry, in list order.
                images.add(m.versions.get("original"));
            }
        }

        Intent intent = new Intent(getActivity(), DetailsActivity.class);

        // These extra keys and values must match what DetailsActivity reads.
        intent.putExtra("type", 11);
        intent.putExtra("title", messageForSelectedLanguage.title);
        intent.putExtra("content", messageForSelectedLanguage.message);
        intent.putStringArrayListExtra("images", images);

        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The task starts once the activity exists. onCreateView has already set mListView and the
        // loader, which the callback uses.
        new GetMessagesTask(getActivity(), this).execute();
    }

    @Override
    public void onMessagesRetrieved(List<MessageWrap> messages) {
        // The callback can arrive after the fragment has detached. With no activity, there is
        // nothing to build the adapter with, so the result is dropped.
        if (getActivity() == null) {
            return;
        }

        // Each delivery builds a fresh adapter and replaces any previous one on the list.
        mAdapter = new MessagesListViewAdapter(getActivity(), messages);
        mListView.setAdapter(mAdapter);

        dismissLoader();
    }

    /**
     * Hides the loader image and stops its animation.
     */
    public void dismissLoader() {
        mLoader.setVisibility(View.GONE);
        mLoaderAnimation.stop();
    }

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_MESSAGES_LIST();
    }
}
