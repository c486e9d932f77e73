/*
 * Supplies TLS, certificate and leak-tracking behaviour for Android API 29 and up. TLS extension
 * setup and protocol lookup go to the first socket adapter that claims the socket. Cleartext
 * checks are answered by the system NetworkSecurityPolicy. On API 30 and up,
 * getStackTraceForCloseable returns a CloseGuard object, and logCloseableLeak later receives that
 * same object back.
 */
package net.ralmero.android

import socket.AndroidSocketAdapter
import socket.BouncyCastleSocketAdapter
import socket.ConscryptSocketAdapter
import socket.ConscryptTrustManagerHelper
import socket.DeferredSocketAdapter
import socket.StandardSocketAdapter
import certificate.CertificateChainCleaner
import android.os.Build
import android.util.CloseGuard
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

/** Android 10+. */
class AndroidPlatform : Platform() {
    /**
     * Order sets priority, because both lookups below use firstOrNull with matchesSocket.
     * Conscrypt is tried first, then the deferred, BouncyCastle and standard adapters. Unsupported
     * adapters are dropped once, when the platform is constructed.
     */
    private val socketAdapters =
        listOf(
                ConscryptSocketAdapter.buildIfSupported(),
                AndroidSocketAdapter(DeferredSocketAdapter.factory()),
                AndroidSocketAdapter(BouncyCastleSocketAdapter.factory()),
                AndroidSocketAdapter(StandardSocketAdapter.factory()),
            )
            .filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // When the helper returns a cleaner for this trust manager it is used; a null result falls
        // through to the base class's cleaner.
        val builder = (ConscryptTrustManagerHelper.buildIfSupported(trustManager))

        return builder
            ?: super.buildCertificateChainCleaner(trustManager)
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        // No TLS extensions if the socket class is custom.
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Returns null when no adapter matches the socket, the same case in which
     * configureTlsExtensions does nothing.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean =
        android.security.NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    /**
     * The returned object is handed back later as the closeGuard argument of logCloseableLeak. On
     * API 30 and up it is an opened CloseGuard tagged with closer; below 30 the base class builds
     * it.
     */
    override fun getStackTraceForCloseable(closer: String): Any? =
        if (Build.VERSION.SDK_INT >= 30) {
            val guard = CloseGuardHelper.newCloseGuard()
            guard.open(closer)

            guard
        } else {
            super.getStackTraceForCloseable(closer)
        }

    override fun logCloseableLeak(
        message: String,
        closeGuard: Any?,
    ) {
        // This SDK test must match the one in getStackTraceForCloseable, so that the cast only
        // ever sees a CloseGuard created there.
        if (Build.VERSION.SDK_INT >= 30) {
            (closeGuard as CloseGuard).warnIfOpen()
        } else {
            super.logCloseableLeak(message, closeGuard)
        }
    }

    companion object Factory {
        /**
         * Computed once, when the companion is initialised, so every later isSupported call
         * returns the same answer.
         */
        private val supported = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29

        fun isSupported(): Boolean = supported

        fun buildIfSupported(): Platform? = if (isSupported()) AndroidPlatform() else null
    }
}
