/*
 * Holds a paged search: page number, page size, search type and an XML string. loadFrom returns
 * null for a null or nil element; otherwise load reads the four children, and fillXML writes them
 * back as n17 children in the same order.
 */
package com.pritarel.navitaire.travelcommerce;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Find extends WSObject {
    public Integer absolutePage;
    public NavitaireEnums.ActiveSearchType activeSearchType;
    public Integer pageSize;
    public String xml;

    protected void load(Element e) {
        this.absolutePage = WSHelper.getInteger(e, "AbsolutePage", false);
        // The text must be an exact ActiveSearchType constant name, or valueOf throws and loading
        // fails.
        this.activeSearchType = NavitaireEnums.ActiveSearchType.valueOf(WSHelper.getString(e, "ActiveSearchType", false));
        this.pageSize = WSHelper.getInteger(e, "PageSize", false);
        this.xml = WSHelper.getString(e, "XML", false);
    }

    public static Find loadFrom(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) {
            return null;
        }
        Find obj = new Find();
        obj.load(e);
        return obj;
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element node) {
        Element root = helper.createElement("n17:Find");
        fillXML(helper, root);
        return root;
    }

    @Override
    public void fillXML(WSHelper helper, Element root) {
        helper.addChild(root, "n17:AbsolutePage", String.valueOf(this.absolutePage), false);
        // String.valueOf writes the enum's name, which load can read back; null fields become the
        // text null.
        helper.addChild(root, "n17:ActiveSearchType", String.valueOf(this.activeSearchType), false);
        helper.addChild(root, "n17:PageSize", String.valueOf(this.pageSize), false);
        helper.addChild(root, "n17:XML", String.valueOf(this.xml), false);
    }
}
