/*
 * Declares how the shared objects are made: the base URL passed in, one preconfigured
 * OkHttpClient, the booking service and two session holders. Each method is @Singleton, so within
 * one component its result is built once and reused.
 */
package com.welrarex.android.dependencies.modules;

import com.welrarex.android.OkHttpUtils;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.dependencies.services.BookingService;
import com.welrarex.android.dependencies.services.BookingServiceImpl;
import com.welrarex.android.dependencies.sessions.BookingSession;
import com.welrarex.android.dependencies.sessions.MMBSession;
import com.welrarex.android.utils.http.HttpHelper;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

@Module
public class GlobalModule {
    private String mBaseUrl = "https://app.middleware.example";

    private static final int CONNECTION_TIMEOUT = 45;
    private static final int READ_TIMEOUT = 45;

    /**
     * Whatever is passed here replaces the initial value and is what both URL bindings return; a
     * null later fails the not-null provision check.
     */
    public GlobalModule(String baseUrl){
        mBaseUrl=baseUrl;
    }

    /**
     * Both named URL bindings return the same mBaseUrl, so the two endpoints cannot differ.
     */
    @Named("navitaire.baseUrl")
    @Provides @Singleton
    String provideNavitaireBaseUrl() {
        return mBaseUrl;
    }
    @Named("middleware.baseUrl")
    @Provides @Singleton
    String provideMiddlewareBaseUrl() {
        return mBaseUrl;
    }
    @Named("okHttpClient")
    @Provides @Singleton OkHttpClient provideOkHttpClient () {
        // Connections to hosts under the pinned wildcard domain fail unless the server's chain has
        // a key whose SHA-256 hash matches; other hosts are unpinned.
        CertificatePinner.Builder certificatePinnerBuilder = new CertificatePinner.Builder();
        certificatePinnerBuilder.add("*.middleware.example", "sha256/2FvAhzbkvSDYBMmkn/hV30kd4oXN/d3a2KC44xBTaLI=");
        CertificatePinner certificatePinner = certificatePinnerBuilder.build();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.certificatePinner(certificatePinner);
        // Both timeouts are 45 seconds; a longer connect or socket read fails the call.
        okHttpClientBuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS);

        okHttpClientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);

        HttpHelper.enableTls12OnPreLollipop(okHttpClientBuilder);

        // WelrarexApplication.getInstance() must already be set when the client is first requested.
        return (new OkHttpUtils()).addInterceptors(okHttpClientBuilder, WelrarexApplication.getInstance()).build();
    }

    @Provides @Singleton
    BookingService provideBookingService(BookingServiceImpl bookingServiceImpl) {
        return bookingServiceImpl;
    }

    @Provides
    @Singleton
    BookingSession provideBookingSession() {
        return new BookingSession();
    }

    @Provides @Singleton
    MMBSession provideMMBSession() {
        return new MMBSession();
    }

}
