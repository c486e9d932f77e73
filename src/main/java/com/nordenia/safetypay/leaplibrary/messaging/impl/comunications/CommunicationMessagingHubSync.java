package com.nordenia.safetypay.leaplibrary.messaging.impl.comunications;

import com.nordenia.safetypay.leaplibrary.impl.communications.Proxy;
import com.nordenia.safetypay.leaplibrary.log.Logger;

/**
 * Holds a single process-wide hub that is replaced on each create. The gateway service it caches
 * shares the hub's proxy.
 */
public class CommunicationMessagingHubSync {
	/**
	 * Singleton instance of the current CommunicationsHub.
	 *
	 * @uml.property  name="instance"
	 */
	private static CommunicationMessagingHubSync instance;

	/**
	 * Proxy which lets perform the connection to the Leap services.
	 *
	 * @uml.property  name="proxy"
	 * @uml.associationEnd  multiplicity="(0 1)" readOnly="true"
	 */
	private Proxy proxy;

	/**
	 * LCGatewayServiceSync which gives access to Gateway related services.
	 *
	 * @uml.property  name="lcGatewayService"
	 * @uml.associationEnd  multiplicity="(0 1)" readOnly="true"
	 */
	private LCGatewayServiceSync lcGatewayService;

	/**
	 * Private constructor for CommunicationsHub.
	 *
	 * @param proxy
	 *            Proxy which lets perform the connection to the Leap services
	 */
	private CommunicationMessagingHubSync(Proxy proxy) {
		this.proxy = proxy;
	}

	/**
	 * Static method which creates a new instance of the CommunicationsHub and
	 * stores it as the current instance, replacing any existing one.
	 *
	 * @param proxy
	 *            Proxy which lets perform the connection to the Leap services
	 * @return Created instance of the CommunicationsHub
	 */
	public static CommunicationMessagingHubSync create(Proxy proxy) {
		Logger.log(Logger.DEBUG, "CommunicationMessagingHubSync create(proxy: \"" + proxy + "\")");
		// Each call replaces the stored instance, so earlier instances and their cached gateway
		// services are no longer returned by getInstance.
		instance = new CommunicationMessagingHubSync(proxy);
		return instance;
	}

	/**
	 * Static method which returns an instance of the CommunicationsHub. If the
	 * instance has alrady been created, it returns the existing instance,
	 * otherwise it returns null.
	 *
	 * @return Returns an instance of the CommunicationsHub, or null if it has
	 *         not been created yet
	 */
	public static CommunicationMessagingHubSync getInstance() {
		// Returns null until create has been called.
		return instance;
	}

	/**
	 * Getter for the LCGatewayServiceSync. If the instance of the service is not
	 * available, it creates a new LCGatewayServiceSync.
	 *
	 * @return LCGatewayServiceSync instance
	 */
	public LCGatewayServiceSync getLCGatewayService() {
		// The service is created lazily, once per hub, and is bound to the proxy the hub was
		// created with.
		if (lcGatewayService == null) {
			lcGatewayService = new LCGatewayServiceSync(proxy);
		}
		return lcGatewayService;
	}

	/**
	 * Getter for Proxy.
	 *
	 * @return Proxy instance
	 */
	public Proxy getProxy() {
		return proxy;
	}
}
