/*
 * Parses a reply into a list of bar-coded boarding passes. Each factory rejects a null or nil
 * element and then calls its matching loader: loadFrom uses plain-name lookups, loadFromNS uses
 * namespace-aware ones. Each element found is parsed by the BarCodedBoardingPass factory of the
 * same style.
 */
package com.pritarel.navitaire.operation.servicecontracts;

import com.pritarel.navitaire.operation.datacontracts.BarCodedBoardingPass;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetBarCodedBoardingPassesResponse {

    public List<BarCodedBoardingPass> BarCodedBoardingPasses;
    
    /**
     * The list is created here, so it is never null after construction and stays empty when no
     * passes are found.
     */
    public GetBarCodedBoardingPassesResponse() {
        BarCodedBoardingPasses = new ArrayList<BarCodedBoardingPass>();
    }
    /**
     * Appends to the list rather than replacing it, so calling load twice on one object adds the
     * same passes again.
     */
    protected void load(Element element) {
        NodeList nodes = WSHelper.getElementChildren(element, "BarCodedBoardingPasses");
        for (int i=0; nodes != null && i<nodes.getLength(); i++) {
            BarCodedBoardingPasses.add(BarCodedBoardingPass.loadFrom((Element) nodes.item(i)));
        }
    }
    protected void loadNS(Element element) {
        NodeList nodes = WSHelper.getElementChildrenNS(element, "BarCodedBoardingPasses");
        for (int i=0; nodes != null && i<nodes.getLength(); i++) {
            BarCodedBoardingPasses.add(BarCodedBoardingPass.loadFromNS((Element) nodes.item(i)));
        }
    }

    public static GetBarCodedBoardingPassesResponse loadFrom(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true))
            return null;
        GetBarCodedBoardingPassesResponse elm = new GetBarCodedBoardingPassesResponse();
        elm.load(element);
        return elm;
    }
    public static GetBarCodedBoardingPassesResponse loadFromNS(Element element) {
        if (element == null || WSHelper.getBooleanNS(element, "nil", true))
            return null;
        GetBarCodedBoardingPassesResponse elm = new GetBarCodedBoardingPassesResponse();
        elm.loadNS(element);
        return elm;
    }

}
