package com.welrarex.android;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The interceptors every Java-layer call goes through: the app's user agent on each request and,
 * against the test environment, the calls written to the log.
 */
public class OkHttpUtils {

    public OkHttpClient.Builder addInterceptors(OkHttpClient.Builder builder, final WelrarexApplication application) {
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header() replaces any User-Agent the request already has, so each call carries
                // exactly the app's one.
                Request request = chain.request().newBuilder()
                        .header("User-Agent", WelrarexApplication.USER_AGENT)
                        .build();
                return chain.proceed(request);
            }
        });
        // ENV is read only when a client is built. Setting the environment later does not add
        // logging to, or remove it from, a client that already exists.
        if (WelrarexApplication.ENV == WelrarexApplication.Environment.TEST) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            // This is added after the user-agent interceptor, so the logged request already shows
            // that header.
            builder.addInterceptor(logging);
        }
        return builder;
    }
}
