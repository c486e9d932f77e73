/*
 * Carries one reported action on an item: ids, an action code and two epoch-millisecond times. It
 * converts the record between a binary data-stream form and an XML fragment. readObject and
 * writeObject use the same field order, so a record written by one can be read back by the other;
 * toXML formats both times through IsoDate.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.entities;

import com.nordenia.safetypay.leaplibrary.jsonrpc.api.IsoDate;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class ReportAction {

	/**
	 * Codes for actionId; the constructor's default of 0 matches none of them.
	 */
	public static final int ACTION_SNAPSHOT = 1;
	public static final int ACTION_SEND_MAIL = 2;
	public static final int ACTION_UNKNOWN = 3;

	public String subscriberId;
	public String application;
	public String applicationVersion;
	public String itemId;
	public int actionId;
	public long itemCreation;
	public long actionMoment;
	public String messageId;
	public String accountCode;
	
	/**
	 * Starts every string empty and every number at zero, so writeObject can run on a fresh
	 * instance without passing a null string to writeUTF.
	 */
	public ReportAction() {
		this.subscriberId = "";
		this.application = "";
		this.applicationVersion = "";
		this.itemId = "";
		this.actionId = 0;
		this.itemCreation = 0L;
		this.actionMoment = 0L;
		this.messageId = "";
		this.accountCode = "";
	}
	
	public void readObject(DataInputStream dis) throws IOException {
		this.subscriberId = dis.readUTF();
		this.application = dis.readUTF();
		this.applicationVersion = dis.readUTF();
		this.itemId = dis.readUTF();
		this.actionId = dis.readInt();
		this.itemCreation = dis.readLong();
		this.actionMoment = dis.readLong();
		this.messageId = dis.readUTF();
		this.accountCode = dis.readUTF();
	}

	public String toXML() {
		
		StringBuffer buff = new StringBuffer();
		buff.append("<Sox>");
		buff.append("<SubscriberID>" + this.subscriberId + "</SubscriberID>");
		buff.append("<App>" + this.application + "</App>");
		buff.append("<AppVersion>" + this.applicationVersion + "</AppVersion>");
		buff.append("<ItemID>" + this.itemId + "</ItemID>");
		buff.append("<ActionID>" + Integer.toString(this.actionId) + "</ActionID>");
		// A zero time, as set by the constructor, is still formatted, as the epoch start, rather
		// than left out.
		buff.append("<ItemCreation>" + IsoDate.dateToString(new Date(this.itemCreation), 3) + "</ItemCreation>");
		buff.append("<ActionMoment>" + IsoDate.dateToString(new Date(this.actionMoment), 3) + "</ActionMoment>");
		buff.append("<MessageID>" + this.messageId + "</MessageID>");
		buff.append("<AccountCode>" + this.accountCode + "</AccountCode>");
		buff.append("</Sox>");
		
		return buff.toString();
	}

	/**
	 * Must mirror readObject field for field; reordering either side breaks reading of streams
	 * written by the other.
	 */
	public void writeObject(DataOutputStream dos) throws IOException { 
		dos.writeUTF(this.subscriberId);
		dos.writeUTF(this.application);
		dos.writeUTF(this.applicationVersion);
		dos.writeUTF(this.itemId);
		dos.writeInt(this.actionId);
		dos.writeLong(this.itemCreation); 
		dos.writeLong(this.actionMoment); 
		dos.writeUTF(this.messageId);
		dos.writeUTF(this.accountCode);
	}
}
