/*
 * Carries a message state string and serves as the base class that writes and reads State ahead of
 * a subclass's fields. Subclasses such as SellSegment call super.fillXML and super.load to include
 * it.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class StateMessage extends WSObject {
	private String _State;

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// Written under the ns8 prefix, not ns9. A null state is not written.
		helper.addChild(element, "ns8:State", this._State, false);
	}

	public String getState() {
		return this._State;
	}

	protected void load(Element element) {
		this.setState(WSHelper.getString(element, "State", false));
		// After reading, the text Unmapped is replaced by null, so a read-then-write round trip
		// drops that value.
		if("Unmapped".equals(this._State)) {
			this._State = null;
		}

	}

	public void setState(String value) {
		this._State = value;
	}

	public Element toXMLElement(WSHelper helper, Element element) {
		// The wrapper element uses ns8, the same prefix as its State child.
		Element result = helper.createElement("ns8:StateMessage");
		this.fillXML(helper, result);
		return result;
	}

	public static StateMessage loadFrom(Element element) {
		if(element == null) {
			return null;
		} else {
			StateMessage message = new StateMessage();
			message.load(element);
			return message;
		}
	}

	/**
	 * Stores the enum's toString text; a null argument throws a NullPointerException here.
	 */
	public void setState(NavitaireEnums.MessageState state) {
		this._State = state.toString();
	}
}
