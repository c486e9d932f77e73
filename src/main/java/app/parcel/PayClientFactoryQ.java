/*
 * Supplies an API client builder whose buildClient creates a zzq from the given context, looper,
 * client settings and connection callbacks.
 */
package app.parcel;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.pay.zzq;

final class PayClientFactoryQ extends Api.AbstractClientBuilder {
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        // Only the context, looper, settings and the two listeners are passed on; apiOptions is
        // not used.
        return new zzq(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
