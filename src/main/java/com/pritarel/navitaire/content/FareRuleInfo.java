/*
 * Holds one fare rule's name, data text and data type, read from a service response and writable
 * back as a con1:FareRuleInfo element. loadFrom wraps load and returns null for a missing element.
 * toXMLElement creates the element, and fillXML appends the Name, Data and DataType children in
 * that order.
 */
package com.pritarel.navitaire.content;

import com.pritarel.navitaire.NavitaireEnums.ContentDataType;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class FareRuleInfo extends WSObject {
    private String data;
    private ContentDataType dataType;
    private String name;

    public static FareRuleInfo loadFrom(Element e){
        if(e == null) return null;

        FareRuleInfo obj = new FareRuleInfo();
        obj.load(e);

        return obj;
    }

    public void fillXML(WSHelper helper, Element e){
        // String.valueOf turns a null field into the text "null", so an unset name or data is sent
        // as that literal.
        helper.addChild(e, "con1:Name", String.valueOf(this.name), false);
        helper.addChild(e, "con1:Data", String.valueOf(this.data), false);
        helper.addChild(e, "con1:DataType", this.dataType.name(), false);
    }

    public String getData() {
        return this.data;
    }

    public ContentDataType getDataType() {
        return this.dataType;
    }

    public String getName() {
        return this.name;
    }

    protected void load(Element e){
        this.name = WSHelper.getString(e, "Name", false);
        this.data = WSHelper.getString(e, "Data", false);
        // Enum.valueOf throws when DataType is absent (null) or is not an exact ContentDataType
        // constant name.
        this.dataType = ContentDataType.valueOf(WSHelper.getString(e, "DataType", false));
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDataType(ContentDataType dataType) {
        this.dataType = dataType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Element toXMLElement(WSHelper helper, Element parent){
        Element e = helper.createElement("con1:FareRuleInfo");
        fillXML(helper, e);
        return e;
    }
}
