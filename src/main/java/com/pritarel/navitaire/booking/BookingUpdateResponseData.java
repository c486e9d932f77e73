/*
 * Carries the outcome of a booking update: an optional Success, Warning and Error part plus a list
 * of OtherServiceInformation entries. load reads these from a response element and hands each part
 * to that type's own loadFrom. fillXML writes the non-null parts back as ns9 children, and
 * toXMLElement wraps them in a BookingUpdateResponseData element. The list field starts as an
 * empty ArrayList, so its getter returns a list rather than null unless
 * setOtherServiceInformations stores null.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BookingUpdateResponseData extends WSObject {
    private Error _Error;
    /**
     * Created eagerly so load can append entries without a null check.
     */
    private List<OtherServiceInformation> _OtherServiceInformations = new ArrayList<OtherServiceInformation>();
    private Success _Success;
    private Warning _Warning;

    public static BookingUpdateResponseData loadFrom(final Element elem) {
        final BookingUpdateResponseData res;

        if (elem == null) {
            res = null;
        } else {
            res = new BookingUpdateResponseData();
            res.load(elem);
        }

        return res;
    }

    /**
     * Writes Success, Warning and Error in that order and skips any that are null; the list goes
     * out through addChildArray whenever the field itself is non-null, even when it holds no
     * entries.
     */
    public void fillXML(final WSHelper h,final Element top)
    {
        if(_Success != null) {
            h.addChildNode(top, "ns9:Success", null, _Success);
        }
        if(_Warning != null) {
            h.addChildNode(top, "ns9:Warning", null, _Warning);
        }
        if(_Error != null) {
            h.addChildNode(top, "ns9:Error",null, _Error);
        }
        if(_OtherServiceInformations != null) {
            h.addChildArray(top, "ns9:OtherServiceInformations",_OtherServiceInformations);
        }
    }

    public Error getError() {
        return _Error;
    }

    public List<OtherServiceInformation> getOtherServiceInformations() {
        return _OtherServiceInformations;
    }

    public Success getSuccess() {
        return _Success;
    }

    public Warning getWarning() {
        return _Warning;
    }

    protected void load(final Element elem) {
        // A part is parsed only when its element has child nodes, so an empty Success, Warning or
        // Error element leaves the field null rather than holding a blank object.
        final Element e_Success = WSHelper.getElement(elem, "Success");
        if (e_Success.hasChildNodes()) {
            _Success = Success.loadFrom(e_Success);
        }
        final Element e_Warning = WSHelper.getElement(elem, "Warning");
        if (e_Warning.hasChildNodes()) {
            _Warning = Warning.loadFrom(e_Warning);
        }
        final Element e_Error = WSHelper.getElement(elem, "Error");
        if (e_Error.hasChildNodes()) {
            _Error = Error.loadFrom(e_Error);
        }
        // Each child of OtherServiceInformations is cast to Element and appended to the current
        // list, so any entries already present stay ahead of the loaded ones.
        final NodeList nl_OtherServiceInformations = WSHelper.getElementChildren(elem, "OtherServiceInformations");
        if (nl_OtherServiceInformations != null) {
            for (int i = 0; i < nl_OtherServiceInformations.getLength(); i++) {
                final Element i_OtherServiceInformations = (Element) nl_OtherServiceInformations.item(i);
                _OtherServiceInformations.add(OtherServiceInformation.loadFrom(i_OtherServiceInformations));
            }
        }
    }

    public void setError(final Error _Error) {
        this._Error = _Error;
    }

    public void setOtherServiceInformations(final List<OtherServiceInformation> _OtherServiceInformations) {
        this._OtherServiceInformations = _OtherServiceInformations;
    }

    public void setSuccess(final Success _Success) {
        this._Success = _Success;
    }

    public void setWarning(final Warning _Warning) {
        this._Warning = _Warning;
    }

    public Element toXMLElement(final WSHelper h,final Element elem) {
        final Element res = h.createElement("ns9:BookingUpdateResponseData");

        fillXML(h, res);

        return res;
    }
}
