/*
 * Holds a bar code's data text and type, parsed from an element or written as an ns8:BarCode
 * element. There are two loaders: loadFrom reads the children through getString and loadFromNS
 * through getStringNS. Both return null for a missing element or one whose nil flag reads true.
 * fillXML always writes both children.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums.BarCodeType;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class BarCode extends WSObject {
    
    public String barCodeData;
    public BarCodeType barCodeType;

    public static BarCode loadFrom(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
            return null;
        }
        BarCode obj = new BarCode();
        obj.load(e);
        return obj;
    }
    
    public static BarCode loadFromNS(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
            return null;
        }
        BarCode obj = new BarCode();
        obj.loadNS(e);
        return obj;
    }
    
    public void fillXML(WSHelper helper, Element e) {
        helper.addChild(e, "ns8:BarCodeData", String.valueOf(this.barCodeData), false);
        // name() throws NullPointerException when barCodeType is unset, and valueOf in either
        // loader throws when the type text is missing or is not a BarCodeType constant.
        helper.addChild(e, "ns8:BarCodeType", this.barCodeType.name(), false);
    }

    protected void load(Element e) {
        this.barCodeData = WSHelper.getString(e, "BarCodeData", false);
        this.barCodeType = BarCodeType.valueOf(WSHelper.getString(e, "BarCodeType", false));
    }

    protected void loadNS(Element e) {
        this.barCodeData = WSHelper.getStringNS(e, "BarCodeData", false);
        this.barCodeType = BarCodeType.valueOf(WSHelper.getStringNS(e, "BarCodeType", false));
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element e = helper.createElement("ns8:BarCode");
        fillXML(helper, e);
        return e;
    }
}
