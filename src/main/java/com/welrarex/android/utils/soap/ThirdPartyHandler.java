/*
 * Collects third-party payment references from a SAX parse of the service's XML. startElement
 * creates a new list, reference or number object when its opening tag appears. endElement copies
 * buffered text into the current objects and appends each finished reference to the list. Tags are
 * matched on their qualified name including the "a:" prefix, so the same elements under another
 * prefix are ignored.
 */
package com.welrarex.android.utils.soap;

import com.welrarex.android.models.booking.thirdparty.ThirdPartyReference;
import com.welrarex.android.models.booking.thirdparty.ThirdPartyReferenceNumber;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ThirdPartyHandler extends DefaultHandler
{
	private StringBuffer buffer;
	private ThirdPartyReference item;
	private ArrayList<ThirdPartyReference> itemList;
	private ThirdPartyReferenceNumber number;

	private String referenceNumber;

	public ThirdPartyHandler()
	{
		// Reused for every element; startElement clears it, so at an end tag it holds only the
		// text read since the last start tag.
		this.buffer = new StringBuffer();
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		buffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String name)
	{
		if(name.equals("a:Reference") == true){
			itemList.add(item);
		} else if(name.equals("a:ReferenceNumber") == true){
			item.number = number;
		} else if(name.equals("a:AlgorithmType") == true){
			item.algorithmType = buffer.toString();
		} else if(name.equals("a:DisplayMessage") == true){
			item.displayMessage = buffer.toString();
		} else if(name.equals("a:BarCodeInd") == true){
			// True only when the text is exactly "true".
			number.barCode = buffer.toString().equals("true");
		} else if(name.equals("a:Number") == true){
			number.number = buffer.toString();
		}
	}

	/**
	 * Returns null if no a:References element was seen.
	 */
	public ArrayList<ThirdPartyReference> getItemList() {
		return itemList;
	}

	/**
	 * Gives the number of the most recently parsed a:ReferenceNumber.
	 */
	public String getReferenceNumber(){
		return number.number;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes)
	{
		buffer.setLength(0);

		if(name.equals("a:References") == true){
			itemList = new ArrayList<ThirdPartyReference>();
		} else if(name.equals("a:Reference") == true){
			item = new ThirdPartyReference();
		} else if(name.equals("a:ReferenceNumber") == true){
			number = new ThirdPartyReferenceNumber();
		}
	}
}
