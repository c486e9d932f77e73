/*
 * Creates the TMAService from the z_2 client, a base URL string and Gson through the network
 * component, and returns the result after c_2.d.
 */
package app.di;

import com.google.gson.Gson;
import com.pritarel.tma.base.data.remote.TMAService;

import Eb.z_2;
import oa.c_2;
import oa.d_2;

public abstract class TmaServiceProvider implements d_2 {

    public static TMAService getTMAService(NetworkComponent component,
            z_2 client, String baseUrl, Gson gson) {
        return c_2.d(component.tmaService(client, baseUrl, gson));

    }
}
