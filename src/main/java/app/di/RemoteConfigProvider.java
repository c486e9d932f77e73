/*
 * Creates the remote config from preferences and six URL-part strings through the network
 * component, and returns the result after it passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.local.preferences.PreferencesHelper;
import com.pritarel.tma.base.data.remote.RemoteConfig;

import oa.c_2;
import oa.d_2;

public abstract class RemoteConfigProvider implements d_2 {

    public static RemoteConfig getRemoteConfig(NetworkComponent component,
            PreferencesHelper preferencesHelper, String baseUrlPart2,
            String baseUrlWithParameter, String baseUrlStripe,
            String baseStripe, String baseStripeWithoutSlash,
            String baseURLPartVersion3) {
        // All six strings share one type, so swapping two compiles without error but hands the
        // wrong value to the component.
        return c_2.d(component.remoteConfig(preferencesHelper, baseUrlPart2, baseUrlWithParameter, baseUrlStripe, baseStripe, baseStripeWithoutSlash, baseURLPartVersion3));

    }
}
