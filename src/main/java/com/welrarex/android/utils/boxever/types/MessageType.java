/*
 * Selects the Jackson target class for a reply from its message type and API version, and only the
 * v12 version is mapped.
 */
package com.welrarex.android.utils.boxever.types;

import com.welrarex.android.utils.boxever.EventResponse;
import com.welrarex.android.utils.boxever.Response;
import com.welrarex.android.utils.boxever.product.ProductResponse;

public enum MessageType {
    EVENT, PRODUCT, BROWSER, CAMPAIGN;


    @SuppressWarnings("unchecked")
    public Class<? extends Response> getResponseClass(APIVersion apiVersion) {

        // CAMPAIGN has no case, and any version other than v12 breaks out of its case, so both
        // reach the throw below. BROWSER parses into the base Response class.
        switch (this) {
            case EVENT:
                if(apiVersion == APIVersion.v12)return EventResponse.class;
                break;
            case PRODUCT:
                if(apiVersion == APIVersion.v12)return ProductResponse.class;
                break;
            case BROWSER:
                if(apiVersion == APIVersion.v12)return Response.class;
                break;
        }

        throw new UnsupportedOperationException("Response type " + this.toString()+ " or Version "+apiVersion.toString()+" is not supported");
    }

}
