package com.welrarex.android.di.modules

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pritarel.tma.base.annotations.ApiInfo
import com.pritarel.tma.base.annotations.DebugInfo
import com.pritarel.tma.base.data.gson.GsonDateAdapter
import com.pritarel.tma.base.data.remote.TMAService
import com.welrarex.android.di.uniqueinterceptor.ReportingAccessTokenInterceptor

import dagger.Module
import dagger.Provides

import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The middleware client: OkHttp with the access token interceptor, Gson, and the Retrofit
 * TMAService at the configured address.
 */
@Module
class RemoteSourceModule {

    /**
     * Every Date field in request and response bodies goes through GsonDateAdapter. One shared
     * Gson keeps that date format the same for all calls.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, GsonDateAdapter())
        .create()

    @Provides
    @Singleton
    fun provideOkHttpClient(
        interceptor: ReportingAccessTokenInterceptor,
        @DebugInfo debug: Boolean
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // BODY writes full headers and bodies to the log, so it is switched on only when debug is
        // true.
        logging.level = if (debug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // The token interceptor is added first, so the logger sees the request after that
        // interceptor has changed it. Connect and read each wait up to 60 seconds, while the write
        // timeout stays at OkHttp's default.
        return OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(logging)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    @Singleton
    fun provideTmaService(client: OkHttpClient, @ApiInfo apiUrl: String, gson: Gson): TMAService {
        // Retrofit throws IllegalArgumentException if the base URL's path does not end in '/'. The
        // RxJava2 adapter runs calls on the subscribing thread, so callers choose the schedulers.
        return Retrofit.Builder()
            .baseUrl(apiUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(TMAService::class.java)
    }
}
