package com.welrarex.android.utils.http;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

/**
 * HTTP client set-up shared by the Java layer's clients.
 */
public class HttpHelper {

    /**
     * Android 4.1 to 4.4 support TLS 1.2 but leave it off: on those versions the client's sockets
     * get TLS 1.2 switched on and the connections ask for it. Later versions need nothing.
     */
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder builder) {
        // API 16 to 20, since anything below LOLLIPOP (21) counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust store.
                tmf.init((KeyStore) null);
                TrustManager[] trustManagers = tmf.getTrustManagers();
                // Assumes the first manager is an X509TrustManager; if not, the cast throws into
                // the catch below.
                X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
                SSLContext context = SSLContext.getInstance("TLSv1.2");
                context.init(null, new TrustManager[]{trustManager}, null);
                // OkHttp takes the trust manager together with the custom factory.
                builder.sslSocketFactory(new Tls12SocketFactory(context.getSocketFactory()), trustManager);

                // OkHttp tries these specs in order: TLS 1.2 only, then the compatible set, then
                // cleartext for http URLs.
                ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(tls12);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                builder.connectionSpecs(specs);
            } catch (Exception e) {
                // Steps finished before the failure stay on the builder, which is still returned.
                Log.e("HttpHelper", "TLS 1.2 could not be enabled", e);
            }
        }
        return builder;
    }

    /** Hands out the wrapped factory's sockets with TLS 1.2 enabled. */
    private static class Tls12SocketFactory extends SSLSocketFactory {
        private static final String[] TLS_V12_ONLY = {"TLSv1.2"};

        private final SSLSocketFactory delegate;

        Tls12SocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suites pass through unchanged; only protocols are altered.
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Every createSocket overload goes through patch, so no socket skips it.
            return patch(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return patch(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return patch(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return patch(delegate.createSocket(address, port, localAddress, localPort));
        }

        private Socket patch(Socket s) {
            // Non-SSL sockets are returned as they are.
            if (s instanceof SSLSocket) {
                // The already enabled protocols are kept and TLSv1.2 is added once, so older
                // versions stay enabled.
                List<String> protocols = new ArrayList<>(Arrays.asList(((SSLSocket) s).getEnabledProtocols()));
                if (!protocols.contains(TLS_V12_ONLY[0])) {
                    protocols.add(TLS_V12_ONLY[0]);
                }
                ((SSLSocket) s).setEnabledProtocols(protocols.toArray(new String[0]));
            }
            return s;
        }
    }
}
