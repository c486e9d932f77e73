/*
 * Creates the auth manager by passing the z_2 client and remote config to the network component,
 * and returns that result after it goes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.remote.AuthManager;
import com.pritarel.tma.base.data.remote.RemoteConfig;

import Eb.z_2;
import oa.c_2;
import oa.d_2;

public abstract class AuthManagerProvider implements d_2 {

    public static AuthManager getAuthManager(NetworkComponent component,
            z_2 client, RemoteConfig remoteConfig) {
        return c_2.d(component.authManager(client, remoteConfig));

    }
}
