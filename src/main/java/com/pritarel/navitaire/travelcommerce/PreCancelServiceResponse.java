package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

/**
 * Wraps the single PreCancelResult child, read as a PreCancelResult with its total and response
 * list.
 */
public class PreCancelServiceResponse {

    public PreCancelResult preCancelResult;

    public static PreCancelServiceResponse loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        PreCancelServiceResponse preCancelServiceResponse = new PreCancelServiceResponse();
        preCancelServiceResponse.load ( node );

        return preCancelServiceResponse;
    }

    protected void load ( Element node ) {
        // A missing PreCancelResult child leaves preCancelResult null.
        preCancelResult = PreCancelResult.loadFrom ( WSHelper.getElement ( node, "PreCancelResult" ) );
    }

}
