/*
 * Holds a booking's money and segment totals read from a SOAP response element, and can write them
 * back as ns9-prefixed XML. loadFrom builds an instance and lets load pull each value out of the
 * element through WSHelper. fillXML writes the seven values as children of a given element, and
 * toXMLElement wraps that output in a new BookingSum element. The class keeps no state beyond its
 * seven fields, so each getter returns whatever load or a setter last stored.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.math.BigDecimal;

import org.w3c.dom.Element;

public class BookingSum extends WSObject {
    private BigDecimal _AuthorizedBalanceDue;
    private BigDecimal _BalanceDue;
    private Integer _PassiveSegmentCount;
    private BigDecimal _PointsBalanceDue;
    private Integer _SegmentCount;
    private BigDecimal _TotalCost;
    private BigDecimal _TotalPointCost;

    /**
     * Returns null for a null element instead of an empty instance, so callers can tell an absent
     * summary from one whose values are all unset.
     */
    public static BookingSum loadFrom(final Element elem) {
        final BookingSum res;

        if (elem == null) {
            res = null;
        } else {
            res = new BookingSum();
            res.load(elem);
        }

        return res;
    }

    /**
     * Writes all seven children unconditionally through String.valueOf, in the order BalanceDue,
     * AuthorizedBalanceDue, SegmentCount, PassiveSegmentCount, PointsBalanceDue, TotalCost,
     * TotalPointCost, which differs from the order the fields are declared in.
     */
    public void fillXML(final WSHelper h,final Element top)
    {
        h.addChild(top, "ns9:BalanceDue", String.valueOf(_BalanceDue), false);
        h.addChild(top, "ns9:AuthorizedBalanceDue", String.valueOf(_AuthorizedBalanceDue), false);
        h.addChild(top, "ns9:SegmentCount", String.valueOf(_SegmentCount), false);
        h.addChild(top, "ns9:PassiveSegmentCount", String.valueOf(_PassiveSegmentCount), false);
        h.addChild(top, "ns9:PointsBalanceDue", String.valueOf(_PointsBalanceDue), false);
        h.addChild(top, "ns9:TotalCost", String.valueOf(_TotalCost), false);
        h.addChild(top, "ns9:TotalPointCost", String.valueOf(_TotalPointCost), false);
    }

    public BigDecimal getAuthorizedBalanceDue() {
        return _AuthorizedBalanceDue;
    }

    public BigDecimal getBalanceDue() {
        return _BalanceDue;
    }

    public Integer getPassiveSegmentCount() {
        return _PassiveSegmentCount;
    }

    public BigDecimal getPointsBalanceDue() {
        return _PointsBalanceDue;
    }

    public Integer getSegmentCount() {
        return _SegmentCount;
    }

    public BigDecimal getTotalCost() {
        return _TotalCost;
    }

    public BigDecimal getTotalPointCost() {
        return _TotalPointCost;
    }

    /**
     * Reads children by local name in the same order fillXML writes them; amounts come back as
     * BigDecimal and counts as Integer, and each value goes through its setter.
     */
    protected void load(final Element elem) {
        setBalanceDue(WSHelper.getBigDecimal(elem, "BalanceDue", false));
        setAuthorizedBalanceDue(WSHelper.getBigDecimal(elem, "AuthorizedBalanceDue", false));
        setSegmentCount(WSHelper.getInteger(elem, "SegmentCount", false));
        setPassiveSegmentCount(WSHelper.getInteger(elem, "PassiveSegmentCount", false));
        setPointsBalanceDue(WSHelper.getBigDecimal(elem, "PointsBalanceDue", false));
        setTotalCost(WSHelper.getBigDecimal(elem, "TotalCost", false));
        setTotalPointCost(WSHelper.getBigDecimal(elem, "TotalPointCost", false));
    }

    public void setAuthorizedBalanceDue(final BigDecimal _AuthorizedBalanceDue) {
        this._AuthorizedBalanceDue = _AuthorizedBalanceDue;
    }

    public void setBalanceDue(final BigDecimal _BalanceDue) {
        this._BalanceDue = _BalanceDue;
    }

    public void setPassiveSegmentCount(final Integer _PassiveSegmentCount) {
        this._PassiveSegmentCount = _PassiveSegmentCount;
    }

    public void setPointsBalanceDue(final BigDecimal _PointsBalanceDue) {
        this._PointsBalanceDue = _PointsBalanceDue;
    }

    public void setSegmentCount(final Integer _SegmentCount) {
        this._SegmentCount = _SegmentCount;
    }

    public void setTotalCost(final BigDecimal _TotalCost) {
        this._TotalCost = _TotalCost;
    }

    public void setTotalPointCost(final BigDecimal _TotalPointCost) {
        this._TotalPointCost = _TotalPointCost;
    }

    /**
     * Creates a fresh ns9:BookingSum element through h and fills it via fillXML; the returned
     * element is not appended anywhere here, so the caller must attach it.
     */
    public Element toXMLElement(final WSHelper h,final Element elem) {
        final Element res = h.createElement("ns9:BookingSum");

        fillXML(h, res);

        return res;
    }
}
