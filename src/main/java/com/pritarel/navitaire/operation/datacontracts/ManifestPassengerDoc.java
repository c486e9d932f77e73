/*
 * Holds one passenger travel document: issue country, number, suffix, expiry, birth date, gender,
 * name, nationality, birth country and an infant flag. It reads from XML through loadFrom with
 * load, or loadFromNS with loadNS, and writes back through fillXML as ns8 children inside an ns8
 * ManifestPassengerDoc element. Gender passes through parseGender on the way in and through name()
 * on the way out, so a gender that was read in is written back with the same constant name.
 */
package com.pritarel.navitaire.operation.datacontracts;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.common.Name;
import com.pritarel.navitaire.soapclient.WSHelper;
import com.pritarel.navitaire.soapclient.WSObject;

import java.util.Date;

import org.w3c.dom.Element;

public class ManifestPassengerDoc extends WSObject {

    public String issueCountry;
    public Date expirationDate;
    public String docSuffix;
    public String docNumber;
    public Date dob;
    public NavitaireEnums.Gender gender;
    public Name name;
    public String nationality;
    public String birthCountry;
    public Boolean infant;

    protected void load(Element e) {
        issueCountry = WSHelper.getString(e, "IssueCountry", false);
        expirationDate = WSHelper.getDate(e, "ExpirationDate", false);
        docSuffix = WSHelper.getString(e, "DocSuffix", false);
        docNumber = WSHelper.getString(e, "DocNumber", false);
        dob = WSHelper.getDate(e, "Dob", false);
        // A missing or unknown Gender leaves gender null.
        gender = parseGender(WSHelper.getString(e, "Gender", false));
        name = Name.loadFrom(WSHelper.getElement(e, "Name"));
        nationality = WSHelper.getString(e, "Nationality", false);
        birthCountry = WSHelper.getString(e, "BirthCountry", false);
        infant = WSHelper.getBoolean(e, "Infant", false);
    }

    /**
     * Mirrors load field for field, but uses the NS getters and finds Name by the Common
     * data-contracts namespace URI before handing it to Name.loadFromNS.
     */
    protected void loadNS(Element e) {
        issueCountry = WSHelper.getStringNS(e, "IssueCountry", false);
        expirationDate = WSHelper.getDateNS(e, "ExpirationDate", false);
        docSuffix = WSHelper.getStringNS(e, "DocSuffix", false);
        docNumber = WSHelper.getStringNS(e, "DocNumber", false);
        dob = WSHelper.getDateNS(e, "Dob", false);
        gender = parseGender(WSHelper.getStringNS(e, "Gender", false));
        name = Name.loadFromNS(WSHelper.getElementNS(e, "http://schemas.navitaire.com/WebServices/DataContracts/Common", "Name"));
        nationality = WSHelper.getStringNS(e, "Nationality", false);
        birthCountry = WSHelper.getStringNS(e, "BirthCountry", false);
        infant = WSHelper.getBooleanNS(e, "Infant", false);
    }

    /**
     * Enum.valueOf needs the exact constant name, case included. Text that differs even in case or
     * by a trailing space throws IllegalArgumentException, which is caught and turned into null.
     */
    private static NavitaireEnums.Gender parseGender(String s) {
        // The early return is needed because Enum.valueOf throws NullPointerException for null,
        // which the catch below would not handle.
        if (s == null) return null;
        try {
            return NavitaireEnums.Gender.valueOf(s);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public static ManifestPassengerDoc loadFrom(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
        ManifestPassengerDoc obj = new ManifestPassengerDoc();
        obj.load(e);
        return obj;
    }

    public static ManifestPassengerDoc loadFromNS(Element e) {
        if (e == null || WSHelper.getBooleanNS(e, "nil", true)) return null;
        ManifestPassengerDoc obj = new ManifestPassengerDoc();
        obj.loadNS(e);
        return obj;
    }

    @Override
    public void fillXML(WSHelper helper, Element e) {
        helper.addChild(e, "ns8:IssueCountry", String.valueOf(issueCountry), false);
        // Dates go through helper.stringValueOf rather than String.valueOf, so WSHelper decides
        // their text form.
        helper.addChild(e, "ns8:ExpirationDate", helper.stringValueOf(expirationDate), false);
        helper.addChild(e, "ns8:DocSuffix", String.valueOf(docSuffix), false);
        helper.addChild(e, "ns8:DocNumber", String.valueOf(docNumber), false);
        helper.addChild(e, "ns8:Dob", helper.stringValueOf(dob), false);
        // A null gender is written like the other null values.
        helper.addChild(e, "ns8:Gender", String.valueOf(gender == null ? null : gender.name()), false);
        // Name is a nested element and is written only when set, unlike the scalar fields, which
        // are passed to addChild whether set or not.
        if (name != null) {
            helper.addChildNode(e, "ns8:Name", null, name);
        }
        helper.addChild(e, "ns8:Nationality", String.valueOf(nationality), false);
        helper.addChild(e, "ns8:BirthCountry", String.valueOf(birthCountry), false);
        // A null infant is written like the other null values.
        helper.addChild(e, "ns8:Infant", String.valueOf(infant), false);
    }

    @Override
    public Element toXMLElement(WSHelper helper, Element e) {
        Element node = helper.createElement("ns8:ManifestPassengerDoc");
        fillXML(helper, node);
        return node;
    }


}
