/*
 * Shows a paged list of playlist videos. onCreateView wires the ListView and starts a
 * YoutubeFetcherTask, whose result comes back through onVideosFetched. That callback either builds
 * a YoutubeListAdapter or appends to it, and it stores the next page token. When the last row
 * scrolls into view, onScroll fetches the next page with that token. mHasReachedEnd acts as a gate
 * that allows one page request until its result lands. Tapping a video opens DetailsActivity with
 * its id and title.
 */
package com.welrarex.android.fragments.youtube;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.ralrimex.android.analytics.TMAAnalyticsPage;
import com.welrarex.android.R;
import com.welrarex.android.activities.DetailsActivity;
import com.welrarex.android.async.content.YoutubeFetcherTask;
import com.welrarex.android.fragments.BaseFragment;
import com.welrarex.android.fragments.youtube.adapters.YoutubeListAdapter;
import com.welrarex.android.models.youtube.PlayListItem;
import com.welrarex.android.models.youtube.PlaylistItemsResponse;
import com.welrarex.android.models.youtube.Snippet;
import com.welrarex.android.utils.analytics.WelrarexAnalytics;
import com.welrarex.android.utils.analytics.WelrarexAnalyticsPage;

public class YoutubeFragment extends BaseFragment implements YoutubeFetcherTask.OnYoutubeVideosFetchedListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {


    public static final String TAG = "youtubefragment";

    private YoutubeListAdapter mAdapter;
    private ListView mListView;
    /**
     * Holds the token from the latest response for requesting the following page. When it is null,
     * onScroll stops starting page fetches.
     */
    private String mNextToken;
    /**
     * Starts true so scroll events cannot request more before the first page arrives. For example,
     * an empty list reports 0 + 0 == 0 on its first onScroll, and this flag blocks that call. It
     * is set true when a page request fires and false when results arrive.
     */
    private boolean mHasReachedEnd = true;

    @Override
    public String getTMAAnalyticsPageName() {
        return TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SOCIAL_PREFIX() + "youtube" + TMAAnalyticsPage.INSTANCE.getTMA_VIEW_CONTENT_PAGE_SUFFIX();
    }

    @Override
    protected String getTitleForActionBar() {
        return getString(R.string.youtube_title);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_youtube, container, false);

        mListView = (ListView) rootView.findViewById(R.id.youtube_listview);

        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        getVideos();

        return rootView;
    }

    public void getVideos() {
        new YoutubeFetcherTask(this).execute();
    }

    public void getMoreVideos(String next_token) {
        new YoutubeFetcherTask(this, next_token).execute();
    }

    @Override
    public void onVideosFetched(PlaylistItemsResponse result) {

        // The task can finish after the fragment has left its activity; with no activity there is
        // no context for the adapter, so the result is dropped.
        if (getActivity() == null) {
            return;
        }

        // A null result leaves mHasReachedEnd true, so scrolling requests no further pages after
        // it.
        if (result == null) {
            return;
        }
        mNextToken = result.nextPageToken;

        // The first page builds the adapter, which uses result.items as its own backing list and
        // appends a loading placeholder row. Later pages go through addItems, which keeps that
        // placeholder last. Both branches reopen the gate for the next scroll-triggered fetch.
        if (mAdapter == null) {
            mAdapter = new YoutubeListAdapter(getActivity(), 0, result.items);
            mListView.setAdapter(mAdapter);
            mHasReachedEnd = false;
        } else {
            mAdapter.addItems(result.items);
            mHasReachedEnd = false;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlayListItem playListItem = mAdapter.getItem(position);
        Snippet snippet = playListItem.snippet;
        // the loading placeholder row has no snippet
        if (snippet == null) {
            return;
        }
        String video_id = snippet.resourceId.videoId;
        Intent intent = new Intent(getActivity(), DetailsActivity.class);
        // DetailsActivity receives the video id under the "url" key, together with the fixed type
        // value 4 and the snippet title.
        intent.putExtra("type", 4);
        intent.putExtra("url", video_id);
        intent.putExtra("title", playListItem.snippet.title);
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // The end is reached when the last visible row is the last row. For example, with 20 rows
        // including the placeholder, firstVisibleItem 15 and visibleItemCount 5 gives 20 == 20.
        // The flag is set before fetching because onScroll fires repeatedly while the request is
        // running, and this prevents duplicate fetches. With a null token no fetch starts and the
        // flag stays true.
        if ((firstVisibleItem + visibleItemCount) == totalItemCount && !mHasReachedEnd) {
            mHasReachedEnd = true;
            if (mNextToken != null) {
                getMoreVideos(mNextToken);
            }

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelrarexAnalytics.getInstance().logViewPageEvent(WelrarexAnalyticsPage.YOUTUBE, null);
    }
}
