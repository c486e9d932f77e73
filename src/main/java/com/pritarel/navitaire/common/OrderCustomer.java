/*
 * Maps an order's customer record between DOM elements and public fields, in both directions. The
 * static loadFrom and loadFromNS create an instance and fill it through load or loadNS. Those two
 * read the same children in the same order, and loadNS uses namespace-aware lookups. fillXML
 * writes the children back as ns8-prefixed elements, and toXMLElement wraps them in an
 * ns8:OrderCustomer element. Most fields are RequestedFieldOfstring values, which are written only
 * when they pass a data check. orderId and field1 to field5 are plain strings that are written
 * every time.
 */
package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import org.w3c.dom.Element;

public class OrderCustomer extends WSObject {
    /**
     * A plain string, read directly from the OrderId child and written by fillXML without any
     * guard.
     */
    public String orderId;
    /**
     * This field and the RequestedFieldOfstring fields after it are parsed by that type's own
     * loaders. On output, each is emitted only when RequestedFieldOfstring.isDataNotEmpty returns
     * true for it.
     */
    public RequestedFieldOfstring customerId;
    public RequestedFieldOfstring title;
    public RequestedFieldOfstring firstName;
    public RequestedFieldOfstring lastName;
    public RequestedFieldOfstring middleName;
    public RequestedFieldOfstring address1;
    public RequestedFieldOfstring address2;
    public RequestedFieldOfstring city;
    public RequestedFieldOfstring stateCode;
    public RequestedFieldOfstring county;
    public RequestedFieldOfstring countryCode;
    public RequestedFieldOfstring zipCode;
    public RequestedFieldOfstring phoneHome;
    public RequestedFieldOfstring phoneFax;
    public RequestedFieldOfstring phoneWork;
    public RequestedFieldOfstring emailAddress;
    public RequestedFieldOfstring busOrRes;
    public RequestedFieldOfstring companyName;
    /**
     * Field1 to Field5 are plain strings like orderId. fillXML emits each of them on every call,
     * whatever its value.
     */
    public String field1;
    public String field2;
    public String field3;
    public String field4;
    public String field5;
    /**
     * Unlike the string fields, this field is guarded only by a null check when written, so any
     * non-null value is emitted.
     */
    public RequestedFieldOfdateTime birthDate;

