/*
 * Configures the library's booking SOAP client for this app. The constructor hands the shared
 * OkHttpClient and base URL to the parent, then sets contract version "440" and the app user agent
 * before the object reaches any caller. The two overrides only forward to the parent, so building,
 * posting and parsing requests all stay the parent's behaviour.
 */
package com.welrarex.android.dependencies.managers;

import com.pritarel.navitaire.soapclient.SoapFaultException;
import com.pritarel.navitaire.soapclient.SoapRequest;
import com.pritarel.navitaire.soapclient.SoapResponse;
import com.welrarex.android.WelrarexApplication;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.parsers.ParserConfigurationException;

import okhttp3.OkHttpClient;

import org.xml.sax.SAXException;

public class BookingManager extends com.pritarel.navitaire.booking.BookingManager {
    private static final boolean DEBUG = false;

    /**
     * Dagger supplies the instances bound under the names okHttpClient and navitaire.baseUrl.
     */
    @Inject
    public BookingManager(@Named("okHttpClient") OkHttpClient okHttpClient, @Named("navitaire.baseUrl") String baseUrl){
        super(okHttpClient, baseUrl);
        this.setContractVersion("440");
        this.setUserAgent(WelrarexApplication.USER_AGENT);
    }


    @Override
    protected SoapResponse getSoapResponse(SoapRequest sr) throws SoapFaultException, IOException, ParserConfigurationException, SAXException {
        return super.getSoapResponse(sr);
    }


    @Override
    protected InputStream postWS(SoapRequest sr, String path) throws IOException {
        return super.postWS(sr, path);
    }

}
