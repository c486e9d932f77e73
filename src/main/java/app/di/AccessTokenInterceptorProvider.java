/*
 * Builds the access-token interceptor by handing the header map and remote config to the
 * interceptor component, then returns that result after it passes through c_2.d.
 */
package app.di;

import com.pritarel.tma.base.data.remote.RemoteConfig;
import com.pritarel.tma.base.data.remote.accesstoken.AccessTokenInterceptorV3;

import java.util.Map;

import oa.c_2;
import oa.d_2;

public abstract class AccessTokenInterceptorProvider implements d_2 {

    public static AccessTokenInterceptorV3 getAccessTokenInterceptor(
            InterceptorComponent component,
            Map headers,
            RemoteConfig remoteConfig) {
        return c_2.d(component.accessTokenInterceptor(headers, remoteConfig));
    }
}
