package com.welrarex.android.async.content;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.models.messages.MessageWrap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one message by its id (the id a push carries) from the push back end. The listener
 * gets null when the message could not be had.
 */
public class GetSingleMessageTask extends AsyncTask<Void, Void, MessageWrap> {

    private Activity mActivity;
    private OnMessageRetrievedListener mListener;
    private String mMessageId;

    public GetSingleMessageTask(Activity activity, OnMessageRetrievedListener listener, String messageId) {
        mActivity = activity;
        mListener = listener;
        mMessageId = messageId;
    }

    @Override
    protected MessageWrap doInBackground(Void... params) {
        try {
            Request.Builder builder = new Request.Builder();
            // The id goes into the path as given; a null id asks for ".../messages/null".
            builder.url(GetMessagesTask.getBaseUrl() + "api/v2/messages/" + mMessageId);
            builder.get();

            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(builder.build()));
            // Only 200 counts; any other status gives null.
            if (response.code() != 200) {
                Log.e("GetSingleMessageTask", "Message request failed: " + response.code());
                return null;
            }

            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            // A JSON null body also yields null, so null stands for both "no message" and a failed
            // call.
            return mapper.readValue(response.body().string(), MessageWrap.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(MessageWrap messageWrap) {
        super.onPostExecute(messageWrap);
        // Runs on the main thread after doInBackground has returned.
        if (mListener != null) {
            mListener.onMessagesRetrieved(messageWrap);
        }
    }

    public interface OnMessageRetrievedListener {
        void onMessagesRetrieved(MessageWrap aMessageWrap);
    }
}
