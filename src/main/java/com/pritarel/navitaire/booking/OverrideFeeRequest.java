/*
 * Wraps one FeeRequest in a book:OverrideFeeRequest element, using the book prefix rather than
 * ns9. load reads the nested FeeRequest child, and fillXML writes it back only when it is set;
 * otherwise the request element stays empty.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OverrideFeeRequest extends WSObject {

	private FeeRequest feeRequest;

	public static OverrideFeeRequest loadFrom(Element e) {
		if(e == null)
			return null;
		OverrideFeeRequest c = new OverrideFeeRequest();
		c.load(e);
		return c;
	}
	@Override
	public void fillXML(WSHelper h, Element e) {
		if (feeRequest != null)
			h.addChildNode(e, "book:FeeRequest", null, feeRequest);
	}

	public FeeRequest getFeeRequest() {
		return feeRequest;
	}

	protected void load(Element e) {
		// FeeRequest.loadFrom receives whatever WSHelper.getElement returns, so handling of an
		// absent child is left to that method.
		feeRequest = FeeRequest.loadFrom(WSHelper.getElement(e, "FeeRequest"));
	}

	public void setFeeRequest(FeeRequest feeRequest) {
		this.feeRequest = feeRequest;
	}

	@Override
	public Element toXMLElement(WSHelper h, Element parent) {
		Element e =  h.createElement("book:OverrideFeeRequest");
		fillXML(h, e);
		return e;
	}

}
