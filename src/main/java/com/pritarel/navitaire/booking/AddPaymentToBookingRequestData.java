/*
 * Carries the data for adding a payment to a booking and converts it both ways between Java fields
 * and SOAP XML. loadFrom builds an instance from a DOM element by reading each scalar by name,
 * appending every entry of the PaymentFields and PaymentAddresses children to the lists, and then
 * loading the five nested objects. toXMLElement creates an ns9:addPaymentToBookingReqData element
 * and has fillXML write the scalars, the two lists and whichever nested objects are set. The
 * getters and setters hand out and take the same objects the instance stores, so changes made
 * through them show up in the next fillXML.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AddPaymentToBookingRequestData extends WSObject {
    private String _AccountNumber;
    private Long _AccountNumberID;
    private CreditFile _CreditFile;
    private CreditShell _CreditShell;
    private Boolean _Deposit;
    private Date _Expiration;
    private Integer _Installments;
    private MCCRequest _MCCRequest;
    private String _MessageState;
    private Long _ParentPaymentID;
    private String _PaymentMethodCode;
    private String _PaymentMethodType;
    private String _PaymentText;
    private PaymentVoucher _PaymentVoucher;
    private BigDecimal _QuotedAmount;
    private String _QuotedCurrencyCode;
    private String _ReferenceType;
    private String _Status;
    private ThreeDSecureRequest _ThreeDSecureRequest;
    private Boolean _WaiveFee;
    /**
     * Both lists start empty rather than null so load can append to them directly; the setters may
     * later replace them with the caller's list or with null, and fillXML tolerates either.
     */
    private List<PaymentField> _PaymentFields = new ArrayList();
    private List<PaymentAddress> _PaymentAddresses = new ArrayList();

    public AddPaymentToBookingRequestData() {
    }

    /**
     * Returns null for a null element instead of an empty object; otherwise the fresh instance is
     * filled by load.
     */
    public static AddPaymentToBookingRequestData loadFrom(Element element) {
        if (element == null) {
            return null;
        } else {
            AddPaymentToBookingRequestData ret = new AddPaymentToBookingRequestData();
            ret.load(element);
            return ret;
        }
    }

    /**
     * Writes the fields as ns9-prefixed children of the given element. Most scalars go through
     * String.valueOf whatever their value, while WaiveFee and Deposit are written only when set,
     * as the literal text true or false.
     */
    public void fillXML(WSHelper helper, Element element) {
        helper.addChild(element, "ns9:MessageState", String.valueOf(this._MessageState), false);
        // The Boolean is unboxed only after the null check, so an unset WaiveFee is left out of
        // the XML rather than raising a NullPointerException.
        if (this._WaiveFee != null) {
            helper.addChild(element, "ns9:WaiveFee", this._WaiveFee?"true":"false", false);
        }

        helper.addChild(element, "ns9:ReferenceType", String.valueOf(this._ReferenceType), false);
        helper.addChild(element, "ns9:PaymentMethodType", String.valueOf(this._PaymentMethodType), false);
        helper.addChild(element, "ns9:PaymentMethodCode", String.valueOf(this._PaymentMethodCode), false);
        helper.addChild(element, "ns9:QuotedCurrencyCode", String.valueOf(this._QuotedCurrencyCode), false);
        helper.addChild(element, "ns9:QuotedAmount", String.valueOf(this._QuotedAmount), false);
        helper.addChild(element, "ns9:Status", String.valueOf(this._Status), false);
        helper.addChild(element, "ns9:AccountNumberID", String.valueOf(this._AccountNumberID), false);
        helper.addChild(element, "ns9:AccountNumber", String.valueOf(this._AccountNumber), false);
        // Expiration is the one scalar formatted by the helper instead of String.valueOf, so the
        // textual date form is decided in WSHelper.
        helper.addChild(element, "ns9:Expiration", helper.stringValueOf(this._Expiration), false);
        helper.addChild(element, "ns9:ParentPaymentID", String.valueOf(this._ParentPaymentID), false);
        helper.addChild(element, "ns9:Installments", String.valueOf(this._Installments), false);
        helper.addChild(element, "ns9:PaymentText", String.valueOf(this._PaymentText), false);
        // Same null guard as WaiveFee: an unset Deposit produces no Deposit child.
        if (this._Deposit != null) {
            helper.addChild(element, "ns9:Deposit", this._Deposit?"true":"false", false);
        }

        // A null list is skipped entirely, while an empty list is still passed to addChildArray.
        if (this._PaymentFields != null) {
            helper.addChildArray(element, "ns9:PaymentFields", this._PaymentFields);
        }

        if (this._PaymentAddresses != null) {
            helper.addChildArray(element, "ns9:PaymentAddresses", this._PaymentAddresses);
        }

        // Nested objects are written only when present.
        if (this._CreditShell != null) {
            helper.addChildNode(element, "ns9:CreditShell", (String)null, this._CreditShell);
        }

        if (this._CreditFile != null) {
            helper.addChildNode(element, "ns9:CreditFile", (String)null, this._CreditFile);
        }

        if (this._ThreeDSecureRequest != null) {
            helper.addChildNode(element, "ns9:ThreeDSecureRequest", (String)null, this._ThreeDSecureRequest);
        }

        if (this._PaymentVoucher != null) {
            helper.addChildNode(element, "ns9:PaymentVoucher", (String)null, this._PaymentVoucher);
        }

        if (this._MCCRequest != null) {
            helper.addChildNode(element, "ns9:MCCRequest", (String)null, this._MCCRequest);
        }

    }

    public String getAccountNumber() {
        return this._AccountNumber;
    }

    public Long getAccountNumberID() {
        return this._AccountNumberID;
    }

    public CreditFile getCreditFile() {
        return this._CreditFile;
    }

    public CreditShell getCreditShell() {
        return this._CreditShell;
    }

    public Boolean getDeposit() {
        return this._Deposit;
    }

    public Date getExpiration() {
        return this._Expiration;
    }

    public Integer getInstallments() {
        return this._Installments;
    }

    public MCCRequest getMCCRequest() {
        return this._MCCRequest;
    }

    public String getMessageState() {
        return this._MessageState;
    }

    public Long getParentPaymentID() {
        return this._ParentPaymentID;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes what fillXML writes and what load
     * appends to.
     */
    public List<PaymentAddress> getPaymentAddresses() {
        return this._PaymentAddresses;
    }

    public List<PaymentField> getPaymentFields() {
        return this._PaymentFields;
    }

    public String getPaymentMethodCode() {
        return this._PaymentMethodCode;
    }

    public String getPaymentMethodType() {
        return this._PaymentMethodType;
    }

    public String getPaymentText() {
        return this._PaymentText;
    }

    public PaymentVoucher getPaymentVoucher() {
        return this._PaymentVoucher;
    }

    public BigDecimal getQuotedAmount() {
        return this._QuotedAmount;
    }

    public String getQuotedCurrencyCode() {
        return this._QuotedCurrencyCode;
    }

    public String getReferenceType() {
        return this._ReferenceType;
    }

    public String getStatus() {
        return this._Status;
    }

    public ThreeDSecureRequest getThreeDSecureRequest() {
        return this._ThreeDSecureRequest;
    }

    public Boolean getWaiveFee() {
        return this._WaiveFee;
    }

    /**
     * Reads each scalar by its child name with WSHelper, then the two repeating groups, then the
     * nested objects. The lists are appended to and never cleared, so calling load again on the
     * same instance keeps the earlier entries and adds the new ones after them.
     */
    protected void load(Element element) {
        this.setMessageState(WSHelper.getString(element, "MessageState", false));
        this.setWaiveFee(WSHelper.getBoolean(element, "WaiveFee", false));
        this.setReferenceType(WSHelper.getString(element, "ReferenceType", false));
        this.setPaymentMethodType(WSHelper.getString(element, "PaymentMethodType", false));
        this.setPaymentMethodCode(WSHelper.getString(element, "PaymentMethodCode", false));
        this.setQuotedCurrencyCode(WSHelper.getString(element, "QuotedCurrencyCode", false));
        this.setQuotedAmount(WSHelper.getBigDecimal(element, "QuotedAmount", false));
        this.setStatus(WSHelper.getString(element, "Status", false));
        this.setAccountNumberID(WSHelper.getLong(element, "AccountNumberID", false));
        this.setAccountNumber(WSHelper.getString(element, "AccountNumber", false));
        this.setExpiration(WSHelper.getDate(element, "Expiration", false));
        this.setParentPaymentID(WSHelper.getLong(element, "ParentPaymentID", false));
        this.setInstallments(WSHelper.getInteger(element, "Installments", false));
        this.setPaymentText(WSHelper.getString(element, "PaymentText", false));
        this.setDeposit(WSHelper.getBoolean(element, "Deposit", false));
        // Each node returned for PaymentFields is cast to Element and converted by
        // PaymentField.loadFrom, so the NodeList is expected to hold only elements. A null
        // NodeList leaves the list as it was. For example, three children under PaymentFields add
        // three entries in the order the NodeList gives them.
        NodeList paymentFields = WSHelper.getElementChildren(element, "PaymentFields");
        if (paymentFields != null) {
            for(int i = 0; i < paymentFields.getLength(); ++i) {
                Element item = (Element)paymentFields.item(i);
                this._PaymentFields.add(PaymentField.loadFrom(item));
            }
        }

        // Follows the same pattern as the payment fields, building PaymentAddress entries from the
        // PaymentAddresses children.
        NodeList addresses = WSHelper.getElementChildren(element, "PaymentAddresses");
        if (addresses != null) {
            for(int i = 0; i < addresses.getLength(); ++i) {
                Element item = (Element)addresses.item(i);
                this._PaymentAddresses.add(PaymentAddress.loadFrom(item));
            }
        }

        // Each nested object comes from its own named child, and whatever that type's loadFrom
        // returns, including null, replaces the current value.
        this.setCreditShell(CreditShell.loadFrom(WSHelper.getElement(element, "CreditShell")));
        this.setCreditFile(CreditFile.loadFrom(WSHelper.getElement(element, "CreditFile")));
        this.setPaymentVoucher(PaymentVoucher.loadFrom(WSHelper.getElement(element, "PaymentVoucher")));
        this.setThreeDSecureRequest(ThreeDSecureRequest.loadFrom(WSHelper.getElement(element, "ThreeDSecureRequest")));
        this.setMCCRequest(MCCRequest.loadFrom(WSHelper.getElement(element, "MCCRequest")));
    }

    public void setAccountNumber(String accountNumber) {
        this._AccountNumber = accountNumber;
    }

    public void setAccountNumberID(Long accountNumberID) {
        this._AccountNumberID = accountNumberID;
    }

    public void setCreditFile(CreditFile creditFile) {
        this._CreditFile = creditFile;
    }

    public void setCreditShell(CreditShell creditShell) {
        this._CreditShell = creditShell;
    }

    public void setDeposit(Boolean deposit) {
        this._Deposit = deposit;
    }

    public void setExpiration(Date expiration) {
        this._Expiration = expiration;
    }

    public void setInstallments(Integer installments) {
        this._Installments = installments;
    }

    public void setMCCRequest(MCCRequest mccRequest) {
        this._MCCRequest = mccRequest;
    }

    public void setMessageState(String messageState) {
        this._MessageState = messageState;
    }

    public void setParentPaymentID(Long parentPaymentID) {
        this._ParentPaymentID = parentPaymentID;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show in this
     * object. Passing null makes fillXML skip the PaymentAddresses child.
     */
    public void setPaymentAddresses(List<PaymentAddress> paymentAddresses) {
        this._PaymentAddresses = paymentAddresses;
    }

    /**
     * Works like setPaymentAddresses: the list reference is kept as given, and null suppresses the
     * PaymentFields child in fillXML.
     */
    public void setPaymentFields(List<PaymentField> paymentFields) {
        this._PaymentFields = paymentFields;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        this._PaymentMethodCode = paymentMethodCode;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        this._PaymentMethodType = paymentMethodType;
    }

    public void setPaymentText(String paymentText) {
        this._PaymentText = paymentText;
    }

    public void setPaymentVoucher(PaymentVoucher paymentVoucher) {
        this._PaymentVoucher = paymentVoucher;
    }

    public void setQuotedAmount(BigDecimal quotedAmount) {
        this._QuotedAmount = quotedAmount;
    }

    public void setQuotedCurrencyCode(String quotedCurrencyCode) {
        this._QuotedCurrencyCode = quotedCurrencyCode;
    }

    public void setReferenceType(String referenceType) {
        this._ReferenceType = referenceType;
    }

    public void setStatus(String status) {
        this._Status = status;
    }

    public void setThreeDSecureRequest(ThreeDSecureRequest threeDSecureRequest) {
        this._ThreeDSecureRequest = threeDSecureRequest;
    }

    public void setWaiveFee(Boolean waiveFee) {
        this._WaiveFee = waiveFee;
    }

    /**
     * Creates the ns9:addPaymentToBookingReqData element through the helper, fills it with fillXML
     * and returns it.
     */
    public Element toXMLElement(WSHelper helper, Element parent) {
        Element elm = helper.createElement("ns9:addPaymentToBookingReqData");
        this.fillXML(helper, elm);
        return elm;
    }
}
