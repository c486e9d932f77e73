/*
 * Builds the z_2 object from remote config, the access-token interceptor, a production flag and
 * the captcha assistant, so the interceptor and the assistant must be created first.
 */
package app.di;

import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.accesstoken.AccessTokenInterceptorV3;
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant;

import Eb.z_2;
import oa.c_2;
import oa.d_2;

public abstract class HttpClientProvider implements d_2 {

    public static z_2 getHttpClient(NetworkComponent component,
            RemoteConfig remoteConfig,
            AccessTokenInterceptorV3 accessTokenInterceptorV3, boolean isProduction,
            CaptchaAssistant captchaAssistant) {
        // isProduction is forwarded unchanged as a plain boolean.
        return c_2.d(component.httpClient(remoteConfig, accessTokenInterceptorV3, isProduction, captchaAssistant));

    }
}
