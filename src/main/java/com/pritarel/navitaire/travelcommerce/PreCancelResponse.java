/*
 * Reads one pre-cancellation response entry (status, ID, cancel fee total, description and item
 * sequence) from a DOM element into public fields; the class is read-only and has no XML writer.
 * Only a null element gives null here. There is no nil check like the one in the WSObject-based
 * loaders, so a nil-flagged element still produces an object.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class PreCancelResponse {

    public String status;

    public String id;

    public BigDecimal cancelFeeTotal;

    public String description;

    public Integer itemSequence;

    public static PreCancelResponse loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        PreCancelResponse preCancelResponse = new PreCancelResponse();
        preCancelResponse.load ( node );

        return preCancelResponse;
    }

    protected void load ( Element node ) {
        status = WSHelper.getString ( node, "Status", false );
        id = WSHelper.getString ( node, "ID", false );
        // Typed getters turn the fee into a BigDecimal and the sequence into an Integer; the other
        // three fields stay strings.
        cancelFeeTotal = WSHelper.getBigDecimal ( node, "CancelFeeTotal", false );
        description = WSHelper.getString ( node, "Description", false );
        itemSequence = WSHelper.getInteger ( node, "ItemSequence", false );
    }

}
