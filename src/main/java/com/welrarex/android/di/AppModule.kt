package com.welrarex.android.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.pritarel.tma.base.annotations.AnonymousClientIdInfo
import com.pritarel.tma.base.annotations.AnonymousGrantTypeInfo
import com.pritarel.tma.base.annotations.AnonymousSecretInfo
import com.pritarel.tma.base.annotations.ApiInfo
import com.pritarel.tma.base.annotations.AuthGrantTypeInfo
import com.pritarel.tma.base.annotations.ClientIdInfo
import com.pritarel.tma.base.annotations.DatabaseInfo
import com.pritarel.tma.base.annotations.DebugInfo
import com.pritarel.tma.base.annotations.PreferencesInfo
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.pritarel.tma.base.data.local.preferences.TMAPreferences
import com.pritarel.tma.base.utils.LocationManager
import com.pritarel.tma.base.utils.NetManager

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * App-wide values: the middleware address and client credentials, the names of the preferences
 * file and the database, and the platform services. The middleware address is the setting
 * `tma.api.url` (a system property), by default the local stand-in server.
 */
@Module
class AppModule {

    @Provides
    @ApiInfo
    fun provideApiUrl(): String = System.getProperty(API_URL_SETTING) ?: DEFAULT_API_URL

    @Provides
    @DebugInfo
    fun provideDebugInfo(): Boolean = System.getProperty(DEBUG_SETTING).toBoolean()

    @Provides
    @ClientIdInfo
    fun provideClientId(): String = System.getProperty("tma.client.id") ?: "tma-android"

    @Provides
    @AnonymousClientIdInfo
    fun provideAnonymouseClientId(): String =
        System.getProperty("tma.anonymous.client.id") ?: "tma-android-anonymous"

    @Provides
    @AnonymousSecretInfo
    fun provideAnonymouseSecret(): String = System.getProperty("tma.anonymous.secret") ?: ""

    @Provides
    @AnonymousGrantTypeInfo
    fun provideAnonymouseGrantType(): String = "client_credentials"

    @Provides
    @AuthGrantTypeInfo
    fun provideAuthGrantType(): String = "password"

    /**
     * Unqualified binding, so every request for a plain Map<String, String> receives this single
     * header.
     */
    @Provides
    fun provideClientHeaders(): Map<String, String> = mapOf("platform" to "android")

    @Provides
    @PreferencesInfo
    fun providePreferencesName(): String = "tma_preferences"

    @Provides
    @DatabaseInfo
    fun provideDatabaseName(): String = "tma_database"

    /**
     * One helper per component, bound to the file name from providePreferencesName.
     */
    @Provides
    @Singleton
    fun providesSharedPreferences(app: Application, @PreferencesInfo preferenceName: String): PreferencesHelper =
        TMAPreferences(app, preferenceName)

    @Provides
    @Singleton
    fun provideNetManager(app: Application): NetManager =
        NetManager(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @Provides
    @Singleton
    fun provideLocationManager(app: Application): LocationManager = LocationManager(app)

    @Provides
    @Singleton
    fun provideFirebaseFirestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    @Provides
    @Singleton
    fun provideFirebaseStorage(): FirebaseStorage = FirebaseStorage.getInstance()

    @Provides
    @Singleton
    fun provideFirebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    /**
     * Property keys read through System.getProperty.
     */
    companion object {
        const val API_URL_SETTING = "tma.api.url"
        const val DEBUG_SETTING = "tma.debug"
        const val DEFAULT_API_URL = "http://127.0.0.1:8080/"
    }
}
