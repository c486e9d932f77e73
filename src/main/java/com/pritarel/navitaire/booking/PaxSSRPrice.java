/*
 * Reads a special-service price for a set of passengers: the passenger numbers it applies to and
 * one PassengerFee. It is load-only and built through loadFrom, with no XML output and no
 * superclass.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PaxSSRPrice {
    /**
     * Starts empty, so the getter returns an empty list rather than null when the element has no
     * PassengerNumberList.
     */
    private List<Integer> mPassengerNumberList = new ArrayList<>();

    private PassengerFee mPaxFee;

    public static PaxSSRPrice loadFrom(Element node) {
        if (node == null) return null;
        PaxSSRPrice paxSsrPrice = new PaxSSRPrice();
        paxSsrPrice.load(node);
        return paxSsrPrice;
    }

    public List<Integer> getPassengerNumberList() {
        return mPassengerNumberList;
    }

    public PassengerFee getPaxFee() {
        return mPaxFee;
    }

    protected void load(Element node) {
        Element child;

        // load appends to the existing list, so numbers read by repeated calls accumulate. Each
        // child is converted by WSHelper.getInteger with no child name given.
        NodeList passengerNumberList = WSHelper.getElementChildren(node, "PassengerNumberList");
        if(passengerNumberList != null) {
            for (int i=0; i < passengerNumberList.getLength(); i++) {
                child = (Element) passengerNumberList.item(i);
                mPassengerNumberList.add(WSHelper.getInteger(child, null, false));
            }
        }

        mPaxFee = PassengerFee.loadFrom(WSHelper.getElement(node, "PaxFee"));
    }

    public void setPassengerNumberList(List<Integer> passengerNumberList) {
        mPassengerNumberList = passengerNumberList;
    }

    public void setPaxFee(PassengerFee paxFee) {
        mPaxFee = paxFee;
    }
}
