/*
 * Describes a booking's entry on a queue, with its identifiers, queue codes and names, notes and
 * three enum settings, and maps it to and from ns9 XML. load reads StateMessage's part, then each
 * child by name, turning the three enum children into NavitaireEnums constants by exact name.
 * fillXML writes everything back in the same order after StateMessage's children. The four long
 * identifiers are always written, while every object-typed field is written only when non-null, so
 * an absent value leaves no child.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class BookingQueueInfo extends StateMessage {

	/**
	 * A primitive long has no null state, so an ID never set or loaded stays 0 and fillXML writes
	 * it as 0.
	 */
	private long								_BookingID;
	private long								_BookingQueueID;
	private String								_Notes;
	private long								_PassengerID;
	/**
	 * Enum-typed: load maps text to a constant by name, and fillXML maps it back through
	 * String.valueOf.
	 */
	private NavitaireEnums.QueueAction			_QueueAction;
	private String								_QueueCode;
	private NavitaireEnums.QueueEventType		_QueueEventType;
	private NavitaireEnums.QueueMode			_QueueMode;
	private String								_QueueName;
	private String								_SegmentKey;
	private String								_SubQueueCode;
	private long								_WatchListID;

	public static BookingQueueInfo loadFrom(Element el) {
		if (el == null) return null;
		BookingQueueInfo m = new BookingQueueInfo();
		m.load(el);
		return m;
	}

	public void fillXML(WSHelper wsh, Element de) {
		super.fillXML(wsh, de);
		// Each long ID goes out unconditionally as decimal text from String.valueOf(long). An ID
		// of 4021 is written as 4021, and an unset one as 0.
		wsh.addChild(de, "ns9:BookingID", String.valueOf(_BookingID), false);
		wsh.addChild(de, "ns9:BookingQueueID", String.valueOf(_BookingQueueID), false);
		if (_Notes != null) wsh.addChild(de, "ns9:Notes", String.valueOf(_Notes), false);
		wsh.addChild(de, "ns9:PassengerID", String.valueOf(_PassengerID), false);
		// String.valueOf calls toString on the constant, while load reads it back with valueOf,
		// which matches name(). A round trip therefore relies on toString returning the constant's
		// name.
		if (_QueueAction != null) wsh.addChild(de, "ns9:QueueAction", String.valueOf(_QueueAction), false);
		if (_QueueCode != null) wsh.addChild(de, "ns9:QueueCode", String.valueOf(_QueueCode), false);
		if (_QueueEventType != null) wsh.addChild(de, "ns9:QueueEventType", String.valueOf(_QueueEventType), false);
		if (_QueueMode != null) wsh.addChild(de, "ns9:QueueMode", String.valueOf(_QueueMode), false);
		if (_QueueName != null) wsh.addChild(de, "ns9:QueueName", String.valueOf(_QueueName), false);
		if (_SegmentKey != null) wsh.addChild(de, "ns9:SegmentKey", String.valueOf(_SegmentKey), false);
		if (_SubQueueCode != null) wsh.addChild(de, "ns9:SubQueueCode", String.valueOf(_SubQueueCode), false);
		wsh.addChild(de, "ns9:WatchListID", String.valueOf(_WatchListID), false);
	}

	public long getBookingID() {
		return _BookingID;
	}

	public long getBookingQueueID() {
		return _BookingQueueID;
	}

	public String getNotes() {
		return _Notes;
	}

	public long getPassengerID() {
		return _PassengerID;
	}

	public NavitaireEnums.QueueAction getQueueAction() {
		return _QueueAction;
	}

	public String getQueueCode() {
		return _QueueCode;
	}

	public NavitaireEnums.QueueEventType getQueueEventType() {
		return _QueueEventType;
	}

	public NavitaireEnums.QueueMode getQueueMode() {
		return _QueueMode;
	}

	public String getQueueName() {
		return _QueueName;
	}

	public String getSegmentKey() {
		return _SegmentKey;
	}

	public String getSubQueueCode() {
		return _SubQueueCode;
	}

	public long getWatchListID() {
		return _WatchListID;
	}

	protected void load(Element el) {
		super.load(el);
		setBookingID(WSHelper.getLong(el, "BookingID", false));
		setBookingQueueID(WSHelper.getLong(el, "BookingQueueID", false));
		setNotes(WSHelper.getString(el, "Notes", false));
		setPassengerID(WSHelper.getLong(el, "PassengerID", false));
		// A null string leaves QueueAction null. Any other text, including an empty string, must
		// match a constant name exactly, because Enum.valueOf throws IllegalArgumentException
		// otherwise and that stops the whole load.
		String queueAction = WSHelper.getString(el, "QueueAction", false);
		setQueueAction(queueAction == null ? null : NavitaireEnums.QueueAction.valueOf(queueAction));
		setQueueCode(WSHelper.getString(el, "QueueCode", false));
		// Same rule as QueueAction: null stays null, and other text must be an exact constant
		// name.
		String queueEventType = WSHelper.getString(el, "QueueEventType", false);
		setQueueEventType(queueEventType == null ? null : NavitaireEnums.QueueEventType.valueOf(queueEventType));
		// Same null-or-exact-name rule again, for QueueMode.
		String queueMode = WSHelper.getString(el, "QueueMode", false);
		setQueueMode(queueMode == null ? null : NavitaireEnums.QueueMode.valueOf(queueMode));
		setQueueName(WSHelper.getString(el, "QueueName", false));
		setSegmentKey(WSHelper.getString(el, "SegmentKey", false));
		setSubQueueCode(WSHelper.getString(el, "SubQueueCode", false));
		setWatchListID(WSHelper.getLong(el, "WatchListID", false));
	}

	public void setBookingID(long bookingID) {
		_BookingID = bookingID;
	}

	public void setBookingQueueID(long bookingQueueID) {
		_BookingQueueID = bookingQueueID;
	}

	public void setNotes(String notes) {
		_Notes = notes;
	}

	public void setPassengerID(long passengerID) {
		_PassengerID = passengerID;
	}

	public void setQueueAction(NavitaireEnums.QueueAction queueAction) {
		_QueueAction = queueAction;
	}

	public void setQueueCode(String queueCode) {
		_QueueCode = queueCode;
	}

	public void setQueueEventType(NavitaireEnums.QueueEventType queueEventType) {
		_QueueEventType = queueEventType;
	}

	public void setQueueMode(NavitaireEnums.QueueMode queueMode) {
		_QueueMode = queueMode;
	}

	public void setQueueName(String queueName) {
		_QueueName = queueName;
	}

	public void setSegmentKey(String segmentKey) {
		_SegmentKey = segmentKey;
	}

	public void setSubQueueCode(String subQueueCode) {
		_SubQueueCode = subQueueCode;
	}

	public void setWatchListID(long watchListID) {
		_WatchListID = watchListID;
	}

	/**
	 * Creates the ns9:BookingQueueInfo element and fills it via fillXML. This method does not
	 * attach it to a parent.
	 */
	public Element toXMLElement(WSHelper wsh, Element ie) {
		Element e = wsh.createElement("ns9:BookingQueueInfo");
		fillXML(wsh, e);
		return e;
	}

}
