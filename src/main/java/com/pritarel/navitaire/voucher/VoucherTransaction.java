package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSRawObject;

import org.w3c.dom.Element;

/**
 * One transaction (use or credit) of a voucher. No caller reads its fields, so it keeps the
 * element it was read from and writes that element's children back unchanged.
 */
public class VoucherTransaction extends WSRawObject {

	public static VoucherTransaction loadFrom(Element element) {
		// An absent element, or one the helper reads as nil, gives null rather than an empty
		// transaction.
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		VoucherTransaction obj = new VoucherTransaction();
		obj.load(element);
		return obj;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		// The name carries its prefix. WSObject's version would use the bare class name.
		return toXMLElement(helper, "n20:VoucherTransaction");
	}
}
