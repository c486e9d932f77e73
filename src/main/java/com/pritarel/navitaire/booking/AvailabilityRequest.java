/*
 * Holds the search criteria of an availability request and converts them both ways between Java
 * fields and a DOM element. toXMLElement creates an "ns9:AvailabilityRequest" element and fillXML
 * appends one child per field in a fixed order. The static loadFrom builds a fresh instance and
 * load reads the same names back, without prefixes. The list fields start as empty lists so load
 * can append to them, and the list setters and getters hand over the list object itself. Scalar
 * fields are always written, while Boolean, Time, list and enum fields are skipped when null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AvailabilityRequest extends WSObject {
   private String _DepartureStation;
   private String _ArrivalStation;
   private Date _BeginDate;
   private Date _EndDate;
   private String _CarrierCode;
   private String _FlightNumber;
   private String _FlightType;
   /**
    * Numeric and flag fields use boxed types (Integer, Boolean, BigDecimal), so each can stay null
    * when its element is absent during load.
    */
   private Integer _PaxCount;
   private String _Dow;
   private String _CurrencyCode;
   private String _DisplayCurrencyCode;
   private String _DiscountCode;
   private String _PromotionCode;
   private String _AvailabilityType;
   private String _SourceOrganization;
   private Integer _MaximumConnectingFlights;
   private String _AvailabilityFilter;
   private String _FareClassControl;
   private BigDecimal _MinimumFarePrice;
   private BigDecimal _MaximumFarePrice;
   private String _ProductClassCode;
   private String _PaxResidentCountry;
   private String _SSRCollectionsMode;
   private String _InboundOutbound;
   private Integer _NightsStay;
   /**
    * Null means unset: fillXML writes IncludeAllotments only when this is non-null, unlike the
    * string and number fields.
    */
   private Boolean _IncludeAllotments;
   /**
    * Time values are written as nested nodes through addChildNode and read back with
    * Time.loadFrom, not as plain text.
    */
   private Time _BeginTime;
   private Time _EndTime;
   /**
    * List fields are appended to by load and passed whole to addChildArray by fillXML; a setter
    * can replace them with any list, including null.
    */
   private List<String> _DepartureStations;
   private List<String> _ArrivalStations;
   private List<String> _FareTypes;
   private List<String> _ProductClasses;
   private List<String> _FareClasses;
   private List<PaxPriceType> _PaxPriceTypes;
   private List<String> _JourneySortKeys;
   /**
    * Serialized by constant name and parsed with valueOf, so the XML text must match a constant of
    * NavitaireEnums.LoyaltyFilter exactly.
    */
   private NavitaireEnums.LoyaltyFilter _LoyaltyFilter;
   private List<Integer> _TravelClassCodes;
   private Boolean _IncludeTaxesAndFees;
   private String _FareRuleFilter;

   /**
    * The lists are created here because load appends to them without creating them; loadFrom
    * relies on this by calling load right after construction.
    */
   public AvailabilityRequest() {
      _DepartureStations = new ArrayList<String>();
      _ArrivalStations = new ArrayList<String>();
      _FareTypes = new ArrayList<String>();
      _ProductClasses = new ArrayList<String>();
      _FareClasses = new ArrayList<String>();
      _PaxPriceTypes = new ArrayList<PaxPriceType>();
      _JourneySortKeys = new ArrayList<String>();
      _TravelClassCodes = new ArrayList<Integer>();
   }

   /**
    * Appends children to root in a fixed order that differs from the field order:
    * PaxResidentCountry and FareRuleFilter come last, after the optional elements, so moving a
    * call changes the element sequence in the output.
    */
   @Override
   public void fillXML(WSHelper helper, Element root) {
      // String.valueOf takes the Object overload here, so a null field becomes the four-letter
      // text "null" and is still passed to addChild; each scalar down to NightsStay is written
      // whether or not it was set.
      helper.addChild(root, "ns9:DepartureStation", String.valueOf(_DepartureStation), false);
      helper.addChild(root, "ns9:ArrivalStation", String.valueOf(_ArrivalStation), false);
      // Dates go through helper.stringValueOf rather than String.valueOf, so their text format is
      // decided by WSHelper.
      helper.addChild(root, "ns9:BeginDate", helper.stringValueOf(_BeginDate), false);
      helper.addChild(root, "ns9:EndDate", helper.stringValueOf(_EndDate), false);
      helper.addChild(root, "ns9:CarrierCode", String.valueOf(_CarrierCode), false);
      helper.addChild(root, "ns9:FlightNumber", String.valueOf(_FlightNumber), false);
      helper.addChild(root, "ns9:FlightType", String.valueOf(_FlightType), false);
      helper.addChild(root, "ns9:PaxCount", String.valueOf(_PaxCount), false);
      helper.addChild(root, "ns9:Dow", String.valueOf(_Dow), false);
      helper.addChild(root, "ns9:CurrencyCode", String.valueOf(_CurrencyCode), false);
      helper.addChild(root, "ns9:DisplayCurrencyCode", String.valueOf(_DisplayCurrencyCode), false);
      helper.addChild(root, "ns9:DiscountCode", String.valueOf(_DiscountCode), false);
      helper.addChild(root, "ns9:PromotionCode", String.valueOf(_PromotionCode), false);
      helper.addChild(root, "ns9:AvailabilityType", String.valueOf(_AvailabilityType), false);
      helper.addChild(root, "ns9:SourceOrganization", String.valueOf(_SourceOrganization), false);
      helper.addChild(root, "ns9:MaximumConnectingFlights", String.valueOf(_MaximumConnectingFlights), false);
      helper.addChild(root, "ns9:AvailabilityFilter", String.valueOf(_AvailabilityFilter), false);
      helper.addChild(root, "ns9:FareClassControl", String.valueOf(_FareClassControl), false);
      helper.addChild(root, "ns9:MinimumFarePrice", String.valueOf(_MinimumFarePrice), false);
      helper.addChild(root, "ns9:MaximumFarePrice", String.valueOf(_MaximumFarePrice), false);
      helper.addChild(root, "ns9:ProductClassCode", String.valueOf(_ProductClassCode), false);
      helper.addChild(root, "ns9:SSRCollectionsMode", String.valueOf(_SSRCollectionsMode), false);
      helper.addChild(root, "ns9:InboundOutbound", String.valueOf(_InboundOutbound), false);
      helper.addChild(root, "ns9:NightsStay", String.valueOf(_NightsStay), false);

      // The null check is needed because the ternary unboxes the Boolean, which would throw
      // NullPointerException on null; a set value is written as the literal "true" or "false".
      if (_IncludeAllotments != null)
         helper.addChild(root, "ns9:IncludeAllotments", _IncludeAllotments ? "true" : "false", false);

      // BeginTime and EndTime are added as nested nodes built from the Time object, and are
      // omitted entirely when unset.
      if (_BeginTime != null)
         helper.addChildNode(root, "ns9:BeginTime", null, _BeginTime);

      if (_EndTime != null)
         helper.addChildNode(root, "ns9:EndTime", null, _EndTime);

      // Since the constructor creates every list, these checks only skip an array after a setter
      // has stored null; an empty list is still passed to addChildArray.
      if (_DepartureStations != null)
         helper.addChildArray(root, "ns9:DepartureStations", "ns4:string", _DepartureStations);

      if (_ArrivalStations != null)
         helper.addChildArray(root, "ns9:ArrivalStations", "ns4:string", _ArrivalStations);

      if (_FareTypes != null)
         helper.addChildArray(root, "ns9:FareTypes", "ns4:string", _FareTypes);

      if (_ProductClasses != null)
         helper.addChildArray(root, "ns9:ProductClasses", "ns4:string", _ProductClasses);

      if (_FareClasses != null)
         helper.addChildArray(root, "ns9:FareClasses", "ns4:string", _FareClasses);

      // PaxPriceTypes uses the addChildArray form without an item tag name, since its items are
      // PaxPriceType objects rather than strings.
      if (_PaxPriceTypes != null)
         helper.addChildArray(root, "ns9:PaxPriceTypes", _PaxPriceTypes);

      // JourneySortKeys items are tagged with the ns7 prefix, while the other string arrays use
      // ns4.
      if (_JourneySortKeys != null)
         helper.addChildArray(root, "ns9:JourneySortKeys", "ns7:string", _JourneySortKeys);

      // name() yields the exact constant name, which is the form load later parses with valueOf.
      if (_LoyaltyFilter != null)
         helper.addChild(root, "ns9:LoyaltyFilter", _LoyaltyFilter.name(), false);

      // TravelClassCodes items are tagged "ns4:int" instead of "ns4:string".
      if (_TravelClassCodes != null)
         helper.addChildArray(root, "ns9:TravelClassCodes", "ns4:int", _TravelClassCodes);

      // Same unboxing guard as IncludeAllotments: the element is written only when the Boolean is
      // set.
      if (_IncludeTaxesAndFees != null)
         helper.addChild(root, "ns9:IncludeTaxesAndFees", _IncludeTaxesAndFees ? "true" : "false", false);

      // These two scalars are written after the optional block and, like the earlier scalars,
      // become "null" text when unset.
      helper.addChild(root, "ns9:PaxResidentCountry", String.valueOf(_PaxResidentCountry), false);
      helper.addChild(root, "ns9:FareRuleFilter", String.valueOf(_FareRuleFilter), false);
   }

   public String getArrivalStation()
   {
      return this._ArrivalStation;
   }

   /**
    * Returns the stored list itself, so a caller that adds to it changes what fillXML will write.
    */
   public List<String> getArrivalStations() {
      return this._ArrivalStations;
   }

   public String getAvailabilityFilter()
   {
      return this._AvailabilityFilter;
   }

   public String getAvailabilityType()
   {
      return this._AvailabilityType;
   }

   public Date getBeginDate()
   {
      return this._BeginDate;
   }

   public Time getBeginTime() {
      return this._BeginTime;
   }

   public String getCarrierCode()
   {
      return this._CarrierCode;
   }

   public String getCurrencyCode()
   {
      return this._CurrencyCode;
   }

   public String getDepartureStation()
   {
      return this._DepartureStation;
   }

   public List<String> getDepartureStations() {
      return this._DepartureStations;
   }

   public String getDiscountCode()
   {
      return this._DiscountCode;
   }

   public String getDisplayCurrencyCode()
   {
      return this._DisplayCurrencyCode;
   }

   public String getDow()
   {
      return this._Dow;
   }

   public Date getEndDate()
   {
      return this._EndDate;
   }

   public Time getEndTime() {
      return this._EndTime;
   }

   public String getFareClassControl()
   {
      return this._FareClassControl;
   }

   public List<String> getFareClasses() {
      return this._FareClasses;
   }

   public String getFareRuleFilter()
   {
      return this._FareRuleFilter;
   }

   public List<String> getFareTypes() {
      return this._FareTypes;
   }

   public String getFlightNumber()
   {
      return this._FlightNumber;
   }

   public String getFlightType()
   {
      return this._FlightType;
   }

   public String getInboundOutbound()
   {
      return this._InboundOutbound;
   }

   public Boolean getIncludeAllotments() {
      return this._IncludeAllotments;
   }

   public Boolean getIncludeTaxesAndFees()
   {
      return this._IncludeTaxesAndFees;
   }

   public List<String> getJourneySortKeys() {
      return this._JourneySortKeys;
   }

   public NavitaireEnums.LoyaltyFilter getLoyaltyFilter()
   {
      return this._LoyaltyFilter;
   }

   public Integer getMaximumConnectingFlights()
   {
      return this._MaximumConnectingFlights;
   }

   public BigDecimal getMaximumFarePrice()
   {
      return this._MaximumFarePrice;
   }

   public BigDecimal getMinimumFarePrice()
   {
      return this._MinimumFarePrice;
   }

   public Integer getNightsStay()
   {
      return this._NightsStay;
   }

   public Integer getPaxCount()
   {
      return this._PaxCount;
   }

   /**
    * Returns the stored list, which load appends to; edits through this reference show up in later
    * serialization.
    */
   public List<PaxPriceType> getPaxPriceTypes() {
      return this._PaxPriceTypes;
   }

   public String getPaxResidentCountry()
   {
      return this._PaxResidentCountry;
   }

   public String getProductClassCode()
   {
      return this._ProductClassCode;
   }

   public List<String> getProductClasses() {
      return this._ProductClasses;
   }

   public String getPromotionCode()
   {
      return this._PromotionCode;
   }

   public String getSSRCollectionsMode()
   {
      return this._SSRCollectionsMode;
   }

   public String getSourceOrganization()
   {
      return this._SourceOrganization;
   }

   public List<Integer> getTravelClassCodes() {
      return this._TravelClassCodes;
   }

   /**
    * Reads each element by its local name with the required flag false, so an absent element
    * yields whatever WSHelper returns for a missing value. Scalars are replaced through the
    * setters, but list fields are appended to, so calling load twice on one instance would double
    * the list contents; loadFrom avoids this by always using a new instance.
    */
   protected void load(Element root) {
      setDepartureStation(WSHelper.getString(root, "DepartureStation", false));
      setArrivalStation(WSHelper.getString(root, "ArrivalStation", false));
      setBeginDate(WSHelper.getDate(root, "BeginDate", false));
      setEndDate(WSHelper.getDate(root, "EndDate", false));
      setCarrierCode(WSHelper.getString(root, "CarrierCode", false));
      setFlightNumber(WSHelper.getString(root, "FlightNumber", false));
      setFlightType(WSHelper.getString(root, "FlightType", false));
      setPaxCount(WSHelper.getInteger(root, "PaxCount", false));
      setDow(WSHelper.getString(root, "Dow", false));
      setCurrencyCode(WSHelper.getString(root, "CurrencyCode", false));
      setDisplayCurrencyCode(WSHelper.getString(root, "DisplayCurrencyCode", false));
      setDiscountCode(WSHelper.getString(root, "DiscountCode", false));
      setPromotionCode(WSHelper.getString(root, "PromotionCode", false));
      setAvailabilityType(WSHelper.getString(root, "AvailabilityType", false));
      setSourceOrganization(WSHelper.getString(root, "SourceOrganization", false));
      setMaximumConnectingFlights(WSHelper.getInteger(root, "MaximumConnectingFlights", false));
      setAvailabilityFilter(WSHelper.getString(root, "AvailabilityFilter", false));
      setFareClassControl(WSHelper.getString(root, "FareClassControl", false));
      setMinimumFarePrice(WSHelper.getBigDecimal(root, "MinimumFarePrice", false));
      setMaximumFarePrice(WSHelper.getBigDecimal(root, "MaximumFarePrice", false));
      setProductClassCode(WSHelper.getString(root, "ProductClassCode", false));
      setPaxResidentCountry(WSHelper.getString(root, "PaxResidentCountry", false));
      setSSRCollectionsMode(WSHelper.getString(root, "SSRCollectionsMode", false));
      setInboundOutbound(WSHelper.getString(root, "InboundOutbound", false));
      setNightsStay(WSHelper.getInteger(root, "NightsStay", false));
      setIncludeAllotments(WSHelper.getBoolean(root, "IncludeAllotments", false));
      // Both times are parsed as nested elements; Time.loadFrom receives whatever getElement
      // finds, including nothing.
      setBeginTime(Time.loadFrom(WSHelper.getElement(root, "BeginTime")));
      setEndTime(Time.loadFrom(WSHelper.getElement(root, "EndTime")));

      // A null node list means DepartureStations was absent and the list stays as it is. Otherwise
      // each child is cast to Element and read with a null child name, unlike the top-level fields
      // that pass a tag name. For example, two item children give two strings appended in document
      // order.
      NodeList nodes = WSHelper.getElementChildren(root, "DepartureStations");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _DepartureStations.add(WSHelper.getString(node, null, false));
         }
      }

      // Same pattern as DepartureStations: each item under ArrivalStations is appended in order.
      nodes = WSHelper.getElementChildren(root, "ArrivalStations");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _ArrivalStations.add(WSHelper.getString(node, null, false));
         }
      }

      // FareTypes items are appended the same way, one string per child.
      nodes = WSHelper.getElementChildren(root, "FareTypes");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _FareTypes.add(WSHelper.getString(node, null, false));
         }
      }

      // ProductClasses items are appended the same way.
      nodes = WSHelper.getElementChildren(root, "ProductClasses");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _ProductClasses.add(WSHelper.getString(node, null, false));
         }
      }

      // FareClasses items are appended the same way.
      nodes = WSHelper.getElementChildren(root, "FareClasses");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _FareClasses.add(WSHelper.getString(node, null, false));
         }
      }

      // Each PaxPriceTypes child is parsed into a PaxPriceType object rather than read as a
      // string.
      nodes = WSHelper.getElementChildren(root, "PaxPriceTypes");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _PaxPriceTypes.add(PaxPriceType.loadFrom(node));
         }
      }

      // JourneySortKeys items are read by local name, so the ns7 prefix used when writing plays no
      // part here.
      nodes = WSHelper.getElementChildren(root, "JourneySortKeys");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _JourneySortKeys.add(WSHelper.getString(node, null, false));
         }
      }

      // LoyaltyFilter is optional; leave it unset when absent
      String loyaltyFilter = WSHelper.getString(root, "LoyaltyFilter", false);
      // Enum.valueOf needs an exact, case-sensitive constant name, such as the text fillXML writes
      // with name(). Any other non-null text throws IllegalArgumentException, which stops load
      // before TravelClassCodes, IncludeTaxesAndFees and FareRuleFilter are read.
      setLoyaltyFilter(loyaltyFilter != null ? NavitaireEnums.LoyaltyFilter.valueOf(loyaltyFilter) : null);

      // Each TravelClassCodes child is read as an Integer and appended in order.
      nodes = WSHelper.getElementChildren(root, "TravelClassCodes");
      if (nodes != null) {
         for (int i = 0; i < nodes.getLength(); ++i) {
            Element node = (Element) nodes.item(i);
            _TravelClassCodes.add(WSHelper.getInteger(node, null, false));
         }
      }

      // These two are read last, matching where fillXML writes them.
      setIncludeTaxesAndFees(WSHelper.getBoolean(root, "IncludeTaxesAndFees", false));
      setFareRuleFilter(WSHelper.getString(root, "FareRuleFilter", false));
   }

   public void setArrivalStation(String value)
   {
      this._ArrivalStation = value;
   }

   /**
    * Stores the given list object itself, so later changes by the caller affect this request; null
    * makes fillXML skip the array.
    */
   public void setArrivalStations(List<String> value) {
      this._ArrivalStations = value;
   }

   public void setAvailabilityFilter(String value)
   {
      this._AvailabilityFilter = value;
   }

   public void setAvailabilityType(String value)
   {
      this._AvailabilityType = value;
   }

   public void setBeginDate(Date value)
   {
      this._BeginDate = value;
   }

   public void setBeginTime(Time value) {
      this._BeginTime = value;
   }

   public void setCarrierCode(String value)
   {
      this._CarrierCode = value;
   }

   public void setCurrencyCode(String value)
   {
      this._CurrencyCode = value;
   }

   public void setDepartureStation(String value)
   {
      this._DepartureStation = value;
   }

   /**
    * Stores the list object as given, so the caller and this request share it.
    */
   public void setDepartureStations(List<String> value) {
      this._DepartureStations = value;
   }

   public void setDiscountCode(String value)
   {
      this._DiscountCode = value;
   }

   public void setDisplayCurrencyCode(String value)
   {
      this._DisplayCurrencyCode = value;
   }

   public void setDow(String value)
   {
      this._Dow = value;
   }

   public void setEndDate(Date value)
   {
      this._EndDate = value;
   }

   public void setEndTime(Time value) {
      this._EndTime = value;
   }

   public void setFareClassControl(String value)
   {
      this._FareClassControl = value;
   }

   public void setFareClasses(List<String> value) {
      this._FareClasses = value;
   }

   public void setFareRuleFilter(String value)
   {
      this._FareRuleFilter = value;
   }

   public void setFareTypes(List<String> value) {
      this._FareTypes = value;
   }

   public void setFlightNumber(String value)
   {
      this._FlightNumber = value;
   }

   public void setFlightType(String value)
   {
      this._FlightType = value;
   }

   public void setInboundOutbound(String value)
   {
      this._InboundOutbound = value;
   }

   public void setIncludeAllotments(Boolean value)
   {
      this._IncludeAllotments = value;
   }

   public void setIncludeTaxesAndFees(Boolean value)
   {
      this._IncludeTaxesAndFees = value;
   }

   public void setJourneySortKeys(List<String> value) {
      this._JourneySortKeys = value;
   }

   public void setLoyaltyFilter(NavitaireEnums.LoyaltyFilter value)
   {
      this._LoyaltyFilter = value;
   }

   public void setMaximumConnectingFlights(Integer value)
   {
      this._MaximumConnectingFlights = value;
   }

   public void setMaximumFarePrice(BigDecimal value)
   {
      this._MaximumFarePrice = value;
   }

   public void setMinimumFarePrice(BigDecimal value)
   {
      this._MinimumFarePrice = value;
   }

   public void setNightsStay(Integer value)
   {
      this._NightsStay = value;
   }

   public void setPaxCount(Integer value)
   {
      this._PaxCount = value;
   }

   /**
    * Stores the list object as given; PaxPriceType items are serialized through addChildArray.
    */
   public void setPaxPriceTypes(List<PaxPriceType> value) {
      this._PaxPriceTypes = value;
   }

   public void setPaxResidentCountry(String value)
   {
      this._PaxResidentCountry = value;
   }

   public void setProductClassCode(String value)
   {
      this._ProductClassCode = value;
   }

   public void setProductClasses(List<String> value) {
      this._ProductClasses = value;
   }

   public void setPromotionCode(String value)
   {
      this._PromotionCode = value;
   }

   public void setSSRCollectionsMode(String value)
   {
      this._SSRCollectionsMode = value;
   }

   public void setSourceOrganization(String value)
   {
      this._SourceOrganization = value;
   }

   /**
    * Stores the list object as given; its Integer items are written as "ns4:int" elements.
    */
   public void setTravelClassCodes(List<Integer> value) {
      this._TravelClassCodes = value;
   }

   /**
    * Creates the "ns9:AvailabilityRequest" element through the helper, fills it through fillXML,
    * and returns it to the caller.
    */
   @Override
   public Element toXMLElement(WSHelper helper, Element parent) {
      Element root = helper.createElement("ns9:AvailabilityRequest");
      fillXML(helper, root);
      return root;
   }

   /**
    * Null input gives null. Otherwise a new instance is used so the list fields start empty before
    * load appends to them.
    */
   public static AvailabilityRequest loadFrom(Element root) {
      if (root == null) return null;
      AvailabilityRequest object_ = new AvailabilityRequest();
      object_.load(root);
      return object_;
   }
}
