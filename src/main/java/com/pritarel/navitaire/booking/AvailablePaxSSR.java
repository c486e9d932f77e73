/*
 * Holds one available special service request read from an XML response element: a code, four
 * inventory and seat flags, an availability count, and lists of passenger numbers, prices and
 * legs. loadFrom creates an instance and has load fill it from the element's children. The lists
 * start empty and load appends to them, so the getters return the same list objects that load
 * filled and that the setters can swap out.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AvailablePaxSSR
{
  private int mAvailabile;
  private boolean mInventoryControlled;
  private boolean mNonInventoryControlled;
  private boolean mNonSeatDependent;
  /**
   * Created empty here so load can append without a null check; setPassengerNumberList replaces
   * this reference, and a later load appends to whatever list is then in place.
   */
  private List<Integer> mPassengerNumberList = new ArrayList();
  private List<PaxSSRPrice> mPaxSSRPriceList = new ArrayList();
  private String mSSRCode;
  private List<SSRLeg> mSSRLegList = new ArrayList();
  private boolean mSeatDependent;

  /**
   * Returns null for a null element rather than an empty instance, so callers must check the
   * result before use.
   */
  public static AvailablePaxSSR loadFrom(Element element)
  {
    if (element == null)
      return null;
    AvailablePaxSSR availablePaxSSR = new AvailablePaxSSR();
    availablePaxSSR.load(element);
    return availablePaxSSR;
  }

  public int getAvailabile()
  {
    return this.mAvailabile;
  }

  public List<Integer> getPassengerNumberList()
  {
    return this.mPassengerNumberList;
  }

  public List<PaxSSRPrice> getPaxSSRPriceList()
  {
    return this.mPaxSSRPriceList;
  }

  public String getSSRCode()
  {
    return this.mSSRCode;
  }

  public List<SSRLeg> getSSRLegList()
  {
    return this.mSSRLegList;
  }

  public boolean isInventoryControlled()
  {
    return this.mInventoryControlled;
  }

  public boolean isNonInventoryControlled()
  {
    return this.mNonInventoryControlled;
  }

  public boolean isNonSeatDependent()
  {
    return this.mNonSeatDependent;
  }

  public boolean isSeatDependent()
  {
    return this.mSeatDependent;
  }

  /**
   * Reads the scalar fields first, then each of the three list containers in turn; a container
   * that getElementChildren reports as null is skipped and leaves that list as it was. Lists are
   * appended to, not cleared, so loading twice into one object doubles their entries.
   */
  protected void load(Element element)
  {
    this.mSSRCode = WSHelper.getString(element, "SSRCode", false);
    this.mInventoryControlled = WSHelper.getBoolean(element, "InventoryControlled", false);
    this.mNonInventoryControlled = WSHelper.getBoolean(element, "NonInventoryControlled", false);
    this.mSeatDependent = WSHelper.getBoolean(element, "SeatDependent", false);
    this.mNonSeatDependent = WSHelper.getBoolean(element, "NonSeatDependent", false);
    this.mAvailabile = WSHelper.getInteger(element, "Available", false);
    NodeList passengerNumbers = WSHelper.getElementChildren(element, "PassengerNumberList");
    if (passengerNumbers != null)
    {
      for (int i = 0; i < passengerNumbers.getLength(); i++)
      {
        Element passengerNumber = (Element)passengerNumbers.item(i);
        // Each child of PassengerNumberList is read with a null child name and added in document
        // order; children holding 3 then 1 give the list [3, 1].
        this.mPassengerNumberList.add(WSHelper.getInteger(passengerNumber, null, false));
      }
    }
    NodeList prices = WSHelper.getElementChildren(element, "PaxSSRPriceList");
    if (prices != null)
    {
      for (int j = 0; j < prices.getLength(); j++)
      {
        Element price = (Element)prices.item(j);
        // Prices and legs are each built by their own type's loadFrom, one entry per child
        // element, in document order.
        this.mPaxSSRPriceList.add(PaxSSRPrice.loadFrom(price));
      }
    }
    NodeList legs = WSHelper.getElementChildren(element, "SSRLegList");
    if (legs != null)
    {
      for (int k = 0; k < legs.getLength(); k++)
      {
        Element leg = (Element)legs.item(k);
        this.mSSRLegList.add(SSRLeg.loadFrom(leg));
      }
    }
  }

  public void setAvailabile(int availabile)
  {
    this.mAvailabile = availabile;
  }

  public void setInventoryControlled(boolean inventoryControlled)
  {
    this.mInventoryControlled = inventoryControlled;
  }

  public void setNonInventoryControlled(boolean nonInventoryControlled)
  {
    this.mNonInventoryControlled = nonInventoryControlled;
  }

  public void setNonSeatDependent(boolean nonSeatDependent)
  {
    this.mNonSeatDependent = nonSeatDependent;
  }

  /**
   * Stores the caller's list itself, so later changes through either reference are seen by both.
   */
  public void setPassengerNumberList(List<Integer> passengerNumberList)
  {
    this.mPassengerNumberList = passengerNumberList;
  }

  public void setPaxSSRPriceList(List<PaxSSRPrice> paxSSRPriceList)
  {
    this.mPaxSSRPriceList = paxSSRPriceList;
  }

  public void setSSRCode(String ssrCode)
  {
    this.mSSRCode = ssrCode;
  }

  public void setSSRLegList(List<SSRLeg> ssrLegList)
  {
    this.mSSRLegList = ssrLegList;
  }

  public void setSeatDependent(boolean seatDependent)
  {
    this.mSeatDependent = seatDependent;
  }
}
