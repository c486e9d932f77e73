/*
 * Carries the voucher info reply: amounts in the voucher and foreign currencies, the customer name
 * and number, a name restriction, the voucher itself and a list of other service information. load
 * reads each value from an unprefixed child of the reply element and builds nested Name, Voucher
 * and OtherServiceInformation objects through their own loadFrom methods. fillXML writes the
 * values back as n20-prefixed children. The list created in the constructor is shared by load,
 * which appends to it, and by the getter and setter.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.booking.OtherServiceInformation;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GetVoucherInfoResponseData extends WSObject {

    private BigDecimal availableAmount;
    private BigDecimal calculatedAmount;
    private String currencyCode;
    private Name customerName;
    private String customerNumber;
    private BigDecimal foreignAvailableAmount;
    private String foreignAvailableCurrencyCode;
    private BigDecimal foreignReversableAmount;
    private List<OtherServiceInformation> otherServiceInformationList;
    private BigDecimal redeemableAmount;
    private BigDecimal reversableAmount;
    private Voucher voucher;
    private NavitaireEnums.VoucherNameRestriction voucherNameRestriction;

    /**
     * Starting with an empty list lets load append without a null check, and a reply with no list
     * items still gives an empty list rather than null.
     */
    public GetVoucherInfoResponseData() {
        otherServiceInformationList = new ArrayList<OtherServiceInformation>();
    }

    public static GetVoucherInfoResponseData loadFrom(Element element) {
        // A null element, such as a missing getVoucherInfoResponseData child, gives null.
        if (element == null) return null;
        GetVoucherInfoResponseData dto = new GetVoucherInfoResponseData();
        dto.load(element);
        return dto;
    }

    @Override
    public void fillXML(WSHelper wsHelper, Element element) {
        // String.valueOf on a BigDecimal uses toString, which can use exponent form: an amount
        // built from "1E+3" is written as 1E+3 rather than 1000. A null amount is written as the
        // text null.
        wsHelper.addChild(element, "n20:RedeemableAmount", String.valueOf(redeemableAmount), false);
        wsHelper.addChild(element, "n20:CalculatedAmount", String.valueOf(calculatedAmount), false);
        wsHelper.addChild(element, "n20:AvailableAmount", String.valueOf(availableAmount), false);
        wsHelper.addChild(element, "n20:ReversableAmount", String.valueOf(reversableAmount), false);
        wsHelper.addChild(element, "n20:CurrencyCode", String.valueOf(currencyCode), false);
        wsHelper.addChild(element, "n20:ForeignReversableAmount", String.valueOf(foreignReversableAmount), false);
        wsHelper.addChild(element, "n20:ForeignAvailableCurrencyCode", String.valueOf(foreignAvailableCurrencyCode), false);
        wsHelper.addChild(element, "n20:ForeignAvailableAmount", String.valueOf(foreignAvailableAmount), false);
        // voucherNameRestriction must be set before serializing, because name() is called on it
        // directly; the other scalar fields are written even when null.
        wsHelper.addChild(element, "n20:VoucherNameRestriction", voucherNameRestriction.name(), false);
        wsHelper.addChild(element, "n20:CustomerNumber", String.valueOf(customerNumber), false);

        // Nested objects are written only when present, so a missing customer name or voucher
        // leaves its element out instead of writing an empty one.
        if (customerName != null) {
            wsHelper.addChildNode(element, "n20:CustomerName", null, customerName);
        }
        if (voucher != null) {
            wsHelper.addChildNode(element, "n20:Voucher", null, voucher);
        }
        if (otherServiceInformationList != null) {
            wsHelper.addChildArray(element, "n20:OtherServiceInformationList", otherServiceInformationList);
        }
    }

    public BigDecimal getAvailableAmount() {
        return availableAmount;
    }

    public BigDecimal getCalculatedAmount() {
        return calculatedAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Name getCustomerName() {
        return customerName;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public BigDecimal getForeignAvailableAmount() {
        return foreignAvailableAmount;
    }

    public String getForeignAvailableCurrencyCode() {
        return foreignAvailableCurrencyCode;
    }

    public BigDecimal getForeignReversableAmount() {
        return foreignReversableAmount;
    }

    /**
     * Returns the live list, so changes the caller makes show up in later fillXML output.
     */
    public List<OtherServiceInformation> getOtherServiceInformationList() {
        return otherServiceInformationList;
    }

    public BigDecimal getRedeemableAmount() {
        return redeemableAmount;
    }

    public BigDecimal getReversableAmount() {
        return reversableAmount;
    }

    public Voucher getVoucher() {
        return voucher;
    }

    public NavitaireEnums.VoucherNameRestriction getVoucherNameRestriction() {
        return voucherNameRestriction;
    }

    /**
     * Calling load twice on one object appends the list items a second time, so each object should
     * be loaded once, as loadFrom does.
     */
    protected void load(Element element) {
        setAvailableAmount(WSHelper.getBigDecimal(element, "AvailableAmount", false));
        setCalculatedAmount(WSHelper.getBigDecimal(element, "CalculatedAmount", false));
        setCurrencyCode(WSHelper.getString(element, "CurrencyCode", false));
        setCustomerName(Name.loadFrom(WSHelper.getElement(element, "CustomerName")));
        setCustomerNumber(WSHelper.getString(element, "CustomerNumber", false));
        setForeignAvailableAmount(WSHelper.getBigDecimal(element, "ForeignAvailableAmount", false));
        setForeignAvailableCurrencyCode(WSHelper.getString(element, "ForeignAvailableCurrencyCode", false));
        setForeignReversableAmount(WSHelper.getBigDecimal(element, "ForeignReversableAmount", false));
        setRedeemableAmount(WSHelper.getBigDecimal(element, "RedeemableAmount", false));
        setReversableAmount(WSHelper.getBigDecimal(element, "ReversableAmount", false));
        setVoucher(Voucher.loadFrom(WSHelper.getElement(element, "Voucher")));
        // Enum.valueOf needs the exact constant name. A null string throws NullPointerException
        // and any other unmatched text throws IllegalArgumentException, which ends the whole load.
        setVoucherNameRestriction(NavitaireEnums.VoucherNameRestriction.valueOf(WSHelper.getString(element, "VoucherNameRestriction", false)));

        // A null list means no item children were found and leaves the list empty. Every node
        // returned is cast to Element, so getElementChildren must return element nodes only.
        NodeList list = WSHelper.getElementChildren(element, "OtherServiceInformationList");
        if (list != null) {
            for(int i = 0; i<list.getLength(); i++) {
                Element e = (Element) list.item(i);
                otherServiceInformationList.add(OtherServiceInformation.loadFrom(e));
            }
        }
    }

    public void setAvailableAmount(BigDecimal availableAmount) {
        this.availableAmount = availableAmount;
    }

    public void setCalculatedAmount(BigDecimal calculatedAmount) {
        this.calculatedAmount = calculatedAmount;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCustomerName(Name customerName) {
        this.customerName = customerName;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setForeignAvailableAmount(BigDecimal foreignAvailableAmount) {
        this.foreignAvailableAmount = foreignAvailableAmount;
    }

    public void setForeignAvailableCurrencyCode(String foreignAvailableCurrencyCode) {
        this.foreignAvailableCurrencyCode = foreignAvailableCurrencyCode;
    }

    public void setForeignReversableAmount(BigDecimal foreignReversableAmount) {
        this.foreignReversableAmount = foreignReversableAmount;
    }

    /**
     * Setting the list to null makes fillXML skip the list element, and load must not run
     * afterwards because it adds to this list.
     */
    public void setOtherServiceInformationList(List<OtherServiceInformation> otherServiceInformationList) {
        this.otherServiceInformationList = otherServiceInformationList;
    }

    public void setRedeemableAmount(BigDecimal redeemableAmount) {
        this.redeemableAmount = redeemableAmount;
    }

    public void setReversableAmount(BigDecimal reversableAmount) {
        this.reversableAmount = reversableAmount;
    }

    public void setVoucher(Voucher voucher) {
        this.voucher = voucher;
    }

    public void setVoucherNameRestriction(NavitaireEnums.VoucherNameRestriction voucherNameRestriction) {
        this.voucherNameRestriction = voucherNameRestriction;
    }

    @Override
    public Element toXMLElement(WSHelper wsHelper, Element element) {
        // Unlike the other classes here, this element name has no n20 prefix. The element argument
        // is ignored and the new element is returned unattached.
        Element n34GetVoucherInfoResponseData = wsHelper.createElement("getVoucherInfoResponseData");
        fillXML(wsHelper, n34GetVoucherInfoResponseData);
        return n34GetVoucherInfoResponseData;
    }
}
