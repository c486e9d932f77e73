/*
 * Converts a booking payment between a DOM Element and this object. The static loadFrom builds an
 * instance and calls load, which runs the inherited StateMessage load and then reads each child
 * through WSHelper into its setter; nested objects are read through their own loadFrom. For
 * output, toXMLElement creates an ns9:Payment element and hands it to fillXML, which writes the
 * inherited children first and then one ns9-prefixed child per field in a fixed order. Both
 * directions share the private fields through the getters and setters, and the two list fields are
 * handed out and stored by reference.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Payment extends StateMessage {

	private Long _AccountID;

	private String _AccountName;

	private String _AccountNumber;

	private Long _AccountNumberID;

	private String _AccountTransactionCode;

	private Date _ApprovalDate;

	private String _AuthorizationCode;

	/**
	 * load sets this through AuthorizationStatus.valueOf, but fillXML writes it with
	 * String.valueOf rather than name(), unlike _Status.
	 */
	private NavitaireEnums.AuthorizationStatus _AuthorizationStatus;

	private Integer _BinRange;

	private String _ChannelType;

	private BigDecimal _CollectedAmount;

	private String _CollectedCurrencyCode;

	private Long _CreatedAgentID;

	private Date _CreatedDate;

	private String _CurrencyCode;

	private DCC _DCC;

	/**
	 * _Deposit, _Transferred, _OverrideAmount and _PaymentAddedToState are boxed Booleans that
	 * fillXML unboxes in a ternary, so each must be non-null when XML is written or a
	 * NullPointerException is thrown.
	 */
	private Boolean _Deposit;

	private Date _Expiration;

	private Date _FundedDate;

	private Integer _Installments;

	private Long _ModifiedAgentID;

	private Date _ModifiedDate;

	private Boolean _OverrideAmount;

	/**
	 * Unlike the other Boolean fields, fillXML checks this one for null and leaves its element out
	 * when it is unset.
	 */
	private Boolean _OverrideVoucherRestrictions;

	private Long _ParentPaymentID;

	private String _Password;

	private Boolean _PaymentAddedToState;

	/**
	 * Starts as an empty list so load can append to it directly; load adds to whatever list is
	 * present rather than replacing it.
	 */
	private List<PaymentAddress> _PaymentAddresses = new ArrayList<>();

	private BigDecimal _PaymentAmount;

	private List<PaymentField> _PaymentFields = new ArrayList<>();

	private Long _PaymentID;

	private String _PaymentMethodCode;

	private String _PaymentMethodType;

	private Integer _PaymentNumber;

	private String _PaymentText;

	private PointOfSale _PointOfSale;

	private BigDecimal _QuotedAmount;

	private String _QuotedCurrencyCode;

	private Long _ReconcilliationID;

	private String _RecordLocator;

	private Long _ReferenceID;

	private String _ReferenceType;

	/**
	 * load reads this from the SourcePointOfSale child and the getter exposes it; fillXML emits
	 * only the separate PointOfSale element.
	 */
	private PointOfSale _SourcePointOfSale;

	/**
	 * fillXML writes this with name() and load reads it with valueOf, so its XML text must spell a
	 * constant name exactly.
	 */
	private NavitaireEnums.BookingPaymentStatus _Status;

	private ThreeDSecure _ThreeDSecure;

	private Boolean _Transferred;

	private Long _VoucherID;

	private Long _VoucherTransactionID;

	/**
	 * Returns null both for a missing element and for one whose nil flag WSHelper.getBoolean
	 * reports as true. Otherwise load fills a fresh instance, whose two lists start empty.
	 */
	public static Payment loadFrom(Element element){
		if(element==null || WSHelper.getBoolean(element, "nil", true)){ return null; }
		Payment instance = new Payment();
		instance.load(element);
		return instance;
	}

	@Override
    public void fillXML(WSHelper helper, Element node){
        // Runs first so that the inherited StateMessage children come before any Payment child in
        // node.
        super.fillXML(helper, node);
		// The order of the calls below fixes the order of the child elements. Numbers and amounts
		// become text through their own toString via String.valueOf; for example, a BigDecimal
		// 12.50 with scale 2 is written as 12.50.
		helper.addChildOrEmpty(node, "ns9:ReferenceType", String.valueOf(this._ReferenceType), false);
		helper.addChildOrEmpty(node, "ns9:ReferenceID", String.valueOf(this._ReferenceID), false);
		helper.addChildOrEmpty(node, "ns9:PaymentMethodType", String.valueOf(this._PaymentMethodType), false);
		helper.addChildOrEmpty(node, "ns9:PaymentMethodCode", String.valueOf(this._PaymentMethodCode), false);
		helper.addChildOrEmpty(node, "ns9:CurrencyCode", String.valueOf(this._CurrencyCode), false);
		helper.addChildOrEmpty(node, "ns9:PaymentAmount", String.valueOf(this._PaymentAmount), false);
		helper.addChildOrEmpty(node, "ns9:CollectedCurrencyCode", String.valueOf(this._CollectedCurrencyCode), false);
		helper.addChildOrEmpty(node, "ns9:CollectedAmount", String.valueOf(this._CollectedAmount), false);
		helper.addChildOrEmpty(node, "ns9:QuotedCurrencyCode", String.valueOf(this._QuotedCurrencyCode), false);
		helper.addChildOrEmpty(node, "ns9:QuotedAmount", String.valueOf(this._QuotedAmount), false);
		// Status is written only when set, and it uses the enum's name(), the same text that load
		// later passes to valueOf.
		if(this._Status!=null){ helper.addChild(node, "ns9:Status", this._Status.name(), false); }
		helper.addChildOrEmpty(node, "ns9:AccountNumber", String.valueOf(this._AccountNumber), false);
		helper.addChildOrEmpty(node, "ns9:AccountNumberID", String.valueOf(this._AccountNumberID), false);
		// Dates go through helper.stringValueOf instead of String.valueOf, so WSHelper sets their
		// text format.
		helper.addChildOrEmpty(node, "ns9:Expiration", helper.stringValueOf(this._Expiration), false);
		// When null, this element is left out entirely rather than written as an empty element.
		if(this._AuthorizationCode!=null){ helper.addChild(node, "ns9:AuthorizationCode", this._AuthorizationCode, false); }
		helper.addChildOrEmpty(node, "ns9:AuthorizationStatus", String.valueOf(this._AuthorizationStatus), false);
		helper.addChildOrEmpty(node, "ns9:ParentPaymentID", String.valueOf(this._ParentPaymentID), false);
		// Unboxing _Transferred here throws NullPointerException if it is null; the same holds for
		// Deposit, OverrideAmount and PaymentAddedToState below.
		helper.addChildOrEmpty(node, "ns9:Transferred", (this._Transferred?"true":"false"), false);
		helper.addChildOrEmpty(node, "ns9:ReconcilliationID", String.valueOf(this._ReconcilliationID), false);
		helper.addChildOrEmpty(node, "ns9:FundedDate", helper.stringValueOf(this._FundedDate), false);
		helper.addChildOrEmpty(node, "ns9:Installments", String.valueOf(this._Installments), false);
		helper.addChildOrEmpty(node, "ns9:PaymentText", String.valueOf(this._PaymentText), false);
		helper.addChildOrEmpty(node, "ns9:ChannelType", String.valueOf(this._ChannelType), false);
		helper.addChildOrEmpty(node, "ns9:PaymentNumber", String.valueOf(this._PaymentNumber), false);
		helper.addChildOrEmpty(node, "ns9:AccountName", String.valueOf(this._AccountName), false);
		// Nested objects are written through addChildNode only when present, so a null field
		// leaves no element at all.
		if(this._PointOfSale!=null){ helper.addChildNode(node, "ns9:PointOfSale", null, this._PointOfSale); }
		helper.addChildOrEmpty(node, "ns9:PaymentID", String.valueOf(this._PaymentID), false);
		helper.addChildOrEmpty(node, "ns9:Deposit", (this._Deposit?"true":"false"), false);
		helper.addChildOrEmpty(node, "ns9:AccountID", String.valueOf(this._AccountID), false);
		helper.addChildOrEmpty(node, "ns9:Password", String.valueOf(this._Password), false);
		helper.addChildOrEmpty(node, "ns9:AccountTransactionCode", String.valueOf(this._AccountTransactionCode), false);
		helper.addChildOrEmpty(node, "ns9:VoucherID", String.valueOf(this._VoucherID), false);
		helper.addChildOrEmpty(node, "ns9:VoucherTransactionID", String.valueOf(this._VoucherTransactionID), false);
		// This is the only Boolean with a null guard; the if has no braces, so it covers just the
		// next statement.
		if(this._OverrideVoucherRestrictions!=null)
			helper.addChildOrEmpty(node, "ns9:OverrideVoucherRestrictions", (this._OverrideVoucherRestrictions?"true":"false"), false);
		helper.addChildOrEmpty(node, "ns9:OverrideAmount", (this._OverrideAmount?"true":"false"), false);
		helper.addChildOrEmpty(node, "ns9:RecordLocator", String.valueOf(this._RecordLocator), false);
		// Uses addChild, not the addChildOrEmpty used by its neighbours.
		helper.addChild(node, "ns9:PaymentAddedToState", (this._PaymentAddedToState?"true":"false"), false);
		if(this._DCC!=null){
			helper.addChildNode(node, "ns9:DCC", null, this._DCC); }
		if(this._ThreeDSecure!=null){
			helper.addChildNode(node, "ns9:ThreeDSecure", null, this._ThreeDSecure); }
		// Each list is written through addChildArray when non-null; an empty list still reaches
		// addChildArray, which decides what an empty array produces.
		if(this._PaymentFields!=null){ helper.addChildArray(node, "ns9:PaymentFields", this._PaymentFields); }
		if(this._PaymentAddresses!=null){ helper.addChildArray(node, "ns9:PaymentAddresses", this._PaymentAddresses); }
		// The creation and modification fields come last, matching the order in which load reads
		// them.
		helper.addChildOrEmpty(node, "ns9:CreatedDate", helper.stringValueOf(this._CreatedDate), false);
		helper.addChildOrEmpty(node, "ns9:CreatedAgentID", String.valueOf(this._CreatedAgentID), false);
		helper.addChildOrEmpty(node, "ns9:ModifiedDate", helper.stringValueOf(this._ModifiedDate), false);
		helper.addChildOrEmpty(node, "ns9:ModifiedAgentID", String.valueOf(this._ModifiedAgentID), false);
		helper.addChildOrEmpty(node, "ns9:BinRange", String.valueOf(this._BinRange), false);
		helper.addChildOrEmpty(node, "ns9:ApprovalDate", helper.stringValueOf(this._ApprovalDate), false);
	}

	public Long getAccountID() {
		return this._AccountID;
	}

	public String getAccountName() {
		return this._AccountName;
	}

	public String getAccountNumber() {
		return this._AccountNumber;
	}

	public Long getAccountNumberID() {
		return this._AccountNumberID;
	}

	public String getAccountTransactionCode() {
		return this._AccountTransactionCode;
	}

	public Date getApprovalDate() {
		return this._ApprovalDate;
	}

	public String getAuthorizationCode() {
		return this._AuthorizationCode;
	}

	public NavitaireEnums.AuthorizationStatus getAuthorizationStatus() {
		return this._AuthorizationStatus;
	}

	public Integer getBinRange() {
		return this._BinRange;
	}

	public String getChannelType() {
		return this._ChannelType;
	}

	public BigDecimal getCollectedAmount() {
		return this._CollectedAmount;
	}

	public String getCollectedCurrencyCode() {
		return this._CollectedCurrencyCode;
	}

	public Long getCreatedAgentID() {
		return this._CreatedAgentID;
	}

	public Date getCreatedDate() {
		return this._CreatedDate;
	}

	public String getCurrencyCode() {
		return this._CurrencyCode;
	}

	public DCC getDCC() {
		return this._DCC;
	}

	public Boolean getDeposit() {
		return this._Deposit;
	}

	public Date getExpiration() {
		return this._Expiration;
	}

	public Date getFundedDate() {
		return this._FundedDate;
	}

	public Integer getInstallments() {
		return this._Installments;
	}

	public Long getModifiedAgentID() {
		return this._ModifiedAgentID;
	}

	public Date getModifiedDate() {
		return this._ModifiedDate;
	}

	public Boolean getOverrideAmount() {
		return this._OverrideAmount;
	}

	public Boolean getOverrideVoucherRestrictions() {
		return this._OverrideVoucherRestrictions;
	}

	public Long getParentPaymentID() {
		return this._ParentPaymentID;
	}

	public String getPassword() {
		return this._Password;
	}

	public Boolean getPaymentAddedToState() {
		return this._PaymentAddedToState;
	}

	/**
	 * Returns the list this object holds, not a copy, so a caller who adds to it changes what
	 * fillXML later writes.
	 */
	public List<PaymentAddress> getPaymentAddresses() {
		return this._PaymentAddresses;
	}

	public BigDecimal getPaymentAmount() {
		return this._PaymentAmount;
	}

	/**
	 * Returns the live list, as for the addresses, so changes made through it show up in fillXML
	 * output.
	 */
	public List<PaymentField> getPaymentFields() {
		return this._PaymentFields;
	}

	public Long getPaymentID() {
		return this._PaymentID;
	}

	public String getPaymentMethodCode() {
		return this._PaymentMethodCode;
	}

	public String getPaymentMethodType() {
		return this._PaymentMethodType;
	}

	public Integer getPaymentNumber() {
		return this._PaymentNumber;
	}

	public String getPaymentText() {
		return this._PaymentText;
	}

	public PointOfSale getPointOfSale() {
		return this._PointOfSale;
	}

	public BigDecimal getQuotedAmount() {
		return this._QuotedAmount;
	}

	public String getQuotedCurrencyCode() {
		return this._QuotedCurrencyCode;
	}

	public Long getReconcilliationID() {
		return this._ReconcilliationID;
	}

	public String getRecordLocator() {
		return this._RecordLocator;
	}

	public Long getReferenceID() {
		return this._ReferenceID;
	}

	public String getReferenceType() {
		return this._ReferenceType;
	}

	public PointOfSale getSourcePointOfSale() {
		return this._SourcePointOfSale;
	}

	public NavitaireEnums.BookingPaymentStatus getStatus() {
		return this._Status;
	}

	public ThreeDSecure getThreeDSecure() {
		return this._ThreeDSecure;
	}

	public Boolean getTransferred() {
		return this._Transferred;
	}

	public Long getVoucherID() {
		return this._VoucherID;
	}

	public Long getVoucherTransactionID() {
		return this._VoucherTransactionID;
	}

	@Override
	protected void load(Element element){
		// Inherited state is read before the payment fields, mirroring fillXML, which also writes
		// the superclass children first.
		super.load(element);
		// Each value is read by child name without the ns9 prefix that fillXML writes, and every
		// scalar read passes false as its third argument.
		setReferenceType(WSHelper.getString(element, "ReferenceType", false));
		setReferenceID(WSHelper.getLong(element, "ReferenceID", false));
		setPaymentMethodType(WSHelper.getString(element, "PaymentMethodType", false));
		setPaymentMethodCode(WSHelper.getString(element, "PaymentMethodCode", false));
		setCurrencyCode(WSHelper.getString(element, "CurrencyCode", false));
		setPaymentAmount(WSHelper.getBigDecimal(element, "PaymentAmount", false));
		setCollectedCurrencyCode(WSHelper.getString(element, "CollectedCurrencyCode", false));
		setCollectedAmount(WSHelper.getBigDecimal(element, "CollectedAmount", false));
		setQuotedCurrencyCode(WSHelper.getString(element, "QuotedCurrencyCode", false));
		setQuotedAmount(WSHelper.getBigDecimal(element, "QuotedAmount", false));
		// Enum.valueOf throws IllegalArgumentException for text that names no constant, and
		// NullPointerException if getString yields null, so an unknown or absent Status aborts the
		// whole load; AuthorizationStatus below follows the same rule.
		setStatus(NavitaireEnums.BookingPaymentStatus.valueOf(WSHelper.getString(element, "Status", false)));
		setAccountNumber(WSHelper.getString(element, "AccountNumber", false));
		setAccountNumberID(WSHelper.getLong(element, "AccountNumberID", false));
		setExpiration(WSHelper.getDate(element, "Expiration", false));
		setAuthorizationCode(WSHelper.getString(element, "AuthorizationCode", false));
		setAuthorizationStatus(NavitaireEnums.AuthorizationStatus.valueOf(WSHelper.getString(element, "AuthorizationStatus", false)));
		setParentPaymentID(WSHelper.getLong(element, "ParentPaymentID", false));
		// The four Booleans read here may come back null from WSHelper, which would later break
		// fillXML for every one except OverrideVoucherRestrictions.
		setTransferred(WSHelper.getBoolean(element, "Transferred", false));
		setReconcilliationID(WSHelper.getLong(element, "ReconcilliationID", false));
		setFundedDate(WSHelper.getDate(element, "FundedDate", false));
		setInstallments(WSHelper.getInteger(element, "Installments", false));
		setPaymentText(WSHelper.getString(element, "PaymentText", false));
		setChannelType(WSHelper.getString(element, "ChannelType", false));
		setPaymentNumber(WSHelper.getInteger(element, "PaymentNumber", false));
		setAccountName(WSHelper.getString(element, "AccountName", false));
		// PointOfSale.loadFrom receives whatever WSHelper.getElement returns for the child, so its
		// null handling decides whether a missing child leaves the field null.
		setSourcePointOfSale(PointOfSale.loadFrom(WSHelper.getElement(element, "SourcePointOfSale")));
		setPointOfSale(PointOfSale.loadFrom(WSHelper.getElement(element, "PointOfSale")));
		setPaymentID(WSHelper.getLong(element, "PaymentID", false));
		setDeposit(WSHelper.getBoolean(element, "Deposit", false));
		setAccountID(WSHelper.getLong(element, "AccountID", false));
		setPassword(WSHelper.getString(element, "Password", false));
		setAccountTransactionCode(WSHelper.getString(element, "AccountTransactionCode", false));
		setVoucherID(WSHelper.getLong(element, "VoucherID", false));
		setVoucherTransactionID(WSHelper.getLong(element, "VoucherTransactionID", false));
		setOverrideVoucherRestrictions(WSHelper.getBoolean(element, "OverrideVoucherRestrictions", false));
		setOverrideAmount(WSHelper.getBoolean(element, "OverrideAmount", false));
		setRecordLocator(WSHelper.getString(element, "RecordLocator", false));
		setPaymentAddedToState(WSHelper.getBoolean(element, "PaymentAddedToState", false));
		// DCC and ThreeDSecure are read the same way; when either is null, fillXML omits that
		// element.
		setDCC(DCC.loadFrom(WSHelper.getElement(element, "DCC")));
		setThreeDSecure(ThreeDSecure.loadFrom(WSHelper.getElement(element, "ThreeDSecure")));
		// getElementChildren may return null, which is checked; in that case _PaymentFields keeps
		// its current contents.
		NodeList paymentFields = WSHelper.getElementChildren(element, "PaymentFields");
		if(paymentFields!=null)
			for(int i=0; i<paymentFields.getLength(); i++){
				// The cast requires each item to be an Element. Parsed entries are appended in
				// document order, so calling load a second time on the same instance would add
				// them again.
				Element node = (Element)paymentFields.item(i);
				PaymentField paymentField = PaymentField.loadFrom(node);
				// If setPaymentFields(null) was called before load, this add throws
				// NullPointerException, because load never creates a new list.
				_PaymentFields.add(paymentField);
			}
		NodeList paymentAddresses = WSHelper.getElementChildren(element, "PaymentAddresses");
		if(paymentAddresses!=null)
			for(int i=0; i<paymentAddresses.getLength(); i++){
				// Same pattern as the payment fields: each item is cast to Element and appended to
				// the existing address list.
				Element node = (Element)paymentAddresses.item(i);
				PaymentAddress paymentAddress = PaymentAddress.loadFrom(node);
				_PaymentAddresses.add(paymentAddress);
			}
		// The creation and modification fields are read last, matching their position at the end
		// of fillXML.
		setCreatedDate(WSHelper.getDate(element, "CreatedDate", false));
		setCreatedAgentID(WSHelper.getLong(element, "CreatedAgentID", false));
		setModifiedDate(WSHelper.getDate(element, "ModifiedDate", false));
		setModifiedAgentID(WSHelper.getLong(element, "ModifiedAgentID", false));
		setBinRange(WSHelper.getInteger(element, "BinRange", false));
		setApprovalDate(WSHelper.getDate(element, "ApprovalDate", false));
	}

	public void setAccountID(Long _AccountID) {
		this._AccountID = _AccountID;
	}

	public void setAccountName(String _AccountName) {
		this._AccountName = _AccountName;
	}

	public void setAccountNumber(String _AccountNumber) {
		this._AccountNumber = _AccountNumber;
	}

	public void setAccountNumberID(Long _AccountNumberID) {
		this._AccountNumberID = _AccountNumberID;
	}

	public void setAccountTransactionCode(String _AccountTransactionCode) {
		this._AccountTransactionCode = _AccountTransactionCode;
	}

	public void setApprovalDate(Date _ApprovalDate) {
		this._ApprovalDate = _ApprovalDate;
	}

	public void setAuthorizationCode(String _AuthorizationCode) {
		this._AuthorizationCode = _AuthorizationCode;
	}

	public void setAuthorizationStatus(NavitaireEnums.AuthorizationStatus _AuthorizationStatus) {
		this._AuthorizationStatus = _AuthorizationStatus;
	}

	public void setBinRange(Integer _BinRange) {
		this._BinRange = _BinRange;
	}

	public void setChannelType(String _ChannelType) {
		this._ChannelType = _ChannelType;
	}

	public void setCollectedAmount(BigDecimal _CollectedAmount) {
		this._CollectedAmount = _CollectedAmount;
	}

	public void setCollectedCurrencyCode(String _CollectedCurrencyCode) {
		this._CollectedCurrencyCode = _CollectedCurrencyCode;
	}

	public void setCreatedAgentID(Long _CreatedAgentID) {
		this._CreatedAgentID = _CreatedAgentID;
	}

	public void setCreatedDate(Date _CreatedDate) {
		this._CreatedDate = _CreatedDate;
	}

	public void setCurrencyCode(String _CurrencyCode) {
		this._CurrencyCode = _CurrencyCode;
	}

	public void setDCC(DCC _DCC) {
		this._DCC = _DCC;
	}

	public void setDeposit(Boolean _Deposit) {
		this._Deposit = _Deposit;
	}

	public void setExpiration(Date _Expiration) {
		this._Expiration = _Expiration;
	}

	public void setFundedDate(Date _FundedDate) {
		this._FundedDate = _FundedDate;
	}

	public void setInstallments(Integer _Installments) {
		this._Installments = _Installments;
	}

	public void setModifiedAgentID(Long _ModifiedAgentID) {
		this._ModifiedAgentID = _ModifiedAgentID;
	}

	public void setModifiedDate(Date _ModifiedDate) {
		this._ModifiedDate = _ModifiedDate;
	}

	public void setOverrideAmount(Boolean _OverrideAmount) {
		this._OverrideAmount = _OverrideAmount;
	}

	public void setOverrideVoucherRestrictions(Boolean _OverrideVoucherRestrictions) {
		this._OverrideVoucherRestrictions = _OverrideVoucherRestrictions;
	}

	public void setParentPaymentID(Long _ParentPaymentID) {
		this._ParentPaymentID = _ParentPaymentID;
	}

	public void setPassword(String _Password) {
		this._Password = _Password;
	}

	public void setPaymentAddedToState(Boolean _PaymentAddedToState) {
		this._PaymentAddedToState = _PaymentAddedToState;
	}

	/**
	 * Stores the caller's list itself. Passing null makes fillXML skip PaymentAddresses, but makes
	 * a later load throw when it appends.
	 */
	public void setPaymentAddresses(List<PaymentAddress> _PaymentAddresses) {
		this._PaymentAddresses = _PaymentAddresses;
	}

	public void setPaymentAmount(BigDecimal _PaymentAmount) {
		this._PaymentAmount = _PaymentAmount;
	}

	/**
	 * Stores the given list by reference; null has the same effect on fillXML and load as for the
	 * addresses.
	 */
	public void setPaymentFields(List<PaymentField> _PaymentFields) {
		this._PaymentFields = _PaymentFields;
	}

	public void setPaymentID(Long _PaymentID) {
		this._PaymentID = _PaymentID;
	}

	public void setPaymentMethodCode(String _PaymentMethodCode) {
		this._PaymentMethodCode = _PaymentMethodCode;
	}

	public void setPaymentMethodType(String _PaymentMethodType) {
		this._PaymentMethodType = _PaymentMethodType;
	}

	public void setPaymentNumber(Integer _PaymentNumber) {
		this._PaymentNumber = _PaymentNumber;
	}

	public void setPaymentText(String _PaymentText) {
		this._PaymentText = _PaymentText;
	}

	/**
	 * Null leaves the PointOfSale element out of fillXML output.
	 */
	public void setPointOfSale(PointOfSale _PointOfSale) {
		this._PointOfSale = _PointOfSale;
	}

	public void setQuotedAmount(BigDecimal _QuotedAmount) {
		this._QuotedAmount = _QuotedAmount;
	}

	public void setQuotedCurrencyCode(String _QuotedCurrencyCode) {
		this._QuotedCurrencyCode = _QuotedCurrencyCode;
	}

	public void setReconcilliationID(Long _ReconcilliationID) {
		this._ReconcilliationID = _ReconcilliationID;
	}

	public void setRecordLocator(String _RecordLocator) {
		this._RecordLocator = _RecordLocator;
	}

	public void setReferenceID(Long _ReferenceID) {
		this._ReferenceID = _ReferenceID;
	}

	public void setReferenceType(String _ReferenceType) {
		this._ReferenceType = _ReferenceType;
	}

	public void setSourcePointOfSale(PointOfSale _SourcePointOfSale) {
		this._SourcePointOfSale = _SourcePointOfSale;
	}

	/**
	 * Null makes fillXML omit the Status element instead of writing empty text.
	 */
	public void setStatus(NavitaireEnums.BookingPaymentStatus _Status) {
		this._Status = _Status;
	}

	public void setThreeDSecure(ThreeDSecure _ThreeDSecure) {
		this._ThreeDSecure = _ThreeDSecure;
	}

	/**
	 * Must be non-null before fillXML is called, because fillXML unboxes it to pick between "true"
	 * and "false".
	 */
	public void setTransferred(Boolean _Transferred) {
		this._Transferred = _Transferred;
	}

	public void setVoucherID(Long _VoucherID) {
		this._VoucherID = _VoucherID;
	}

	public void setVoucherTransactionID(Long _VoucherTransactionID) {
		this._VoucherTransactionID = _VoucherTransactionID;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element doc){
		// Creates the ns9:Payment wrapper through the helper and lets fillXML fill it, so the
		// element name is the same wherever the result is attached.
		Element element = helper.createElement("ns9:Payment");
		fillXML(helper, element);
		return element;
	}
}
