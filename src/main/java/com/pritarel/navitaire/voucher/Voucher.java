/*
 * Models one voucher as it is read from or written to the service: amounts and currencies, agent
 * and person ids, dates, holder names, a password, a record locator, enum state, status and type,
 * and a list of transactions. load fills the public fields directly from unprefixed child elements
 * and appends transactions built by VoucherTransaction.loadFrom. fillXML writes each field back as
 * an n20 child in the same order as the fields.
 */
package com.pritarel.navitaire.voucher;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Voucher extends WSObject {

    /**
     * The fields are public and load sets them directly, so callers read or change them without
     * accessors.
     */
    public BigDecimal amount;
    public BigDecimal available;
    public Long createdAgentID;
    public Date createdDate;
    public String currencyCode;
    public Date expiration;
    public String firstName;
    public BigDecimal foreignAmount;
    public String foreignCurrencyCode;
    public String lastName;
    public Long modifiedAgentID;
    public Date modifiedDate;
    public String password;
    public Long personID;
    public String recordLocator;
    public NavitaireEnums.MessageState state;
    public NavitaireEnums.VoucherStatus status;
    public String voucherBasisCode;
    public Long voucherID;
    public Long voucherIssuanceID;
    public String voucherReference;
    public NavitaireEnums.VoucherType voucherType;
    public List<VoucherTransaction> voucherTransactions;

    /**
     * The list starts empty so that load can append to it and a voucher without transactions
     * reports an empty list.
     */
    public Voucher() {
        voucherTransactions = new ArrayList<VoucherTransaction>();
    }

    public static Voucher loadFrom(Element element) {
        // Called by GetVoucherInfoResponseData.load; a missing Voucher child gives null.
        if (element == null) return null;
        Voucher dto = new Voucher();
        dto.load(element);
        return dto;
    }

    @Override
    public void fillXML(WSHelper wsHelper, Element element) {
        wsHelper.addChild(element, "n20:Amount", String.valueOf(amount), false);
        wsHelper.addChild(element, "n20:Available", String.valueOf(available), false);
        wsHelper.addChild(element, "n20:CreatedAgentID", String.valueOf(createdAgentID), false);
        // String.valueOf on a Date gives the Date.toString form, with weekday and month names and
        // a time zone, and a null date gives the text null.
        wsHelper.addChild(element, "n20:CreatedDate", String.valueOf(createdDate), false);
        wsHelper.addChild(element, "n20:CurrencyCode", String.valueOf(currencyCode), false);
        wsHelper.addChild(element, "n20:Expiration", String.valueOf(expiration), false);
        wsHelper.addChild(element, "n20:FirstName", String.valueOf(firstName), false);
        wsHelper.addChild(element, "n20:ForeignAmount", String.valueOf(foreignAmount), false);
        wsHelper.addChild(element, "n20:ForeignCurrencyCode", String.valueOf(foreignCurrencyCode), false);
        wsHelper.addChild(element, "n20:LastName", String.valueOf(lastName), false);
        wsHelper.addChild(element, "n20:ModifiedAgentID", String.valueOf(modifiedAgentID), false);
        wsHelper.addChild(element, "n20:ModifiedDate", String.valueOf(modifiedDate), false);
        wsHelper.addChild(element, "n20:Password", String.valueOf(password), false);
        wsHelper.addChild(element, "n20:PersonID", String.valueOf(personID), false);
        wsHelper.addChild(element, "n20:RecordLocator", String.valueOf(recordLocator), false);
        // state, status and voucherType must all be non-null before serializing, since name() is
        // called on each; every other scalar field is written even when null.
        wsHelper.addChild(element, "n20:State", state.name(), false);
        wsHelper.addChild(element, "n20:Status", status.name(), false);
        wsHelper.addChild(element, "n20:VoucherBasisCode", String.valueOf(voucherBasisCode), false);
        wsHelper.addChild(element, "n20:VoucherID", String.valueOf(voucherID), false);
        wsHelper.addChild(element, "n20:VoucherIssuanceID", String.valueOf(voucherIssuanceID), false);
        wsHelper.addChild(element, "n20:VoucherReference", String.valueOf(voucherReference), false);
        wsHelper.addChild(element, "n20:VoucherType", voucherType.name(), false);

        // Each transaction is written through addChildArray under the n20:VoucherTransaction name,
        // and a null list writes nothing.
        if (voucherTransactions != null) {
            wsHelper.addChildArray(element, "n20:VoucherTransaction", voucherTransactions);
        }
    }

    /**
     * Calling load more than once appends the transactions again, so each object is meant to be
     * filled once through loadFrom.
     */
    protected void load(Element element) {
        amount = WSHelper.getBigDecimal(element, "Amount", false);
        available = WSHelper.getBigDecimal(element, "Available", false);
        createdAgentID = WSHelper.getLong(element, "CreatedAgentID", false);
        createdDate = WSHelper.getDate(element, "CreatedDate", false);
        currencyCode = WSHelper.getString(element, "CurrencyCode", false);
        expiration = WSHelper.getDate(element, "Expiration", false);
        firstName = WSHelper.getString(element, "FirstName", false);
        foreignAmount = WSHelper.getBigDecimal(element, "ForeignAmount", false);
        foreignCurrencyCode = WSHelper.getString(element, "ForeignCurrencyCode", false);
        lastName = WSHelper.getString(element, "LastName", false);
        modifiedAgentID = WSHelper.getLong(element, "ModifiedAgentID", false);
        modifiedDate = WSHelper.getDate(element, "ModifiedDate", false);
        password = WSHelper.getString(element, "Password", false);
        personID = WSHelper.getLong(element, "PersonID", false);
        recordLocator = WSHelper.getString(element, "RecordLocator", false);
        // Each enum read uses Enum.valueOf, so the text must match a constant name exactly. Null
        // throws NullPointerException and any other unmatched text throws
        // IllegalArgumentException, which stops the load and leaves the later fields unset.
        state = NavitaireEnums.MessageState.valueOf(WSHelper.getString(element, "State", false));
        status = NavitaireEnums.VoucherStatus.valueOf(WSHelper.getString(element, "Status", false));
        voucherBasisCode = WSHelper.getString(element, "VoucherBasisCode", false);
        voucherID = WSHelper.getLong(element, "VoucherID", false);
        voucherIssuanceID = WSHelper.getLong(element, "VoucherIssuanceID", false);
        voucherReference = WSHelper.getString(element, "VoucherReference", false);
        voucherType = NavitaireEnums.VoucherType.valueOf(WSHelper.getString(element, "VoucherType", false));

        // Transactions are read from the VoucherTransactions element. A null list leaves the
        // transactions empty, and each returned node is cast to Element.
        NodeList list = WSHelper.getElementChildren(element, "VoucherTransactions");
        if (list != null) {
            for(int i = 0; i<list.getLength(); i++) {
                Element e = (Element) list.item(i);
                voucherTransactions.add(VoucherTransaction.loadFrom(e));
            }
        }
    }

    @Override
    public Element toXMLElement(WSHelper wsHelper, Element element) {
        // The element argument is ignored; the new element is returned for the caller to attach.
        Element n20Voucher = wsHelper.createElement("n20:Voucher");
        fillXML(wsHelper, n20Voucher);
        return n20Voucher;
    }
}
