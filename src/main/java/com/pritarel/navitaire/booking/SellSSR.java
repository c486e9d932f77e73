/*
 * Converts a sell request for special service requests between a Java object and a DOM element in
 * the ns9 namespace. loadFrom builds an instance and calls load, which reads the SSRRequests
 * children and the single SSRRequest element. toXMLElement creates the wrapper element and has
 * fillXML write the list, the single request and the optimization parameters, each only when it is
 * non-null. load reads no OptimizationInputParameterList, so that field stays null after loadFrom.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SellSSR extends WSObject {
	public List<OptimizationInputParameter> _OptimizationInputParameterList;
	private SSRRequest _SSRRequest;
	/**
	 * Starts as an empty list so load can append without a null check; fillXML skips it only if
	 * setSSRRequests stored null.
	 */
	private List<SSRRequest> _SSRRequests = new ArrayList<SSRRequest>();

	@Override
	public void fillXML(WSHelper helper, Element element) {
		if(this._SSRRequests != null) {
			helper.addChildArray(element, "ns9:SSRRequests", this._SSRRequests);
		}

		if(this._SSRRequest != null) {
			helper.addChildNode(element, "ns9:SSRRequest", null, this._SSRRequest);
		}

		if(this._OptimizationInputParameterList != null) {
			helper.addChildArray(element, "ns9:OptimizationInputParameterList", this._OptimizationInputParameterList);
		}

	}

	public List<OptimizationInputParameter> getOptimizationInputParameterList() {
		return this._OptimizationInputParameterList;
	}

	public SSRRequest getSSRRequest() {
		return this._SSRRequest;
	}

	public List<SSRRequest> getSSRRequests() {
		return this._SSRRequests;
	}

	protected void load(Element element) {
		// Each child element becomes one request appended to the current list, so a second load on
		// the same object adds to the entries already there.
		NodeList children = WSHelper.getElementChildren(element, "SSRRequests");
		if(children != null) {
			for(int i = 0; i < children.getLength(); ++i) {
				Element child = (Element)children.item(i);
				this._SSRRequests.add(SSRRequest.loadFrom(child));
			}
		}

		// The single request is read after the list; when this yields null, fillXML later omits
		// the SSRRequest node.
		this.setSSRRequest(SSRRequest.loadFrom(WSHelper.getElement(element, "SSRRequest")));
	}

	public void setOptimizationInputParameterList(List<OptimizationInputParameter> list) {
		this._OptimizationInputParameterList = list;
	}

	public void setSSRRequest(SSRRequest request) {
		this._SSRRequest = request;
	}

	public void setSSRRequests(List<SSRRequest> list) {
		this._SSRRequests = list;
	}

	public Element toXMLElement(WSHelper helper, Element element) {
		// Builds a new ns9:SellSSR element and fills it; the caller is responsible for attaching
		// the returned element.
		Element result = helper.createElement("ns9:SellSSR");
		this.fillXML(helper, result);
		return result;
	}

	public static SellSSR loadFrom(Element element) {
		// A null element gives null rather than an empty object, so a lookup result can be passed
		// straight in.
		if(element == null) {
			return null;
		} else {
			SellSSR ssr = new SellSSR();
			ssr.load(element);
			return ssr;
		}
	}
}
