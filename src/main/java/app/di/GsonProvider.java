/*
 * Returns the Gson instance from the network component after it passes through c_2.d.
 */
package app.di;

import com.google.gson.Gson;

import oa.c_2;
import oa.d_2;

public abstract class GsonProvider implements d_2 {

    public static Gson getGson(NetworkComponent component) {
        return c_2.d(component.gson());

    }
}
