/*
 * Request wrapper that adds an UpdateContactsRequestData as a book:updateContactsRequestData child
 * inside a book:UpdateContactsRequest element. The child is added only when it is set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateContactsRequest extends WSObject {
	private UpdateContactsRequestData updateContactRequestData;

	@Override
	public void fillXML(WSHelper helper, Element el) {
		if (updateContactRequestData != null) {
			helper.addChildNode(el, "book:updateContactsRequestData", null,
					updateContactRequestData);
		}
	}

	/**
	 * Returns the contacts request data field. This getter and the setter below are the only ways
	 * to reach it.
	 */
	public UpdateContactsRequestData getUpdatePassengerRequestData() {
		return updateContactRequestData;
	}

	public void setUpdatePassengerRequestData(
			UpdateContactsRequestData updateContactRequestData) {
		this.updateContactRequestData = updateContactRequestData;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parentEl) {
		// parentEl is not used; the built element is returned to the caller.
		Element el = helper.createElement("book:UpdateContactsRequest");
		fillXML(helper, el);
		return el;
	}

}
