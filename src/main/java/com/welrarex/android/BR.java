package com.welrarex.android;

/**
 * Data binding's generated BR ids for the app module, with the values the first commit's
 * generated *BindingImpl classes use (ids 31 and 37 are not named by any of them).
 */
public class BR {
  public static final int _all = 0;
  public static final int bookingViewModel = 1;
  public static final int cart = 2;
  public static final int cartViewModel = 3;
  public static final int currency = 4;
  public static final int destinationSelected = 5;
  public static final int dni = 6;
  public static final int firstLeg = 7;
  public static final int firstSegment = 8;
  public static final int flightCancelled = 9;
  public static final int isUpcoming = 10;
  public static final int journey = 11;
  public static final int lastLeg = 12;
  public static final int lastSegment = 13;
  public static final int leg = 14;
  public static final int leg2 = 15;
  public static final int leg3 = 16;
  public static final int maleSelected = 17;
  public static final int middleLeg = 18;
  public static final int nbAdults = 19;
  public static final int nbChildren = 20;
  public static final int nbInfants = 21;
  public static final int nbMexPassport = 22;
  public static final int outBound = 23;
  public static final int outbound = 24;
  public static final int pending = 25;
  public static final int regular = 26;
  public static final int selected = 27;
  public static final int showTua = 28;
  public static final int singlesegment = 29;
  public static final int strLocale = 30;
  public static final int ticket = 32;
  public static final int tjxFirstSegment = 33;
  public static final int tjxFlight = 34;
  public static final int tjxLastSegment = 35;
  public static final int tjxSegment = 36;
  public static final int totalPrice = 38;
  public static final int vclub = 39;

}
