package com.pritarel.navitaire.common;

import com.pritarel.navitaire.soapclient.WSHelper;

import org.w3c.dom.Element;

import java.io.Serializable;

/**
 * A read-only pair loaded from a reply; it has no XML serialisation methods.
 */
public class KeyValuePairOfstringstring implements Serializable {
		
	public String key;
	public String value;
	
	
	public static KeyValuePairOfstringstring loadFrom(Element data) {
		// Unlike the other loaders, there is no nil check, so a nil element yields an object
		// rather than null.
		if (data == null) {
			return null;
		}
		KeyValuePairOfstringstring result = new KeyValuePairOfstringstring();
		result.load(data);
		return result;
	}
	
	protected void load(Element data) {
		// Child names are lowercase "key" and "value", unlike the capitalised names elsewhere.
		key = WSHelper.getString(data, "key", false);
		value = WSHelper.getString(data, "value", false);
	}
}
