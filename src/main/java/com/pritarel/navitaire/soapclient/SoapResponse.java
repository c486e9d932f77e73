package com.pritarel.navitaire.soapclient;

import org.w3c.dom.Element;

/**
 * A parsed reply: the envelope element, and its Header and Body once parseSoapResponse has found
 * them.
 */
public class SoapResponse {
    public Element document;
    /**
     * Null until parseSoapResponse finds them.
     */
    public Element header;
    public Element body;
}
