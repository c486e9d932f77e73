/*
 * Reads a booking search response. After ServiceMessage.load reads the inherited part, it reads
 * the record count, an ending ID and one FindBookingData per entry under FindBookingDataList.
 */
package com.pritarel.navitaire.booking;

import com.pritarel.navitaire.soapclient.WSHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FindBookingResponseData extends ServiceMessage
	{

		private long endingId;
		private int records;
		/**
		 * Set up front, so getFindBookingDataList returns an empty list, not null, when nothing
		 * was loaded. The getter returns this same list, not a copy.
		 */
		private List<FindBookingData> findBookingDataList = new ArrayList<FindBookingData>();

		public static FindBookingResponseData loadFrom(Element element)
		{
			if (element == null)
				return null;

			FindBookingResponseData cls = new FindBookingResponseData();
			cls.load(element);
			return cls;
		}

		public long getEndingId()
		{
			return endingId;
		}

		public List<FindBookingData> getFindBookingDataList()
		{
			return findBookingDataList;
		}

		public int getRecords()
		{
			return records;
		}

		@Override
		protected void load(Element element)
		{
			super.load(element);

			setRecords(WSHelper.getInteger(element, "Records", false));
			setEndingId(WSHelper.getLong(element, "EndingID", false));

			// Entries are appended, not replaced, so a second load on the same instance would add
			// them again. loadFrom always starts from a new instance.
			NodeList children = WSHelper.getElementChildren(element, "FindBookingDataList");
			if (children != null)
			{
				for (int i = 0; i < children.getLength(); i++)
				{
					Element child = (Element) children.item(i);
					findBookingDataList.add(FindBookingData.loadFrom(child));
				}
			}
		}

		public void setEndingId(long pEndingId)
		{
			endingId = pEndingId;
		}

		public void setFindBookingDataList(List<FindBookingData> pFindBookingDataList)
		{
			findBookingDataList = pFindBookingDataList;
		}

		public void setRecords(int pRecords)
		{
			records = pRecords;
		}

	}
