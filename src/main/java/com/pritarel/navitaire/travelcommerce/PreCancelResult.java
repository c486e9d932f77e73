/*
 * Reads a pre-cancellation result: a total, plus the entries under ResponseList, each parsed by
 * PreCancelResponse.loadFrom into preCancelResponseList. loadFrom returns null only for a null
 * element and otherwise calls load on a fresh instance.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PreCancelResult {

    public Integer total;

    public List<PreCancelResponse> preCancelResponseList = new ArrayList<PreCancelResponse>();

    public static PreCancelResult loadFrom ( Element node ) {
        if ( node == null ) {
            return null;
        }

        PreCancelResult preCancelResult = new PreCancelResult();
        preCancelResult.load ( node );

        return preCancelResult;
    }

    protected void load ( Element node ) {
        // The total is stored as received and is never checked against the number of entries in
        // the list.
        total = WSHelper.getInteger ( node, "Total", false );
        NodeList responseListNodes = WSHelper.getElementChildren ( node, "ResponseList" );
        if ( responseListNodes != null ) {
            for ( int i = 0; i < responseListNodes.getLength(); ++i ) {
                Element e = (Element) responseListNodes.item ( i );
                // Entries are appended, so a second load on the same object would duplicate the
                // list.
                preCancelResponseList.add ( PreCancelResponse.loadFrom ( e ) );
            }
        }

    }

}
