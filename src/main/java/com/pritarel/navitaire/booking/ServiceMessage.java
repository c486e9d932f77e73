/*
 * Holds a list of other-service-information entries for an ns9 ServiceMessage element. load
 * appends one OtherServiceInformation for each child of OtherServiceInfoList. fillXML writes the
 * list back whenever it is non-null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServiceMessage extends WSObject {
	/**
	 * Starts empty so load can append directly; fillXML omits the list only after a null is set.
	 */
	private List<OtherServiceInformation> _OtherServiceInfoList = new ArrayList<OtherServiceInformation>();

	@Override
	public void fillXML(WSHelper helper, Element element) {
		if(this._OtherServiceInfoList != null) {
			helper.addChildArray(element, "ns9:OtherServiceInfoList", this._OtherServiceInfoList);
		}

	}

	public List<OtherServiceInformation> getOtherServiceInfoList() {
		return this._OtherServiceInfoList;
	}

	protected void load(Element element) {
		// Entries are appended, so loading into an object that already holds entries keeps the old
		// ones ahead of the new.
		NodeList children = WSHelper.getElementChildren(element, "OtherServiceInfoList");
		if(children != null) {
			for(int i = 0; i < children.getLength(); ++i) {
				Element child = (Element)children.item(i);
				this._OtherServiceInfoList.add(OtherServiceInformation.loadFrom(child));
			}
		}

	}

	public void setOtherServiceInfoList(List<OtherServiceInformation> list) {
		this._OtherServiceInfoList = list;
	}

	public Element toXMLElement(WSHelper helper, Element element) {
		Element result = helper.createElement("ns9:ServiceMessage");
		this.fillXML(helper, result);
		return result;
	}

	public static ServiceMessage loadFrom(Element element) {
		// A null element gives null; otherwise a fresh message is loaded.
		if(element == null) {
			return null;
		} else {
			ServiceMessage message = new ServiceMessage();
			message.load(element);
			return message;
		}
	}
}
