/*
 * Turns one JSON carrier object into a Carrier by reading it as a tree, copying code, name and two
 * flags, and splitting the comma-separated SSRCodes string into a set.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.welrarex.android.models.json.Carrier;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class CarrierDeserializer  extends JsonDeserializer<Carrier> {

    @Override
    public Carrier deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException {
        ObjectCodec oc = jp.getCodec();
        JsonNode node = oc.readTree(jp);

        Carrier carrier = new Carrier();

        // Each of these five fields is expected in the object, since node.get returns null for an
        // absent one and the chained call needs a node.
        carrier.code = node.get("code").asText();
        carrier.name = node.get("name").asText();
        carrier.allowSeatAssignment = node.get("allowSeatAssignment").asBoolean();
        carrier.allowSellFlight = node.get("allowSellFlight").asBoolean();

        String ssrCodes = node.get("SSRCodes").asText();
        // StringTokenizer skips empty pieces and the set drops repeats: "A,,B,A" gives {A, B};
        // spaces are kept, so "A, B" gives "A" and " B".
        StringTokenizer tokens = new StringTokenizer(ssrCodes,",");
        Set<String> list = new HashSet<String>();
        while(tokens.hasMoreTokens()) {
            list.add(tokens.nextToken());
        }
        carrier.SSRCodes = list;
        return carrier;
    }
}
