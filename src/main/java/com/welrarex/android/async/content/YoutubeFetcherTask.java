package com.welrarex.android.async.content;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.R;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.youtube.PlaylistItemsResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Fetches one page of the airline's video playlist from the YouTube Data API: the first page, or
 * the page a previous response named with its nextPageToken. The listener gets null when the
 * page could not be had.
 */
public class YoutubeFetcherTask extends AsyncTask<Void, Void, PlaylistItemsResponse> {

    private static final String PLAYLIST_ITEMS_URL = "https://www.googleapis.com/youtube/v3/playlistItems";
    /**
     * Sent as maxResults: the most items one page holds.
     */
    private static final int PAGE_SIZE = 20;

    private OnYoutubeVideosFetchedListener mListener;
    /**
     * null asks for the first page; otherwise this is the nextPageToken of the previous response.
     */
    private String mNextToken;

    public YoutubeFetcherTask(OnYoutubeVideosFetchedListener listener) {
        this(listener, null);
    }

    public YoutubeFetcherTask(OnYoutubeVideosFetchedListener listener, String nextToken) {
        mListener = listener;
        mNextToken = nextToken;
    }

    @Override
    protected PlaylistItemsResponse doInBackground(Void... params) {
        try {
            Context context = WelrarexApplication.getAppContext();
            // addQueryParameter encodes each value, so a token or id with reserved characters goes
            // through intact.
            HttpUrl.Builder url = HttpUrl.parse(PLAYLIST_ITEMS_URL).newBuilder()
                    .addQueryParameter("part", "snippet")
                    .addQueryParameter("maxResults", String.valueOf(PAGE_SIZE))
                    .addQueryParameter("playlistId", context.getString(R.string.youtube_playlist_id))
                    .addQueryParameter("key", context.getString(R.string.youtube_api_key));
            // Without a token the request names no page and gets the first one.
            if (mNextToken != null) {
                url.addQueryParameter("pageToken", mNextToken);
            }

            Request.Builder request = new Request.Builder();
            request.url(url.build());
            request.get();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Only connecting is bounded, at 15 seconds; reading keeps the client's default.
            builder.connectTimeout(15l, TimeUnit.SECONDS);

            okhttp3.Response response = FirebasePerfOkHttpClient.execute(builder.build().newCall(request.build()));
            // Any status outside 2xx gives null, the same value as a thrown exception.
            if (!response.isSuccessful()) {
                Log.e("YoutubeFetcherTask", "Playlist request failed: " + response.code());
                return null;
            }

            ObjectMapper mapper = new ObjectMapper();
            // Fields of the API reply that the model doesn't map are ignored.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            return mapper.readValue(response.body().string(), PlaylistItemsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(PlaylistItemsResponse result) {
        super.onPostExecute(result);
        // Runs on the main thread. null tells the listener the page could not be had.
        if (mListener != null) {
            mListener.onVideosFetched(result);
        }
    }

    public interface OnYoutubeVideosFetchedListener {
        void onVideosFetched(PlaylistItemsResponse result);
    }
}
