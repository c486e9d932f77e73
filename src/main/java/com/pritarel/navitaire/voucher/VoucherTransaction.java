package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One transaction (use or credit) of a voucher. No caller reads its fields, so it keeps the
 * element it was read from and writes that element's children back unchanged.
 */
public class VoucherTransaction extends WSObject {

	private Element mElement;

	public static VoucherTransaction loadFrom(Element element) {
		if (element == null || WSHelper.getBooleanNS(element, "nil", true))
			return null;
		VoucherTransaction obj = new VoucherTransaction();
		obj.load(element);
		return obj;
	}

	@Override
	protected void load(Element element) {
		mElement = element;
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		if (mElement == null)
			return;
		for (Node child = mElement.getFirstChild(); child != null; child = child.getNextSibling())
			element.appendChild(helper.document.importNode(child, true));
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element element = helper.createElement("n20:VoucherTransaction");
		fillXML(helper, element);
		return element;
	}
}
