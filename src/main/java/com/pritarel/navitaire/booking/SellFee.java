/*
 * Wraps a single SellFeeRequestData, which is read from and written to the child element of that
 * name.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class SellFee extends WSObject {
    private SellFeeRequestData _SellFeeRequestData;

    public static SellFee loadFrom(Element element) {
        if (element == null)
            return null;

        SellFee obj = new SellFee();
        obj.load(element);
        return obj;
    }

    /**
     * Writes nothing when the data is unset, which leaves the SellFee element empty.
     */
    public void fillXML(WSHelper wsh, Element element) {
        if (_SellFeeRequestData != null)
            wsh.addChildNode(element, "ns9:SellFeeRequestData", null, _SellFeeRequestData);
    }

    public SellFeeRequestData getSellFeeRequestData() {
        return _SellFeeRequestData;
    }

    /**
     * Replaces the field with whatever SellFeeRequestData.loadFrom returns for the looked-up
     * child.
     */
    protected void load(Element element) {
        setSellFeeRequestData(SellFeeRequestData.loadFrom(WSHelper.getElement(element,
                "SellFeeRequestData")));
    }

    public void setSellFeeRequestData(SellFeeRequestData sellFeeRequestData) {
        _SellFeeRequestData = sellFeeRequestData;
    }

    /**
     * Builds ns9:SellFee around fillXML's output; parent is not used.
     */
    public Element toXMLElement(WSHelper wsh, Element parent) {
        Element el = wsh.createElement("ns9:SellFee");
        fillXML(wsh, el);
        return el;
    }
}
