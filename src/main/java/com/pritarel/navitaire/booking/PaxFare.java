/*
 * Holds one passenger-type fare: its pax type, the two discount codes and a list of service
 * charges. It is read from a DOM element and written back under the ns9 prefix. loadFrom builds an
 * instance and calls load, which fills the inherited part first and then always replaces
 * ServiceCharges with a fresh list, so a loaded fare never has a null list. The two totals walk
 * that list and sort each charge by its ChargeType using the static add and subtract sets.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PaxFare extends StateMessage {
    public String PaxType;
    public String PaxDiscountCode;
    public String FareDiscountCode;

    /**
     * Charge types that raise the total in getFareCostIncludingTaxesAndFees; a type found in
     * neither set is left out of the total.
     */
    private static final Set<String> ADD_CHARGE_TYPES =
        new HashSet<>(Arrays.asList(
            "FarePrice",
            "ConnectionAdjustmentAmount",
            "ServiceCharge",
            "TravelFee",
            "Tax"
        ));

    private static final Set<String> SUBTRACT_CHARGE_TYPES =
        new HashSet<>(Arrays.asList(
            "Discount",
            "PromotionDiscount"
        ));

    public List<BookingServiceCharge> ServiceCharges;

    public static PaxFare loadFrom(Element node) {
        if(node == null) return null;
        PaxFare m_paxFare = new PaxFare();
        m_paxFare.load(node);
        return m_paxFare;
    }

    @Override
    public Element toXMLElement(WSHelper doc, Element parent) {
        Element m_paxFare = doc.createElement("ns9:PaxFare");
        fillXML(doc, m_paxFare);
        return m_paxFare;
    }

    @Override
    public void fillXML(WSHelper doc, Element parent) {
        super.fillXML(doc, parent);
        doc.addChild(parent, "ns9:PaxType", PaxType, false);
        doc.addChild(parent, "ns9:PaxDiscountCode", PaxDiscountCode, false);
        doc.addChild(parent, "ns9:FareDiscountCode", FareDiscountCode, false);
        // A fare built without load has a null list, and then no ServiceCharges element is written
        // at all.
        if (ServiceCharges != null)
            doc.addChildArray(parent, "ns9:ServiceCharges", ServiceCharges);
    }

    /*
     * @return total fare cost including all taxes & fees.
     */
    public BigDecimal getFareCostIncludingTaxesAndFees() {
        // Requires ServiceCharges to be non-null. Example: FarePrice 100, Tax 20, Discount 15 and
        // one charge of an unlisted type give 100 + 20 - 15 = 105.
        BigDecimal sum = BigDecimal.ZERO;
        for (BookingServiceCharge charge : ServiceCharges) {
            if (ADD_CHARGE_TYPES.contains(charge.ChargeType)) {
                sum = sum.add(charge.Amount);
            } else if (SUBTRACT_CHARGE_TYPES.contains(charge.ChargeType)) {
                sum = sum.subtract(charge.Amount);
            }
        }
        return sum;
    }

    /*
    * Fare price without charges, fees, taxes or discounts
    */
    public BigDecimal getFarePrice() {
        BigDecimal sum = BigDecimal.ZERO;
        // Sums only FarePrice charges, so FarePrice 100 and 30 plus Tax 20 give 130; with no
        // FarePrice charge the result is zero.
        for (BookingServiceCharge charge : ServiceCharges) {
            if ("FarePrice".equals(charge.ChargeType)) {
                sum = sum.add(charge.Amount);
            }
        }
        return sum;
    }

    protected void load(Element node) {
        super.load(node);
        PaxType = WSHelper.getString(node, "PaxType", false);
        FareDiscountCode = WSHelper.getString(node, "FareDiscountCode", false);
        PaxDiscountCode = WSHelper.getString(node, "PaxDiscountCode", false);

        NodeList servCharges = WSHelper.getElementChildren(node, "ServiceCharges");
        int len = servCharges != null ? servCharges.getLength() : 0;
        // Sized to the child count, and created even when the ServiceCharges element is absent, so
        // the totals can iterate it.
        ServiceCharges = new ArrayList<>(len);

        if (servCharges != null) {
            Element elem = null;
            for (int i = 0; i < len; i++) {
                elem = (Element) servCharges.item(i);
                ServiceCharges.add(BookingServiceCharge.loadFrom(elem));
            }
        }
    }

}
