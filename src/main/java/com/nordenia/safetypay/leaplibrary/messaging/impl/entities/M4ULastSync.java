/*
 * Holds a subscriber id, account code and last sync time, and reads or writes them on a data
 * stream in one order: two modified-UTF strings, then the time as epoch milliseconds.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.entities;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

public class M4ULastSync {
	public String subscriberId;
	public String accountCode;
	public Date lastSync;
	
	public void readObject(DataInputStream dis) throws IOException {
		this.subscriberId = dis.readUTF();
		this.accountCode = dis.readUTF();
		this.lastSync = new Date(dis.readLong());
	}

	public void writeObject(DataOutputStream dos) throws IOException { 
		dos.writeUTF(this.subscriberId);
		dos.writeUTF(this.accountCode);
		// A lastSync that was never set fails here with NullPointerException.
		dos.writeLong(this.lastSync.getTime()); 
	}
}
