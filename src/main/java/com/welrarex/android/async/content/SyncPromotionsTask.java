package com.welrarex.android.async.content;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.pritarel.android.shared.s3.TMAAmazonS3SyncService;
import com.welrarex.android.helpers.Helpers;

import java.util.Collections;

/**
 * Downloads the promotions file of the selected language from the content bucket into the files
 * that PromotionDAO reads, then tells the listener, which reloads the promotions; it is told also
 * when the download failed.
 */
public class SyncPromotionsTask extends AsyncTask<Void, Void, Void> {

    private Activity mActivity;
    private OnPromotionsSyncListener mListener;

    public SyncPromotionsTask(Activity activity, OnPromotionsSyncListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            Context context = mActivity.getApplicationContext();
            // Any text but "true", in any letter case, passes false.
            boolean test = context.getString(com.pritarel.android.shared.R.string.use_test_files).equalsIgnoreCase("true");
            TMAAmazonS3SyncService.downloadJsonFilesAsync(context,
                    Collections.singletonList("promotions" + Helpers.getLanguageFileEnding() + ".json"), test);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // No callback once the activity is finishing.
        if (mListener != null && mActivity != null && !mActivity.isFinishing()) {
            mListener.promotionSyncCallback();
        }
    }

    public interface OnPromotionsSyncListener {
        void promotionSyncCallback();
    }
}
