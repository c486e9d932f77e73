package com.pritarel.android.shared.async;

import android.os.AsyncTask;

import com.pritarel.android.shared.interfaces.LoadableDAO;
import com.pritarel.android.shared.listener.AsyncJsonCallbackListener;

/**
 * AsyncTask which Loads data for the provided LoadableDAO. May be passed more than one LoadableDAO,
 * which all will be handled after another.
 */
public class LoadJsonDataTask extends AsyncTask<LoadableDAO, Void, String> {
    private AsyncJsonCallbackListener mListener;

    public void setListener (AsyncJsonCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground(LoadableDAO... DAOs) {
        for (LoadableDAO dao : DAOs) {
            dao.loadData();
        }
        return null;
    }

    @Override
    protected void onPostExecute (String log) {
        super.onPostExecute(log);
        if (mListener != null) {
            mListener.asyncCallBack();
        }
    }
}
