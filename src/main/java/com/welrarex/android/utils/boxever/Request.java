/*
 * Common request fields: the API version, the client key and a reference. It is Serializable, so
 * Java serialization can write it.
 */
package com.welrarex.android.utils.boxever;

import java.io.Serializable;

public class Request implements Serializable {

    public String version;
    public String client_key;
    public String ref;
}
