/*
 * Converts a successful booking result between a Java object and an ns9 DOM element. It holds a
 * record locator and an optional BookingSum. fillXML writes the locator unconditionally and the
 * amount only when present. load reads both back, delegating the amount to BookingSum.loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class Success extends WSObject {
	private BookingSum _PNRAmount;
	private String _RecordLocator;

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// The locator is written even when unset, while PNRAmount appears only when non-null.
		helper.addChild(element, "ns9:RecordLocator", String.valueOf(this._RecordLocator), false);
		if(this._PNRAmount != null) {
			helper.addChildNode(element, "ns9:PNRAmount", null, this._PNRAmount);
		}

	}

	public BookingSum getPNRAmount() {
		return this._PNRAmount;
	}

	public String getRecordLocator() {
		return this._RecordLocator;
	}

	protected void load(Element element) {
		this.setRecordLocator(WSHelper.getString(element, "RecordLocator", false));
		// The nested amount element is handed to BookingSum.loadFrom, which may leave the field
		// null.
		this.setPNRAmount(BookingSum.loadFrom(WSHelper.getElement(element, "PNRAmount")));
	}

	public void setPNRAmount(BookingSum sum) {
		this._PNRAmount = sum;
	}

	public void setRecordLocator(String value) {
		this._RecordLocator = value;
	}

	public Element toXMLElement(WSHelper helper, Element element) {
		Element result = helper.createElement("ns9:Success");
		this.fillXML(helper, result);
		return result;
	}

	public static Success loadFrom(Element element) {
		// A null element gives null; otherwise a new Success is filled by load.
		if(element == null) {
			return null;
		} else {
			Success success = new Success();
			success.load(element);
			return success;
		}
	}
}
