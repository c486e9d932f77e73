/*
 * Holds one set of name parts (first, middle, last, suffix and title) and maps it to and from ns9
 * XML, also serving as an NVBookingName. BookingContact builds these from its Names children
 * through loadFrom. The display helpers combine the first and last name and supply fallbacks when
 * a part is missing.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.tma.util.NVBookingName;

import org.w3c.dom.Element;

public class BookingName extends StateMessage implements NVBookingName {

	private String	_FirstName;
	private String	_LastName;
	private String	_MiddleName;
	private String	_Suffix;
	private String	_Title;

	public static BookingName loadFrom(Element el) {
		if (el == null) return null;
		BookingName m = new BookingName();
		m.load(el);
		return m;
	}

	public void fillXML(WSHelper wsh, Element de) {
		super.fillXML(wsh, de);
		// Only non-null parts are written, so a null part leaves no child at all, while an empty
		// string still produces a child.
		if (_FirstName != null) wsh.addChild(de, "ns9:FirstName", _FirstName, false);
		if (_MiddleName != null) wsh.addChild(de, "ns9:MiddleName", _MiddleName, false);
		if (_LastName != null) wsh.addChild(de, "ns9:LastName", _LastName, false);
		if (_Suffix != null) wsh.addChild(de, "ns9:Suffix", _Suffix, false);
		if (_Title != null) wsh.addChild(de, "ns9:Title", _Title, false);
	}

	/**
	 * Joins the first and last name with one space, skipping null or empty parts and ignoring
	 * middle name, title and suffix. For example, Ann and Lee give "Ann Lee" and only Ann gives
	 * "Ann", while only Lee gives "Lee" with one leading space.
	 */
	public String getDisplayNames() {
		StringBuilder b = new StringBuilder();
		String fn = getFirstName();
		if (fn != null && fn.length() > 0) b.append(fn);
		fn = getLastName();
		if (fn != null && fn.length() > 0) b.append(" ").append(fn);
		return b.toString();
	}

	public String getFirstName() {
		return _FirstName;
	}

	/**
	 * Treats both null and empty as missing and then returns otherwise, which may itself be null.
	 */
	public String getFirstName(String otherwise) {
		String fn = getFirstName();
		if (fn != null && fn.length() > 0) return fn;
		else return otherwise;
	}

	public String getLastName() {
		return _LastName;
	}

	/**
	 * Same rule as getFirstName(String): null or empty last name yields otherwise.
	 */
	public String getLastName(String otherwise) {
		String ln = getLastName();
		if (ln != null && ln.length() > 0) return ln;
		else return otherwise;
	}

	public String getMiddleName() {
		return _MiddleName;
	}

	public String getSuffix() {
		return _Suffix;
	}

	public String getTitle() {
		return _Title;
	}

	protected void load(Element el) {
		super.load(el);
		setFirstName(WSHelper.getString(el, "FirstName", false));
		setMiddleName(WSHelper.getString(el, "MiddleName", false));
		setLastName(WSHelper.getString(el, "LastName", false));
		setSuffix(WSHelper.getString(el, "Suffix", false));
		setTitle(WSHelper.getString(el, "Title", false));
	}

	public void setFirstName(String firstName) {
		_FirstName = firstName;
	}

	public void setLastName(String lastName) {
		_LastName = lastName;
	}

	public void setMiddleName(String middleName) {
		_MiddleName = middleName;
	}

	public void setSuffix(String suffix) {
		_Suffix = suffix;
	}

	public void setTitle(String title) {
		_Title = title;
	}

	public Element toXMLElement(WSHelper wsh, Element ie) {
		Element e = wsh.createElement("ns9:BookingName");
		fillXML(wsh, e);
		return e;
	}

}
