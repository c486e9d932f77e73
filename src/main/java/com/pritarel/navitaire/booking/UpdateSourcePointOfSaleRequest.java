/*
 * Builds an ns9:UpdateSourcePointOfSaleRequest element from an optional force-change flag and an
 * optional source point of sale. fillXML writes each of them only when it is set.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class UpdateSourcePointOfSaleRequest extends WSObject {
	
	private Boolean forceChangeInState;
	private PointOfSale sourcePointOfSale;
	
	public Boolean getForceChangeInState() {
		return forceChangeInState;
	}

	public PointOfSale getSourcePointOfSale() {
		return sourcePointOfSale;
	}

	public void setForceChangeInState(Boolean forceChangeInState) {
		this.forceChangeInState = forceChangeInState;
	}

	public void setSourcePointOfSale(PointOfSale sourcePointOfSale) {
		this.sourcePointOfSale = sourcePointOfSale;
	}

	@Override
	public void fillXML(WSHelper wsHelper, Element parent) {
		// The flag is unboxed only after the null check, so an unset flag is left out instead of
		// throwing. Its value becomes the literal text true or false.
		if (forceChangeInState != null)
			wsHelper.addChild(parent, "ns9:ForceChangeInState", (forceChangeInState ? "true" : "false"), false);
		if (sourcePointOfSale != null)
			wsHelper.addChildNode(parent, "ns9:SourcePointOfSale", null, sourcePointOfSale);
	}
	
	@Override
	public Element toXMLElement(WSHelper wsHelper, Element parent) {
		Element element = wsHelper.createElement("ns9:UpdateSourcePointOfSaleRequest");
		fillXML(wsHelper, element);
		return element;
	}

}
