/*
 * A list of ReportAction records rendered as XML: each record's fragment in list order inside one
 * Soxs element, which stays empty for an empty list.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.entities;

import java.util.ArrayList;

public class ReportActionList extends ArrayList<ReportAction> {
	private static final long serialVersionUID = 4896263128384748128L;

	public String toXML() {
		StringBuffer buff = new StringBuffer();
		
		buff.append("<Soxs>");
		int size = this.size();
		for (int i = 0; i < size; i++) {
			buff.append(this.get(i).toXML());
		}
		buff.append("</Soxs>");
		return buff.toString();
	}
}
