/*
 * Holds the shared communication hub for clickthrough server calls, bound to one Proxy. create
 * must be called before getInstance, which otherwise returns null.
 */
package com.nordenia.safetypay.leaplibrary.clickthrough.impl.communication;

import com.nordenia.safetypay.leaplibrary.impl.communications.Proxy;
import com.nordenia.safetypay.leaplibrary.log.Logger;

public class CommunicationClickthroughHubSync {
	
	private static CommunicationClickthroughHubSync instance;
	 
	private Proxy proxy;
	
	private LCClickthroughServiceSync lcClickthroughService;
	
	private CommunicationClickthroughHubSync(Proxy proxy) {
		this.proxy = proxy;
	}
	
	public static CommunicationClickthroughHubSync create(Proxy proxy) {
		// Each call replaces the shared instance, dropping any service built on the previous
		// proxy.
		instance = new CommunicationClickthroughHubSync(proxy);
		return instance;
	}
	
	public static CommunicationClickthroughHubSync getInstance() {
		return instance;
	}
	
	public LCClickthroughServiceSync getLCClickthroughService() {
		Logger.log(Logger.DEBUG, this, "getLCClickthroughService()");
		// Built on first request and reused afterwards, always with this hub's proxy.
		if(this.lcClickthroughService == null) {
			this.lcClickthroughService = new LCClickthroughServiceSync(proxy);
		}
		return lcClickthroughService;
	}
	
	public Proxy getProxy() {
		return proxy;
	}
	
	
}
