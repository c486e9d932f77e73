/*
 * Creates the version-three integrity manager from the z_2 client, remote config and the captcha
 * assistant. The auth-manager-V3 provider takes the result as input, so this is built first.
 */
package app.di;

import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.accesstoken.IntegrityManagerV3;
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant;

import Eb.z_2;
import oa.c_2;
import oa.d_2;

public abstract class IntegrityManagerV3Provider implements d_2 {

    public static IntegrityManagerV3 getIntegrityManagerV3(NetworkComponent component,
            z_2 client, RemoteConfig remoteConfig,
            CaptchaAssistant captchaAssistant) {
        return c_2.d(component.integrityManagerV3(client, remoteConfig, captchaAssistant));

    }
}
