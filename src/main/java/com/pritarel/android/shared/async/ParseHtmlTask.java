/*
 * Reads a text file named by the first task argument on a background thread and hands its contents
 * to the listener on the main thread. The file is opened through the shared file provider with the
 * task's context, read line by line as UTF-8, and joined into one string.
 */
package com.pritarel.android.shared.async;

import android.content.Context;
import android.os.AsyncTask;

import com.welrarex.android.interfaces.AsyncHtmlCallbackListener;
import com.pritarel.android.shared.s3.TMAS3FileProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * AsyncTask which gets html from an InputStream and returns a String.
 */
public class ParseHtmlTask extends AsyncTask<String, Void, String> {
    private AsyncHtmlCallbackListener mListener;
    private Context mContext;

    public ParseHtmlTask(Context context){
        mContext = context;
    }

    public void setListener (AsyncHtmlCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground (String... strings){
        String htmlText = "";
        String line;
        try {
            StringBuilder builder = new StringBuilder();
            // Only the first argument is used; any further strings passed to execute are ignored.
            InputStream is = TMAS3FileProvider.openFile(strings[0], mContext);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and nothing is added back, so the lines "a" and
                // "b" come out as "ab".
                builder.append(line);
            }

            htmlText = builder.toString();
            reader.close();
        } catch (IOException e) {
            // On an IOException the result stays the empty string rather than null, so the
            // listener is still called with "".
            e.printStackTrace();
        }
        return htmlText;
    }

    @Override
    protected void onPostExecute(String log){
        super.onPostExecute(log);

        if (mListener != null) {
            // Runs on the main thread after doInBackground returns; with no listener set the
            // result is dropped.
            mListener.OnHtmlParsed (log);
        }
    }
}
