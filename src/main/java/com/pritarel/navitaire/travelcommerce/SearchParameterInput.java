/*
 * Serializes one code/value search parameter as an n17:SearchParameterInput element, writing the
 * inherited Find children first and then Code and Value. ItemAvailabilityFind sends a list of
 * these.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class SearchParameterInput extends Find {

    public String code;
    public String value;

    @Override
    public void fillXML(WSHelper helper, Element parent) {
        // The super call puts the Find base children ahead of Code and Value.
        super.fillXML(helper, parent);
        // A null code or value is written as the text "null".
        helper.addChild(parent, "n17:Code", String.valueOf(code), false);
        helper.addChild(parent, "n17:Value", String.valueOf(value), false);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("n17:SearchParameterInput");
        fillXML(helper, element);
        return element;
    }

}
