/*
 * Supplies a connection for a URL; the client's send method opens every request through it.
 */
package com.welrarex.android.utils.boxever;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public interface HttpConnectionFactory
{
	URLConnection openConnection(URL url) throws IOException;
}
