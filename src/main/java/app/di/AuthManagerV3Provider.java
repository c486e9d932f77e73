/*
 * Creates the version-three auth manager from the z_2 client, remote config and an integrity
 * manager. The integrity manager therefore has to be built before this method runs, and the
 * component's result passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.accesstoken.AuthManagerV3;
import com.pritarel.tma.base.data.remote.accesstoken.IntegrityManagerV3;

import Eb.z_2;
import oa.c_2;
import oa.d_2;

public abstract class AuthManagerV3Provider implements d_2 {

    public static AuthManagerV3 getAuthManagerV3(NetworkComponent component,
            z_2 client, RemoteConfig remoteConfig,
            IntegrityManagerV3 integrityManagerV3) {
        return c_2.d(component.authManagerV3(client, remoteConfig, integrityManagerV3));

    }
}
