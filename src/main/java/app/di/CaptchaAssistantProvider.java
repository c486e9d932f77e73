/*
 * Creates the captcha assistant from remote config alone. Both the HTTP-client and
 * integrity-manager providers take this assistant as input, so it is built before them.
 */
package app.di;

import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.accesstoken.captcha.CaptchaAssistant;

import oa.c_2;
import oa.d_2;

public abstract class CaptchaAssistantProvider implements d_2 {

    public static CaptchaAssistant getCaptchaAssistant(NetworkComponent component,
            RemoteConfig remoteConfig) {
        return c_2.d(component.captchaAssistant(remoteConfig));

    }
}
