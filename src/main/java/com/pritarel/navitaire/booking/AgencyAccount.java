/*
 * Holds an agency account's ID, transaction ID and password and maps them to and from XML. load
 * reads the three values by child name through WSHelper, and fillXML writes them back as
 * ns9:AccountID, ns9:AccountTransactionID and ns9:Password children, which toXMLElement places
 * under an ns9:AgencyAccount element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class AgencyAccount extends WSObject {
    private Long accountID;
    private Long accountTransactionID;
    private String password;

    public AgencyAccount() {
    }

    public void fillXML(WSHelper helper, Element element) {
        helper.addChild(element, "ns9:AccountID", String.valueOf(this.accountID), false);
        helper.addChild(element, "ns9:AccountTransactionID", String.valueOf(this.accountTransactionID), false);
        helper.addChild(element, "ns9:Password", String.valueOf(this.password), false);
    }

    public Long getAccountID() {
        return this.accountID;
    }

    public Long getAccountTransactionID() {
        return this.accountTransactionID;
    }

    public String getPassword() {
        return this.password;
    }

    /**
     * Unlike its neighbouring types this class has no static loadFrom, so an instance is created
     * first and then filled by load. Because load is protected, it can only be called from the
     * package or from subclasses.
     */
    protected void load(Element element) {
        this.setAccountID(WSHelper.getLong(element, "AccountID", false));
        this.setAccountTransactionID(WSHelper.getLong(element, "AccountTransactionID", false));
        this.setPassword(WSHelper.getString(element, "Password", false));
    }

    public void setAccountID(Long accountID) {
        this.accountID = accountID;
    }

    public void setAccountTransactionID(Long accountTransactionID) {
        this.accountTransactionID = accountTransactionID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns9:AgencyAccount");
        this.fillXML(helper, elm);
        return elm;
    }
}
