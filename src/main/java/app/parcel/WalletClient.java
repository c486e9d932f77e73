/*
 * Client contract whose two calls each take a request code; PayApi.getClient returns it.
 */
package app.parcel;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface WalletClient {

   Task getPayApiAvailabilityStatus(int requestCode);

   void savePassesJwt(String jwt, Activity activity, int requestCode);
}
