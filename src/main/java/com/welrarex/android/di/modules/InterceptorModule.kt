package com.welrarex.android.di.modules

import com.pritarel.tma.base.annotations.AnonymousClientIdInfo
import com.pritarel.tma.base.annotations.AnonymousGrantTypeInfo
import com.pritarel.tma.base.annotations.AnonymousSecretInfo
import com.pritarel.tma.base.annotations.ApiInfo
import com.pritarel.tma.base.annotations.ClientIdInfo
import com.pritarel.tma.base.annotations.DebugInfo
import com.pritarel.tma.base.data.local.preferences.PreferencesHelper
import com.welrarex.android.di.uniqueinterceptor.ReportingAccessTokenInterceptor

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * The interceptor that puts the device headers and the bearer token on every middleware call.
 */
@Module
class InterceptorModule {

    /**
     * One interceptor per component, so the same instance handles every request of the client that
     * uses it.
     */
    @Provides
    @Singleton
    fun provideInterceptor(
        preferencesHelper: PreferencesHelper,
        clientHeaders: Map<String, String>,
        @ApiInfo apiUrl: String,
        @DebugInfo debug: Boolean,
        @ClientIdInfo clientId: String,
        @AnonymousClientIdInfo anonymousClientId: String,
        @AnonymousSecretInfo anonymousSecret: String,
        @AnonymousGrantTypeInfo anonymousGrantType: String
    ): ReportingAccessTokenInterceptor {
        // Arguments are positional and five of them are plain Strings. Reordering them here or in
        // the constructor still compiles and silently swaps values such as the client id and the
        // secret.
        return ReportingAccessTokenInterceptor(
            preferencesHelper,
            clientHeaders,
            apiUrl,
            debug,
            clientId,
            anonymousClientId,
            anonymousSecret,
            anonymousGrantType
        )
    }
}
