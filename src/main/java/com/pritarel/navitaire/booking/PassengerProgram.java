/*
 * Carries a passenger's program code, level code and number, all kept as strings. It converts them
 * to and from an ns9:PassengerProgram DOM element through the StateMessage load and fillXML hooks.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

public class PassengerProgram extends StateMessage{
	private String _ProgramCode;
	private String _ProgramLevelCode;
	private String _ProgramNumber;

	/**
	 * Returns null for a null element, and otherwise an instance filled by load.
	 */
	public static PassengerProgram loadFrom(Element element) {
		if (element == null)
			return null;
		else 
		{
			PassengerProgram t = new PassengerProgram();
			t.load(element);
			return t;
		}
	}

	@Override
	public void fillXML(WSHelper helper, Element element) {
		// The base content is written before the three program children.
		super.fillXML(helper, element);
		helper.addChild(element, "ns9:ProgramCode", String.valueOf(_ProgramCode), false);
		helper.addChild(element, "ns9:ProgramLevelCode", String.valueOf(_ProgramLevelCode), false);
		helper.addChild(element, "ns9:ProgramNumber", String.valueOf(_ProgramNumber), false);
	}

	public String getProgramCode() {
		return _ProgramCode;
	}

	public String getProgramLevelCode() {
		return _ProgramLevelCode;
	}

	public String getProgramNumber() {
		return _ProgramNumber;
	}

	@Override
	protected void load(Element element) {
		super.load(element);
		setProgramCode(WSHelper.getString(element, "ProgramCode", false));
		setProgramLevelCode(WSHelper.getString(element, "ProgramLevelCode", false));
		// The program number is read with getString, so it is stored as text and never parsed as a
		// number.
		setProgramNumber(WSHelper.getString(element, "ProgramNumber", false));
	}

	public void setProgramCode(String pProgramCode) {
		_ProgramCode = pProgramCode;
	}

	public void setProgramLevelCode(String pProgramLevelCode) {
		_ProgramLevelCode = pProgramLevelCode;
	}

	public void setProgramNumber(String pProgramNumber) {
		_ProgramNumber = pProgramNumber;
	}

	@Override
	public Element toXMLElement(WSHelper helper, Element element) {
		// A new element is created; the argument is unused.
		Element messageElement = helper.createElement("ns9:PassengerProgram");
		fillXML(helper, messageElement);
		return messageElement;
	}
}
