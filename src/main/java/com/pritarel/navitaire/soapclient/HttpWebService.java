package com.pritarel.navitaire.soapclient;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a request's XML to its service URL over the given HTTP client and hands back the reply's
 * body. The content type comes from the SOAP subclass (1.1 or 1.2).
 */
public abstract class HttpWebService {

    private final OkHttpClient mClient;
    private String mUserAgent;
    private String mBookingUUID;

    public HttpWebService(OkHttpClient client) {
        mClient = client;
    }

    /**
     * Takes the action because SOAP 1.2 carries it as the content type's action parameter instead
     * of a header.
     */
    protected abstract String getContentType(String soapAction);

    /**
     * The SOAPAction header goes only where the request needs it (SOAP 1.1); an HTTP error
     * status still returns its body, which holds the SOAP Fault.
     */
    protected InputStream postWS(SoapRequest request, String xml) throws IOException {
        // The XML sent is stored on the request object.
        request.rawHttpRequest = xml;

        Request.Builder builder = new Request.Builder()
                .url(request.serviceUrl)
                .post(RequestBody.create(xml, MediaType.parse(getContentType(request.soapAction))));
        // SOAP 1.1 expects the header value in double quotes.
        if (request.isSoapActionRequired && request.soapAction != null)
            builder.header("SOAPAction", "\"" + request.soapAction + "\"");
        if (request.userAgent != null)
            builder.header("User-Agent", request.userAgent);

        // execute() blocks until the reply arrives, so this must not run on the main thread.
        Response response = mClient.newCall(builder.build()).execute();
        // The status is not checked, so an error reply's body, which holds the Fault, reaches the
        // parser.
        if (response.body() == null)
            throw new IOException("HTTP " + response.code() + " without a body");
        // The caller must close this stream to release the connection.
        return response.body().byteStream();
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    public String getBookingUUID() {
        return mBookingUUID;
    }

    public void setBookingUUID(String bookingUUID) {
        mBookingUUID = bookingUUID;
    }
}
