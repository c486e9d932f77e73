package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

/**
 * Unlike the sibling classes, this one uses public fields and the book prefix rather than ns9.
 */
public class PaymentVoucher extends WSObject{
    public Boolean overrideAmount;
    public Boolean overrideVoucherRestrictions;
    public String recordLocator;
    public Long voucherIDField;
    public Long voucherTransaction;

	public static PaymentVoucher loadFrom(Element source) {
		if (source == null)
			return null;
		PaymentVoucher result = new PaymentVoucher();
		result.load(source);
		return result;
	}

    /**
     * The two Booleans always serialize as "true" or "false" and never as "null": Boolean.TRUE.equals
     * maps a null to false.
     */
    public void fillXML(WSHelper helper, Element destination) {
        // Adds a nullable field to the destination.
        helper.addChild(destination, "book:OverrideAmount", Boolean.TRUE.equals(overrideAmount) ? "true" : "false", false);

        // Adds a nullable field to the destination.
        helper.addChild(destination, "book:OverrideVoucherRestrictions", !Boolean.TRUE.equals(overrideVoucherRestrictions) ? "false" : "true", false);

        // Adds a nullable field to the destination.
        helper.addChild(destination, "book:RecordLocator", String.valueOf(recordLocator), false);

        // Adds a nullable field to the destination.
        helper.addChild(destination, "book:VoucherIDField", String.valueOf(voucherIDField), false);

        // Adds a nullable field to the destination.
        helper.addChild(destination, "book:voucherTransaction", String.valueOf(voucherTransaction), false);
    }

	/**
	 * Each field is read with the same name fillXML writes, so a round trip keeps the values.
	 */
	protected void load(Element source)
	{

		// Read a nullable field from the given source.
		overrideAmount = WSHelper.getBoolean(source, "OverrideAmount", false);


		// Read a nullable field from the given source.
		overrideVoucherRestrictions = WSHelper.getBoolean(source, "OverrideVoucherRestrictions", false);


		// Read a nullable field from the given source.
		recordLocator = WSHelper.getString(source, "RecordLocator", false);


		// Read a nullable field from the given source.
		voucherIDField = WSHelper.getLong(source, "VoucherIDField", false);


		// Read a nullable field from the given source.
		voucherTransaction = WSHelper.getLong(source, "voucherTransaction", false);
	}

    public Element toXMLElement(WSHelper helper, Element destination) {
        Element result = helper.createElement("book:PaymentVoucher");
        fillXML(helper, result);
        return result;
    }
}
