/*
 * Builds two Api descriptors once in the static initializer, each from its own client builder and
 * client key, and offers a factory returning a WalletClient for an Activity.
 */
package app.parcel;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.pay.zzn;

public abstract class PayApi {

   public static final Api payApi;
   public static final Api thirdPartyPayApi;
   static final Api.ClientKey clientKey = new Api.ClientKey();
   static final Api.ClientKey thirdPartyClientKey = new Api.ClientKey();
   static final Api.AbstractClientBuilder apiCallback = new PayClientFactoryQ();
   static final Api.AbstractClientBuilder thirdPartyCallback = new PayClientFactoryR();

   static {
      payApi = new Api("Pay.API", apiCallback, clientKey);
      thirdPartyPayApi = new Api("Pay.THIRD_PARTY_API", thirdPartyCallback, thirdPartyClientKey);
   }

   public static WalletClient getClient(Activity activity) {
      return new zzn(activity);
   }
}
