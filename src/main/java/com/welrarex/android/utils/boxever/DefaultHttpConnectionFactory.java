/*
 * Opens a connection for the URL and wraps it with Firebase Performance instrumentation, so
 * request timings are recorded.
 */
package com.welrarex.android.utils.boxever;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class DefaultHttpConnectionFactory implements HttpConnectionFactory
{
	public URLConnection openConnection(URL url) throws IOException
	{
		return (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
	}
}
