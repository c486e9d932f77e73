/*
 * Reads a payment fee price reply into an array of PassengerFee objects; loadFrom returns null for
 * a null root and otherwise fills a new instance through load.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetPaymentFeePriceResponse {

	private boolean mIsFixedAmount;
	private PassengerFee[] mPassengerFees;

	public static GetPaymentFeePriceResponse loadFrom(Element a_oRoot) {
		if (a_oRoot == null)
			return null;

		GetPaymentFeePriceResponse oRet = new GetPaymentFeePriceResponse();
		oRet.load(a_oRoot);

		return oRet;
	}

	public PassengerFee[] getPassengerFees() {
		return mPassengerFees;
	}

	public boolean isIsFixedAmount() {
		return mIsFixedAmount;
	}

	protected void load(Element a_oRoot) {
		// Descends GetPaymentFeePriceResponse, then paymentFeePriceRespData, then its
		// PassengerFees children; if either wrapper is absent or the list is null, mPassengerFees
		// stays null. load never sets mIsFixedAmount, so it stays false.
		Element r = WSHelper.getElement(a_oRoot, "GetPaymentFeePriceResponse");
		if (r != null) {
			Element d = WSHelper.getElement(r, "paymentFeePriceRespData");
			if (d != null) {
				NodeList resultList = WSHelper.getElementChildren(d, "PassengerFees");
				if (resultList != null) {
					// Sized to the node count: three children fill indexes 0 to 2, and zero
					// children give an empty array.
					mPassengerFees = new PassengerFee[resultList.getLength()];
					for (int i = 0; i < resultList.getLength(); i++) {
						Element element = (Element) resultList.item(i);
						mPassengerFees[i] = PassengerFee.loadFrom(element);	
					}
				}
			}
		}
	}

	public void setIsFixedAmount(boolean mIsFixedAmount) {
		this.mIsFixedAmount = mIsFixedAmount;
	}

	public void setPassengerFees(PassengerFee[] mPassengerFees) {
		this.mPassengerFees = mPassengerFees;
	}

}
