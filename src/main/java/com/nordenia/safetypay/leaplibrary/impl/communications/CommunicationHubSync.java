package com.nordenia.safetypay.leaplibrary.impl.communications;

import android.content.Context;
import android.content.SharedPreferences;

import com.nordenia.safetypay.leaplibrary.impl.MobileLibraryFactory;
import com.nordenia.safetypay.leaplibrary.jsonrpc.api.JSONRPCClient;
import com.nordenia.safetypay.leaplibrary.jsonrpc.impl.JSONRPCClientFactory;

/**
 * Holds one shared proxy and the service wrappers built on it. Every wrapper returned by one
 * instance talks through that same proxy, so login or URL changes made by one service are seen by
 * all of them.
 */
public class CommunicationHubSync {

        /**
         * The unique instance of this class
         */
        private static CommunicationHubSync instance;
        /**
         * The LCAccount Service
         */
        private LCAccountServiceSync accountService;
        /**
         * The LCGlobalAddressingService Service
         */
        private LCGlobalAddressingServiceSync lcGlobalAddressingService;
        /**
         * The LCLoginService Service
         */
        private LCLoginServiceSync lcLoginService;
        /**
         * The LCRegistrationService Service
         */
        private LCRegistrationServiceSync lcRegistrationService;
        /**
         * The LCSubscriberService Service
         */
        private LCSubscriberServiceSync lcSubscriberService;

        private final String PASSWORD = "<AES_PASSWORD>";
        
        private final String IV = "@1B2c3D4e5F6g7H8";
        
        /**
         * The proxy to be used by the services
         */
        private final ProxyImpl proxy;
        /**
         * The path to use in the communication
         */
        public final static String CHANNEL = "/jsonaes";

        private static final String JSONAES_CHANNEL = "/jsonaes";  
        private static final String JSON_CHANNEL = "/json";  

        /**
         * The private constructor to be called in the create method
         *
         * @param aesMode boolean
         * @param url
         * @param subscriberId
         * @param client
         */
        private CommunicationHubSync(boolean aesMode, String url, String subscriberId, JSONRPCClient client) {

            // The device password is read only here, at construction; later edits to the "Session"
            // preferences reach the proxy through its setters, which the services call after a
            // SessionException.
            SharedPreferences settings =
                MobileLibraryFactory.getInstance().getContext().getSharedPreferences("Session", Context.MODE_PRIVATE);
            String devicePassword = settings.getString("devicePassword", null);
                 
            JSONRPCClient clientAES = null; 
                
            // The caller's client is wrapped with the fixed PASSWORD and IV; aesMode is passed on
            // to the factory unchanged.
            clientAES = JSONRPCClientFactory.createJSONRPCClientAES(aesMode, PASSWORD, IV, client);
            
            // The channel is always JSONAES_CHANNEL, whatever aesMode is.
            proxy = new ProxyImpl(url, devicePassword, JSONAES_CHANNEL, subscriberId, clientAES);
            
        }

        /**
         * Initialize the hub communication
         *
         * @param aesMode
         * @param url
         * @param subscriberId
         * @param client
         * @return initialized instance
         */
        public static CommunicationHubSync create(boolean aesMode, String url, String subscriberId, JSONRPCClient client) {
            // Each call replaces the previous instance. Service objects cached on the old instance
            // keep the old proxy, so callers must fetch services again after re-creating the hub.
            CommunicationHubSync.instance = new CommunicationHubSync(aesMode, url, subscriberId, client);
            return instance;
        }

        /**
         * Return the unique instance of this class. If it hasn't been initialized, call
         * the <code>create</code> method
         *
         * @return the unique instance of this class
         */
        public static CommunicationHubSync getInstance() {
            
            // Returns null until create has been called; ComunicationFailure dereferences this
            // result without a check.
            return CommunicationHubSync.instance;
        }

        /**
         * Return the instance of the Account Service.
         *
         * @return the service
         */
        public LCAccountServiceSync getLCAccountService() {
            // Built on first use and then reused; all getters below follow the same pattern with
            // the shared proxy.
            if (accountService == null) {
                this.accountService = new LCAccountServiceSync(proxy);
            }
            return this.accountService;
        }

        /**
         * Return the instance of the GlobalAddressingService Service.
         *
         * @return the service
         */
        public LCGlobalAddressingServiceSync getLCGlobalAddressingService() {
            if (lcGlobalAddressingService == null) {
                this.lcGlobalAddressingService = new LCGlobalAddressingServiceSync(proxy);
            }
            return this.lcGlobalAddressingService;
        }

        /**
         * Return the instance of the LCLoginService Service.
         *
         * @return the service
         */
        public LCLoginServiceSync getLCLoginService() {
            if (lcLoginService == null) {
                this.lcLoginService = new LCLoginServiceSync(proxy);
            }
            return this.lcLoginService;
        }

        /**
         * Return the instance of the LCRegistrationnService Service.
         *
         * @return the service
         */
        public LCRegistrationServiceSync getLCRegistrationnService() {
            if (lcRegistrationService == null) {
                this.lcRegistrationService = new LCRegistrationServiceSync(proxy);
            }
            return this.lcRegistrationService;
        }

        /**
         * Return the instance of the Subscriber Service.
         *
         * @return the service
         */
        public LCSubscriberServiceSync getLCSubscriberService() {
            if (lcSubscriberService == null) {
                this.lcSubscriberService = new LCSubscriberServiceSync(proxy);
            }
            return this.lcSubscriberService;
        }

        /**
         * Exposes the shared proxy itself, so changes made through it affect every service of this
         * instance.
         */
        public Proxy getProxy() {
            return proxy;
        }
    }
