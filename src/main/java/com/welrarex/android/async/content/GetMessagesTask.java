package com.welrarex.android.async.content;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.welrarex.android.di.AppModule;
import com.welrarex.android.models.messages.MessageWrap;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the app's messages (the ones its pushes announce) from the push back end that the
 * device registers with. The listener gets an empty list when none could be had.
 */
public class GetMessagesTask extends AsyncTask<Void, Void, List<MessageWrap>> {

    private Activity mActivity;
    private OnMessagesRetrievedListener mListener;

    public GetMessagesTask(Activity activity, OnMessagesRetrievedListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * The push back end: the middleware at the app's setting tma.api.url.
     */
    static String getBaseUrl() {
        return new AppModule().provideApiUrl();
    }

    @Override
    protected List<MessageWrap> doInBackground(Void... params) {
        try {
            Request.Builder builder = new Request.Builder();
            // The path is appended with no separator, so the configured URL must end with "/".
            builder.url(getBaseUrl() + "api/v2/messages");
            builder.get();

            Response response = FirebasePerfOkHttpClient.execute(new OkHttpClient().newCall(builder.build()));
            // Only 200 counts; any other status, other 2xx codes included, gives the empty list.
            if (response.code() != 200) {
                Log.e("GetMessagesTask", "Messages request failed: " + response.code());
                return new ArrayList<>();
            }

            ObjectMapper mapper = new ObjectMapper();
            // Fields the model lacks are ignored rather than failing the read.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            List<MessageWrap> messages = mapper.readValue(response.body().string(), new TypeReference<List<MessageWrap>>() {});
            // A JSON null body reads as null and becomes an empty list, so the listener never gets
            // null. An empty list also stands for every failure.
            return messages != null ? messages : new ArrayList<MessageWrap>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    protected void onPostExecute(List<MessageWrap> messages) {
        super.onPostExecute(messages);
        // Runs on the main thread after doInBackground has returned.
        if (mListener != null) {
            mListener.onMessagesRetrieved(messages);
        }
    }

    public interface OnMessagesRetrievedListener {
        void onMessagesRetrieved(List<MessageWrap> messages);
    }
}
