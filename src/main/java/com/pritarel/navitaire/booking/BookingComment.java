/*
 * Maps a booking comment between XML and a Java object on top of the StateMessage fields. loadFrom
 * yields null for a null or nil-flagged element; otherwise load reads type, text, date and point
 * of sale, then lets the superclass read its part. fillXML runs the other way, writing the
 * superclass children first and the comment children after them, and toXMLElement wraps the result
 * in an ns9:BookingComment element.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.NavitaireEnums;
import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.Date;

import org.w3c.dom.Element;

public class BookingComment extends StateMessage
{
    private Date commentDate;
    private String commentText;
    private NavitaireEnums.CommentType commentType;
    private PointOfSale pointOfSale;

    public static BookingComment loadFrom(Element el)
    {
        if ((el == null) || (WSHelper.getBoolean(el, "nil", true))) {
            return null;
        }
        BookingComment obj = new BookingComment();
        obj.load(el);
        return obj;
    }

    public void fillXML(WSHelper h, Element el)
    {
        super.fillXML(h, el);
        h.addChildOrEmpty(el, "ns9:CommentType", String.valueOf(this.commentType), false);
        h.addChildOrEmpty(el, "ns9:CommentText", String.valueOf(this.commentText), false);
        h.addChildOrEmpty(el, "ns9:CommentDate", h.stringValueOf(this.commentDate), false);
        // The point of sale is written only when set, so a comment without one produces no
        // PointOfSale child.
        if (this.pointOfSale != null) {
            h.addChildNode(el, "ns9:PointOfSale", null, this.pointOfSale);
        }
    }

    public Date getCommentDate()
    {
        return this.commentDate;
    }

    public String getCommentText()
    {
        return this.commentText;
    }

    public NavitaireEnums.CommentType getCommentType()
    {
        return this.commentType;
    }

    public PointOfSale getPointOfSale()
    {
        return this.pointOfSale;
    }

    protected void load(Element el)
    {
        // Enum.valueOf needs the text to match a CommentType constant name exactly; any other
        // value, or null, throws and stops the load.
        setCommentType(NavitaireEnums.CommentType.valueOf(WSHelper.getString(el, "CommentType", false)));
        setCommentText(WSHelper.getString(el, "CommentText", false));
        setCommentDate(WSHelper.getDate(el, "CommentDate", false));

        setPointOfSale(PointOfSale.loadFrom(WSHelper.getElement(el, "PointOfSale")));

        // The superclass reads its fields after this class's own, the reverse of BookingComponent,
        // which calls super.load first.
        super.load(el);
    }

    public void setCommentDate(Date v)
    {
        this.commentDate = v;
    }

    public void setCommentText(String v)
    {
        this.commentText = v;
    }

    public void setCommentType(NavitaireEnums.CommentType v)
    {
        this.commentType = v;
    }

    public void setPointOfSale(PointOfSale v)
    {
        this.pointOfSale = v;
    }

    public Element toXMLElement(WSHelper h, Element parent)
    {
        Element el = h.createElement("ns9:BookingComment");
        fillXML(h, el);
        return el;
    }
}
