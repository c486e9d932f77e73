/*
 * Carries a booking to commit plus six optional Boolean switches, and converts both ways between
 * this object and XML. It extends ServiceMessage and calls the parent's load and fillXML first, so
 * inherited content is read or written before the booking and switches. fillXML writes the Booking
 * as a child node and each non-null switch as "true" or "false", and toXMLElement wraps the result
 * in an element named ns9:BookingRequest, not CommitRequestData. load reads the same children back
 * through Booking.loadFrom and WSHelper.getBoolean.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class CommitRequestData extends ServiceMessage {
	/**
	 * Written as a nested ns9:Booking child node and left out when null.
	 */
	private Booking _Booking;
	private Boolean _ChangeHoldDateTime;
	private Boolean _DistributeToContacts;
	private Boolean _RestrictionOverride;
	private Boolean _WaiveNameChangeFee;
	private Boolean _WaivePenaltyFee;
	private Boolean _WaiveSpoilageFee;

	public static CommitRequestData loadFrom(final Element elem) {
		final CommitRequestData res;

		if (elem == null) {
			res = null;
		} else {
			res = new CommitRequestData();
			res.load(elem);
		}

		return res;
	}

	/**
	 * The parent's output comes first, then Booking, then the switches in the order
	 * RestrictionOverride, ChangeHoldDateTime, WaiveNameChangeFee, WaivePenaltyFee,
	 * WaiveSpoilageFee, DistributeToContacts. A null Booking or switch is skipped; for example,
	 * with only _WaivePenaltyFee set to FALSE, the switch part is a single WaivePenaltyFee child
	 * holding "false".
	 */
	@Override
	public void fillXML(WSHelper h, Element elem) {
		super.fillXML(h, elem);
		if (_Booking != null) {
			h.addChildNode(elem, "ns9:Booking", null, _Booking);
		}
		if (_RestrictionOverride != null) {
			h.addChild(elem, "ns9:RestrictionOverride",
					_RestrictionOverride ? "true" : "false", false);
		}
		if (_ChangeHoldDateTime != null) {
			h.addChild(elem, "ns9:ChangeHoldDateTime",
					_ChangeHoldDateTime ? "true" : "false", false);
		}
		if (_WaiveNameChangeFee != null) {
			h.addChild(elem, "ns9:WaiveNameChangeFee",
					_WaiveNameChangeFee ? "true" : "false", false);
		}
		if (_WaivePenaltyFee != null) {
			h.addChild(elem, "ns9:WaivePenaltyFee",
					_WaivePenaltyFee ? "true" : "false", false);
		}
		if (_WaiveSpoilageFee != null) {
			h.addChild(elem, "ns9:WaiveSpoilageFee",
					_WaiveSpoilageFee ? "true" : "false", false);
		}
		if (_DistributeToContacts != null) {
			h.addChild(elem, "ns9:DistributeToContacts",
					_DistributeToContacts ? "true" : "false", false);
		}

	}

	public Booking getBooking() {
		return _Booking;
	}

	public Boolean getChangeHoldDateTime() {
		return _ChangeHoldDateTime;
	}

	public Boolean getDistributeToContacts() {
		return _DistributeToContacts;
	}

	public Boolean getRestrictionOverride() {
		return _RestrictionOverride;
	}

	public Boolean getWaiveNameChangeFee() {
		return _WaiveNameChangeFee;
	}

	public Boolean getWaivePenaltyFee() {
		return _WaivePenaltyFee;
	}

	public Boolean getWaiveSpoilageFee() {
		return _WaiveSpoilageFee;
	}

	/**
	 * Runs the parent's load first, then fills the booking and the six switches through their
	 * setters, in the same order fillXML writes them.
	 */
	@Override
	protected void load(final Element elem) {
		super.load(elem);
		setBooking(Booking.loadFrom(WSHelper.getElement(elem, "Booking")));
		setRestrictionOverride(WSHelper.getBoolean(elem, "RestrictionOverride",
				false));
		setChangeHoldDateTime(WSHelper.getBoolean(elem, "ChangeHoldDateTime",
				false));
		setWaiveNameChangeFee(WSHelper.getBoolean(elem, "WaiveNameChangeFee",
				false));
		setWaivePenaltyFee(WSHelper
				.getBoolean(elem, "WaivePenaltyFee", false));
		setWaiveSpoilageFee(WSHelper.getBoolean(elem, "WaiveSpoilageFee",
				false));
		setDistributeToContacts(WSHelper.getBoolean(elem, "DistributeToContacts", false));
	}

	public void setBooking(final Booking _Booking) {
		this._Booking = _Booking;
	}

	public void setChangeHoldDateTime(final Boolean _ChangeHoldDateTime) {
		this._ChangeHoldDateTime = _ChangeHoldDateTime;
	}

	public void setDistributeToContacts(final Boolean _DistributeToContacts) {
		this._DistributeToContacts = _DistributeToContacts;
	}

	public void setRestrictionOverride(final Boolean _RestrictionOverride) {
		this._RestrictionOverride = _RestrictionOverride;
	}

	public void setWaiveNameChangeFee(final Boolean _WaiveNameChangeFee) {
		this._WaiveNameChangeFee = _WaiveNameChangeFee;
	}

	public void setWaivePenaltyFee(final Boolean _WaivePenaltyFee) {
		this._WaivePenaltyFee = _WaivePenaltyFee;
	}

	public void setWaiveSpoilageFee(final Boolean _WaiveSpoilageFee) {
		this._WaiveSpoilageFee = _WaiveSpoilageFee;
	}

	public Element toXMLElement(final WSHelper h, final Element parent) {
		final Element res = h.createElement("ns9:BookingRequest");
		fillXML(h, res);
		return res;
	}
}
