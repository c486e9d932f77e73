/*
 * Reads a baggage-processing reply by finding the ProcessBaggageResponseData child and parsing it;
 * a null element yields null.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.ProcessBaggageResponseData;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class ProcessBaggageResponse {
    public ProcessBaggageResponseData processBaggageResponseData;

    protected void load(Element element) {
        // The child is found by plain name, but its contents are read with the namespace-aware
        // loader, which returns null for a missing or nil child.
        processBaggageResponseData = ProcessBaggageResponseData.loadFromNS(WSHelper.getElement(element, "ProcessBaggageResponseData"));
    }

    public static ProcessBaggageResponse loadFrom(Element element) {
        if (element == null)
            return null;
        ProcessBaggageResponse elm = new ProcessBaggageResponse();
        elm.load(element);
        return elm;
    }
}
