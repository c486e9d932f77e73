/*
 * Reads one page of staged messages from a JSON object: the "Messages" array becomes a message
 * list and "Pending" a boolean flag. It has no conversion back to JSON.
 */
package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications.vo;

import org.json.JSONObject;

public class LCStagedMessagePageVO {

	private LCStagedMessageVOList messages;

	private boolean pending;

	public void fromJSON (JSONObject json) {

		try {

			// A fresh list is created on every call, so a list obtained earlier from getMessages
			// is not touched. A failure in Pending still leaves the new list in place.
			this.messages = new LCStagedMessageVOList ();
			this.messages.fromJSON (json.getJSONArray ("Messages"));
			this.pending = json.getBoolean ("Pending");

		}
		catch (Exception e) {

			throw rethrow (e);

		}

	}

	public LCStagedMessageVOList getMessages () {

		return messages;

	}

	public boolean isPending () {

		return pending;

	}

	public void setMessages (LCStagedMessageVOList messages) {

		this.messages = messages;

	}

	public void setPending (boolean pending) {

		this.pending = pending;

	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings ("unchecked")
	private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T {

		throw (T) thrown;

	}

}