    /**
     * Returns null when the element is null or when WSHelper.getBooleanNS reports its nil
     * attribute as true, so callers must handle a null customer. Otherwise it builds a new
     * instance and fills it with load, which matches children by plain name.
     */
    public static OrderCustomer loadFrom(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderCustomer dst = new OrderCustomer();
            dst.load(e);
            return dst;
        }
        return null;
    }

    /**
     * Same null and nil handling as loadFrom, but it fills the instance with loadNS, so nested
     * elements are matched by namespace and local name.
     */
    public static OrderCustomer loadFromNS(Element e) {
        if (e != null && !WSHelper.getBooleanNS(e, "nil", true)) {
            OrderCustomer dst = new OrderCustomer();
            dst.loadNS(e);
            return dst;
        }
        return null;
    }

    /**
     * Appends children to an existing parent in the order load reads them: OrderId, the guarded
     * name, address, phone, email and company fields, Field1 to Field5, then BirthDate.
     * toXMLElement supplies a fresh parent.
     */
    public void fillXML(final WSHelper helper, final Element parent) {
        // Written unconditionally, so OrderId appears in every output, even when the field was
        // never set.
        helper.addChild(parent, "ns8:OrderId", String.valueOf(this.orderId), false);
        // Each string field follows this pattern, with only the element name and the field
        // changing. The field object itself, not a string, is passed to addChildNode.
        if (RequestedFieldOfstring.isDataNotEmpty(this.customerId))
            helper.addChildNode(parent, "ns8:CustomerId", null, this.customerId);
        if (RequestedFieldOfstring.isDataNotEmpty(this.title))
            helper.addChildNode(parent, "ns8:Title", null, this.title);
        if (RequestedFieldOfstring.isDataNotEmpty(this.firstName))
            helper.addChildNode(parent, "ns8:FirstName", null, this.firstName);
        if (RequestedFieldOfstring.isDataNotEmpty(this.lastName))
            helper.addChildNode(parent, "ns8:LastName", null, this.lastName);
        if (RequestedFieldOfstring.isDataNotEmpty(this.middleName))
            helper.addChildNode(parent, "ns8:MiddleName", null, this.middleName);
        if (RequestedFieldOfstring.isDataNotEmpty(this.address1))
            helper.addChildNode(parent, "ns8:Address1", null, this.address1);
        if (RequestedFieldOfstring.isDataNotEmpty(this.address2))
            helper.addChildNode(parent, "ns8:Address2", null, this.address2);
        if (RequestedFieldOfstring.isDataNotEmpty(this.city))
            helper.addChildNode(parent, "ns8:City", null, this.city);
        if (RequestedFieldOfstring.isDataNotEmpty(this.stateCode))
            helper.addChildNode(parent, "ns8:StateCode", null, this.stateCode);
        if (RequestedFieldOfstring.isDataNotEmpty(this.county))
            helper.addChildNode(parent, "ns8:County", null, this.county);
        if (RequestedFieldOfstring.isDataNotEmpty(this.countryCode))
            helper.addChildNode(parent, "ns8:CountryCode", null, this.countryCode);
        if (RequestedFieldOfstring.isDataNotEmpty(this.zipCode))
            helper.addChildNode(parent, "ns8:ZipCode", null, this.zipCode);
        if (RequestedFieldOfstring.isDataNotEmpty(this.phoneHome))
            helper.addChildNode(parent, "ns8:PhoneHome", null, this.phoneHome);
        if (RequestedFieldOfstring.isDataNotEmpty(this.phoneFax))
            helper.addChildNode(parent, "ns8:PhoneFax", null, this.phoneFax);
        if (RequestedFieldOfstring.isDataNotEmpty(this.phoneWork))
            helper.addChildNode(parent, "ns8:PhoneWork", null, this.phoneWork);
        if (RequestedFieldOfstring.isDataNotEmpty(this.emailAddress))
            helper.addChildNode(parent, "ns8:EmailAddress", null, this.emailAddress);
        if (RequestedFieldOfstring.isDataNotEmpty(this.busOrRes))
            helper.addChildNode(parent, "ns8:BusOrRes", null, this.busOrRes);
        if (RequestedFieldOfstring.isDataNotEmpty(this.companyName))
            helper.addChildNode(parent, "ns8:CompanyName", null, this.companyName);
        // Field1 to Field5 skip the emptiness check used above and are added on every call.
        helper.addChild(parent, "ns8:Field1", String.valueOf(this.field1), false);
        helper.addChild(parent, "ns8:Field2", String.valueOf(this.field2), false);
        helper.addChild(parent, "ns8:Field3", String.valueOf(this.field3), false);
        helper.addChild(parent, "ns8:Field4", String.valueOf(this.field4), false);
        helper.addChild(parent, "ns8:Field5", String.valueOf(this.field5), false);
        // Checked with a plain null test, because isDataNotEmpty belongs to RequestedFieldOfstring
        // and this field is a RequestedFieldOfdateTime.
        if (this.birthDate != null)
            helper.addChildNode(parent, "ns8:BirthDate", null, this.birthDate);
    }

    /**
     * Reads each field from the child of the same name using non-namespaced lookups. Nested values
     * are passed to RequestedFieldOfstring.loadFrom or RequestedFieldOfdateTime.loadFrom, so those
     * types handle their own null cases.
     */
    protected void load(Element e) {
        // Plain strings are read straight into the field. Each getString call in this class passes
        // false as its last argument.
        this.orderId = WSHelper.getString(e, "OrderId", false);
        this.customerId = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "CustomerId"));
        this.title = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "Title"));
        this.firstName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "FirstName"));
        this.lastName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "LastName"));
        this.middleName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "MiddleName"));
        this.address1 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "Address1"));
        this.address2 = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "Address2"));
        this.city = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "City"));
        this.stateCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "StateCode"));
        this.county = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "County"));
        this.countryCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "CountryCode"));
        this.zipCode = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "ZipCode"));
        this.phoneHome = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "PhoneHome"));
        this.phoneFax = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "PhoneFax"));
        this.phoneWork = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "PhoneWork"));
        this.emailAddress = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "EmailAddress"));
        this.busOrRes = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "BusOrRes"));
        this.companyName = RequestedFieldOfstring.loadFrom(WSHelper.getElement(e, "CompanyName"));
        this.field1 = WSHelper.getString(e, "Field1", false);
        this.field2 = WSHelper.getString(e, "Field2", false);
        this.field3 = WSHelper.getString(e, "Field3", false);
        this.field4 = WSHelper.getString(e, "Field4", false);
        this.field5 = WSHelper.getString(e, "Field5", false);
        // BirthDate is the only child parsed as a RequestedFieldOfdateTime.
        this.birthDate = RequestedFieldOfdateTime.loadFrom(WSHelper.getElement(e, "BirthDate"));
    }

    /**
     * Mirrors load field for field and in the same order, so a change to one must be repeated in
     * the other and in fillXML.
     */
    protected void loadNS(Element e) {
        // Plain strings use getStringNS with only a local name. The nested elements below use
        // getElementNS with a fixed namespace URI, so the two kinds of lookup are given different
        // arguments.
        this.orderId = WSHelper.getStringNS(e, "OrderId", false);
        this.customerId = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CustomerId"));
        this.title = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Title"));
        this.firstName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "FirstName"));
        this.lastName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "LastName"));
        this.middleName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "MiddleName"));
        this.address1 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address1"));
        this.address2 = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Address2"));
        this.city = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "City"));
        this.stateCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "StateCode"));
        this.county = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "County"));
        this.countryCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CountryCode"));
        this.zipCode = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "ZipCode"));
        this.phoneHome = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneHome"));
        this.phoneFax = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneFax"));
        this.phoneWork = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "PhoneWork"));
        this.emailAddress = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "EmailAddress"));
        this.busOrRes = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BusOrRes"));
        this.companyName = RequestedFieldOfstring.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "CompanyName"));
        this.field1 = WSHelper.getStringNS(e, "Field1", false);
        this.field2 = WSHelper.getStringNS(e, "Field2", false);
        this.field3 = WSHelper.getStringNS(e, "Field3", false);
        this.field4 = WSHelper.getStringNS(e, "Field4", false);
        this.field5 = WSHelper.getStringNS(e, "Field5", false);
        // BirthDate uses the same namespace URI as the string fields but goes through
        // RequestedFieldOfdateTime.loadFromNS.
        this.birthDate = RequestedFieldOfdateTime.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "BirthDate"));
    }

    /**
     * Creates a new ns8:OrderCustomer element through the helper, fills it with fillXML and
     * returns the filled node.
     */
    public Element toXMLElement(final WSHelper helper, final Element parent) {
        Element node = helper.createElement("ns8:OrderCustomer");
        fillXML(helper, node);
        return node;
    }
}
