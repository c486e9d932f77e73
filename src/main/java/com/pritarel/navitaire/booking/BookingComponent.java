/*
 * Carries one booking component record (identifiers, supplier and system references, item and
 * status codes, a date and location range, created and source agent details, audit stamps, a
 * charge list and three optional nested objects) between XML and public fields. loadFrom returns
 * null for a null or nil element; otherwise load lets StateMessage read its fields first and then
 * reads this class's in declaration order. fillXML mirrors that, writing superclass children first
 * and then one child per field in the same order, and toXMLElement wraps everything in
 * ns9:BookingComponent. The fields have no setters, so callers assign them directly.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.common.TCOrderItem;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BookingComponent extends StateMessage
{
    /**
     * load assigns every scalar field, so values set on an object before a load are replaced.
     */
    public Long bookingID;
    public Long bookingComponentID;
    public String orderID;
    public Integer itemSequence;
    public String supplierCode;
    public String supplierRecordLocator;
    public String systemCode;
    public String systemRecordLocator;
    public String recordReference;
    public String status;
    public String serviceTypeCode;
    public String itemID;
    public String itemTypeCode;
    public String itemDescription;
    public Date beginDate;
    public Date endDate;
    public String beginLocationCode;
    public String endLocationCode;
    public Long passengerID;
    public String createdAgentCode;
    public String createdOrganizationCode;
    public String createdDomainCode;
    public String createdLocationCode;
    public String sourceAgentCode;
    public String sourceOrganizationCode;
    public String sourceDomainCode;
    public String sourceLocationCode;
    public Long createdAgentID;
    public Date createdDate;
    public Long modifiedAgentID;
    public Date modifiedDate;
    /**
     * Starts as an empty list that load appends to; because the field is public it can be set to
     * null, which fillXML handles by skipping the BookingComponentCharges child.
     */
    public List<BookingComponentCharge> bookingComponentCharges = new ArrayList();
    public Boolean historical;
    public OrderItem orderItem;
    public String declinedText;
    public String cultureCode;
    public OtherServiceInformation otherServiceInfo;
    public TCOrderItem travelCommerceOrderItem;

    /**
     * Returns null both for a null element and for one whose nil flag getBooleanNS reports as
     * true, so a nil node comes back as null.
     */
    public static BookingComponent loadFrom(Element el){
        if ((el != null) && (!(WSHelper.getBooleanNS(el, "nil", true)))) {
            BookingComponent obj = new BookingComponent();
            obj.load(el);
            return obj;
        }
        return null;
    }

    /**
     * Children are appended in a fixed order that matches load; reordering these calls changes the
     * order of elements in the output. Scalar values go through String.valueOf, so a null field is
     * written as the text "null" rather than left out, while the four dates are formatted by
     * h.stringValueOf.
     */
    public void fillXML(WSHelper h, Element el)
    {
        super.fillXML(h, el);
        h.addChild(el, "ns9:BookingID", String.valueOf(this.bookingID), false);
        h.addChild(el, "ns9:BookingComponentID", String.valueOf(this.bookingComponentID), false);
        h.addChild(el, "ns9:OrderID", String.valueOf(this.orderID), false);
        h.addChild(el, "ns9:ItemSequence", String.valueOf(this.itemSequence), false);
        h.addChild(el, "ns9:SupplierCode", String.valueOf(this.supplierCode), false);
        h.addChild(el, "ns9:SupplierRecordLocator", String.valueOf(this.supplierRecordLocator), false);
        h.addChild(el, "ns9:SystemCode", String.valueOf(this.systemCode), false);
        h.addChild(el, "ns9:SystemRecordLocator", String.valueOf(this.systemRecordLocator), false);
        h.addChild(el, "ns9:RecordReference", String.valueOf(this.recordReference), false);
        h.addChild(el, "ns9:Status", String.valueOf(this.status), false);
        h.addChild(el, "ns9:ServiceTypeCode", String.valueOf(this.serviceTypeCode), false);
        h.addChild(el, "ns9:ItemID", String.valueOf(this.itemID), false);
        h.addChild(el, "ns9:ItemTypeCode", String.valueOf(this.itemTypeCode), false);
        h.addChild(el, "ns9:ItemDescription", String.valueOf(this.itemDescription), false);
        h.addChild(el, "ns9:BeginDate", h.stringValueOf(this.beginDate), false);
        h.addChild(el, "ns9:EndDate", h.stringValueOf(this.endDate), false);
        h.addChild(el, "ns9:BeginLocationCode", String.valueOf(this.beginLocationCode), false);
        h.addChild(el, "ns9:EndLocationCode", String.valueOf(this.endLocationCode), false);
        h.addChild(el, "ns9:PassengerID", String.valueOf(this.passengerID), false);
        h.addChild(el, "ns9:CreatedAgentCode", String.valueOf(this.createdAgentCode), false);
        h.addChild(el, "ns9:CreatedOrganizationCode", String.valueOf(this.createdOrganizationCode), false);
        h.addChild(el, "ns9:CreatedDomainCode", String.valueOf(this.createdDomainCode), false);
        h.addChild(el, "ns9:CreatedLocationCode", String.valueOf(this.createdLocationCode), false);
        h.addChild(el, "ns9:SourceAgentCode", String.valueOf(this.sourceAgentCode), false);
        h.addChild(el, "ns9:SourceOrganizationCode", String.valueOf(this.sourceOrganizationCode), false);
        h.addChild(el, "ns9:SourceDomainCode", String.valueOf(this.sourceDomainCode), false);
        h.addChild(el, "ns9:SourceLocationCode", String.valueOf(this.sourceLocationCode), false);
        h.addChild(el, "ns9:CreatedAgentID", String.valueOf(this.createdAgentID), false);
        h.addChild(el, "ns9:CreatedDate", h.stringValueOf(this.createdDate), false);
        h.addChild(el, "ns9:ModifiedAgentID", String.valueOf(this.modifiedAgentID), false);
        h.addChild(el, "ns9:ModifiedDate", h.stringValueOf(this.modifiedDate), false);
        if (this.bookingComponentCharges != null) {
            // The whole list is handed to addChildArray under the name
            // ns9:BookingComponentCharges; only a null field skips this, so an empty list is still
            // passed.
            h.addChildArray(el, "ns9:BookingComponentCharges", this.bookingComponentCharges);
        }
        // Boolean.TRUE.equals avoids unboxing, so a null here cannot throw.
        h.addChild(el, "ns9:Historical", (Boolean.TRUE.equals(this.historical)) ? "true" : "false", false);
        // Each of the three nested objects is written only when non-null, under its own element
        // name, so an unset object leaves no child at all.
        if (this.orderItem != null) {
            h.addChildNode(el, "ns9:OrderItem", null, this.orderItem);
        }
        h.addChild(el, "ns9:DeclinedText", String.valueOf(this.declinedText), false);
        h.addChild(el, "ns9:CultureCode", String.valueOf(this.cultureCode), false);
        if (this.otherServiceInfo != null) {
            h.addChildNode(el, "ns9:OtherServiceInfo", null, this.otherServiceInfo);
        }
        if (this.travelCommerceOrderItem != null) {
            h.addChildNode(el, "ns9:TravelCommerceOrderItem", null, this.travelCommerceOrderItem);
        }
    }

    protected void load(Element el)
    {
        // StateMessage's fields are read before this class's own; fillXML likewise writes the
        // superclass part first.
        super.load(el);
        this.bookingID = WSHelper.getLong(el, "BookingID", false);
        this.bookingComponentID = WSHelper.getLong(el, "BookingComponentID", false);
        this.orderID = WSHelper.getString(el, "OrderID", false);
        this.itemSequence = WSHelper.getInteger(el, "ItemSequence", false);
        this.supplierCode = WSHelper.getString(el, "SupplierCode", false);
        this.supplierRecordLocator = WSHelper.getString(el, "SupplierRecordLocator", false);
        this.systemCode = WSHelper.getString(el, "SystemCode", false);
        this.systemRecordLocator = WSHelper.getString(el, "SystemRecordLocator", false);
        this.recordReference = WSHelper.getString(el, "RecordReference", false);
        this.status = WSHelper.getString(el, "Status", false);
        this.serviceTypeCode = WSHelper.getString(el, "ServiceTypeCode", false);
        this.itemID = WSHelper.getString(el, "ItemID", false);
        this.itemTypeCode = WSHelper.getString(el, "ItemTypeCode", false);
        this.itemDescription = WSHelper.getString(el, "ItemDescription", false);
        this.beginDate = WSHelper.getDate(el, "BeginDate", false);
        this.endDate = WSHelper.getDate(el, "EndDate", false);
        this.beginLocationCode = WSHelper.getString(el, "BeginLocationCode", false);
        this.endLocationCode = WSHelper.getString(el, "EndLocationCode", false);
        this.passengerID = WSHelper.getLong(el, "PassengerID", false);
        this.createdAgentCode = WSHelper.getString(el, "CreatedAgentCode", false);
        this.createdOrganizationCode = WSHelper.getString(el, "CreatedOrganizationCode", false);
        this.createdDomainCode = WSHelper.getString(el, "CreatedDomainCode", false);
        this.createdLocationCode = WSHelper.getString(el, "CreatedLocationCode", false);
        this.sourceAgentCode = WSHelper.getString(el, "SourceAgentCode", false);
        this.sourceOrganizationCode = WSHelper.getString(el, "SourceOrganizationCode", false);
        this.sourceDomainCode = WSHelper.getString(el, "SourceDomainCode", false);
        this.sourceLocationCode = WSHelper.getString(el, "SourceLocationCode", false);
        this.createdAgentID = WSHelper.getLong(el, "CreatedAgentID", false);
        this.createdDate = WSHelper.getDate(el, "CreatedDate", false);
        this.modifiedAgentID = WSHelper.getLong(el, "ModifiedAgentID", false);
        this.modifiedDate = WSHelper.getDate(el, "ModifiedDate", false);
        // A null result from getElementChildren means no charges are added and the list keeps any
        // entries it already had.
        NodeList bookingComponentCharges = WSHelper.getElementChildren(el, "BookingComponentCharges");
        if (bookingComponentCharges != null)
        {
            int i = 0;
            while (i < bookingComponentCharges.getLength()) {
                Element listElement = (Element)bookingComponentCharges.item(i);

                // BookingComponentCharge.loadFrom returns null for a nil child, and that null is
                // still added; three children with the middle one nil give a list of size three
                // whose index 1 is null.
                Object obj = BookingComponentCharge.loadFrom(listElement);

                this.bookingComponentCharges.add((BookingComponentCharge)obj);
                i++;
            }
        }
        // The value is read into a Boolean, and fillXML writes null as false.
        this.historical = WSHelper.getBoolean(el, "Historical", false);

        // Each nested object is built by its own type's loadFrom from the element that getElement
        // finds under the given name.
        this.orderItem = OrderItem.loadFrom(WSHelper.getElement(el, "OrderItem"));
        this.declinedText = WSHelper.getString(el, "DeclinedText", false);
        this.cultureCode = WSHelper.getString(el, "CultureCode", false);

        this.otherServiceInfo = OtherServiceInformation.loadFrom(WSHelper.getElement(el, "OtherServiceInfo"));
        this.travelCommerceOrderItem = TCOrderItem.loadFrom(WSHelper.getElement(el, "TravelCommerceOrderItem"));
    }

    public Element toXMLElement(WSHelper h, Element parent)
    {
        Element el = h.createElement("ns9:BookingComponent");
        fillXML(h, el);
        return el;
    }
}
