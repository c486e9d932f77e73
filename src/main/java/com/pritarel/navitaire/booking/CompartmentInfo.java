/*
 * Maps a compartment record, with its seats and two integer property lists, between a DOM element
 * and Java fields in both directions. loadFrom builds a fresh instance whose constructor has
 * already created the three lists, and load then reads the scalar children, appends seats and
 * integer items to those lists and reads the timestamp last. fillXML writes the same children back
 * under ns9 names, and toXMLElement wraps them in an ns9:CompartmentInfo element. The getters and
 * setters share lists by reference, so editing a returned list changes what fillXML writes.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CompartmentInfo extends WSObject {
	
	private Integer _AvailableUnits;
	private String _CompartmentDesignator;
	private Integer _Deck;
	private Integer _Length;
	private Integer _Orientation;
	private Date _PropertyTimestamp;
	private List<Integer> _PropertyBits;
	private List<Integer> _PropertyInts;
	private List<SeatInfo> _Seats;
	private Integer _Sequence;
	private Integer _Width;
	
	/**
	 * The lists start empty rather than null because load appends to them without creating them.
	 */
	public CompartmentInfo() {
		_Seats = new ArrayList<SeatInfo>();
		_PropertyBits = new ArrayList<Integer>();
		_PropertyInts = new ArrayList<Integer>();
	}
	
	/**
	 * Returns null for a null element instead of an empty instance, so callers must check the
	 * result.
	 */
	public static CompartmentInfo loadFrom(Element docElm) {
        if(docElm == null) return null;
        CompartmentInfo obj = new CompartmentInfo();
        obj.load(docElm);
        return obj;
    }

	@Override
	public void fillXML(WSHelper helper, Element parent) {
		helper.addChild(parent, "ns9:CompartmentDesignator", String.valueOf(_CompartmentDesignator), false);
	    helper.addChild(parent, "ns9:Deck", String.valueOf(_Deck), false);
	    helper.addChild(parent, "ns9:Length", String.valueOf(_Length), false);
	    helper.addChild(parent, "ns9:Width", String.valueOf(_Width), false);
	    helper.addChild(parent, "ns9:AvailableUnits", String.valueOf(_AvailableUnits), false);
	    helper.addChild(parent, "ns9:Orientation", String.valueOf(_Orientation), false);
	    helper.addChild(parent, "ns9:Sequence", String.valueOf(_Sequence), false);
	    // The list setters accept null, so each list is written only when one is held.
	    if(_Seats != null) {
	        helper.addChildArray(parent, "ns9:Seats", _Seats);
	    }
	    if(_PropertyBits != null) {
	        // Each integer here is tagged with the ns4:unsignedInt item name, whereas PropertyInts
	        // below uses ns4:int.
	        helper.addChildArray(parent, "ns9:PropertyBits", "ns4:unsignedInt", _PropertyBits);
	    }
	    if(_PropertyInts != null) {
	        helper.addChildArray(parent, "ns9:PropertyInts", "ns4:int", _PropertyInts);
	    }
	    // The timestamp goes through helper.stringValueOf rather than String.valueOf, so the
	    // helper decides its text form.
	    helper.addChild(parent, "ns9:PropertyTimestamp", helper.stringValueOf(_PropertyTimestamp), false);
	}
	

	public Integer getAvailableUnits() {
		return _AvailableUnits;
	}

	public String getCompartmentDesignator() {
		return _CompartmentDesignator;
	}

	public Integer getDeck() {
		return _Deck;
	}

	public Integer getLength() {
		return _Length;
	}

	public Integer getOrientation() {
		return _Orientation;
	}

	public List<Integer> getPropertyBits() {
		return _PropertyBits;
	}

	public List<Integer> getPropertyInts() {
		return _PropertyInts;
	}
	
	public Date getPropertyTimestamp() {
		return _PropertyTimestamp;
	}

	public List<SeatInfo> getSeats() {
		return _Seats;
	}

	public Integer getSequence() {
		return _Sequence;
	}

	public Integer getWidth() {
		return _Width;
	}

	/**
	 * Reads the children in the same order fillXML writes them. Lists are appended to, not
	 * replaced, so calling load twice on one instance doubles every list, and a list a setter has
	 * set to null fails at its first item.
	 */
	protected void load(Element docElm) {
		setCompartmentDesignator(WSHelper.getString(docElm, "CompartmentDesignator", false));
		setDeck(WSHelper.getInteger(docElm, "Deck", false));
		setLength(WSHelper.getInteger(docElm, "Length", false));
		setWidth(WSHelper.getInteger(docElm, "Width", false));
		setAvailableUnits(WSHelper.getInteger(docElm, "AvailableUnits", false));
		setOrientation(WSHelper.getInteger(docElm, "Orientation", false));
		setSequence(WSHelper.getInteger(docElm, "Sequence", false));
		// The cast assumes every returned node is an Element; any other node type throws
		// ClassCastException.
		NodeList nlSeats = WSHelper.getElementChildren(docElm, "Seats");
		    if(nlSeats != null) {
		         for(int i = 0 ; i < nlSeats.getLength(); i++) {
		             Element elm = (Element)nlSeats.item(i);
		             _Seats.add(SeatInfo.loadFrom(elm));
		         }
		    }
		NodeList nlPB= WSHelper.getElementChildren(docElm, "PropertyBits");
		       if(nlPB != null) {
		            for(int i = 0 ; i < nlPB.getLength(); i++) {
		                Element elm = (Element)nlPB.item(i);
		                // getInteger receives the item element with a null name, unlike the scalar
		                // reads above that name a child of docElm.
		                _PropertyBits.add(WSHelper.getInteger(elm, null, false));
		            }
		       }
		NodeList nlPI= WSHelper.getElementChildren(docElm, "PropertyInts");
		      if(nlPI != null) {
		           for(int i = 0 ; i < nlPI.getLength(); i++) {
		               Element elm = (Element)nlPI.item(i);
		               _PropertyInts.add(WSHelper.getInteger(elm, null, false));
		           }
		     }
		setPropertyTimestamp(WSHelper.getDate(docElm, "PropertyTimestamp", false));
	}

	public void setAvailableUnits(Integer availableUnits) {
		this._AvailableUnits = availableUnits;
	}

	public void setCompartmentDesignator(String compartmentDesignator) {
		this._CompartmentDesignator = compartmentDesignator;
	}

	public void setDeck(Integer deck) {
		this._Deck = deck;
	}

	public void setLength(Integer Length) {
		this._Length = Length;
	}

	public void setOrientation(Integer orientation) {
		this._Orientation = orientation;
	}

	/**
	 * Stores the caller's list by reference; later load calls append to it, and fillXML writes
	 * whatever it holds at that time.
	 */
	public void setPropertyBits(List<Integer> propertyBits) {
		this._PropertyBits = propertyBits;
	}

	public void setPropertyInts(List<Integer> propertyInts) {
		this._PropertyInts = propertyInts;
	}

	public void setPropertyTimestamp(Date propertyTimestamp) {
		this._PropertyTimestamp = propertyTimestamp;
	}

	public void setSeats(List<SeatInfo> seats) {
		this._Seats = seats;
	}

	public void setSequence(Integer sequence) {
		this._Sequence = sequence;
	}

	public void setWidth(Integer width) {
		this._Width = width;
	}

	/**
	 * Creates the ns9:CompartmentInfo wrapper and fills it through fillXML, so changes to the
	 * content belong in fillXML.
	 */
	@Override
	public Element toXMLElement(WSHelper helper, Element parent) {
		Element compartmentInfo = helper.createElement("ns9:CompartmentInfo");
        fillXML(helper, compartmentInfo);
        return compartmentInfo;
	}

}
