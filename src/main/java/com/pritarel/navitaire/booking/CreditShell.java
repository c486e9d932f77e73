/*
 * Adds an account transaction code to the agency account mapping. load and fillXML call the base
 * class first and then read or write AccountTransactionCode, so it follows the inherited children
 * inside the ns9:CreditShell element that toXMLElement builds.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CreditShell  extends AgencyAccount{

	private String accountTransactionCode;

    public static CreditShell loadFrom(Element docElm) {
        if(docElm == null) return null;
        CreditShell obj = new CreditShell();
        obj.load(docElm);
        return obj;
    }

	/**
	 * Calling super first keeps the inherited elements ahead of AccountTransactionCode in the
	 * output.
	 */
	public void fillXML(WSHelper helper, Element parent) {
		super.fillXML(helper, parent);
		 helper.addChild(parent, "ns9:AccountTransactionCode", String.valueOf(accountTransactionCode), false);
	}

	public String getAccountTransactionCode() {
		return accountTransactionCode;
	}

	protected void load(Element docElm) {
		super.load(docElm);
		setAccountTransactionCode(WSHelper.getString(docElm, "AccountTransactionCode", false));
		
	}

	public void setAccountTransactionCode(String accountTransactionCode) {
		this.accountTransactionCode = accountTransactionCode;
	}

    public Element toXMLElement(WSHelper helper, Element parent) {
        Element element = helper.createElement("ns9:" + "CreditShell");
        fillXML(helper, element);
        return element;
    }
}
