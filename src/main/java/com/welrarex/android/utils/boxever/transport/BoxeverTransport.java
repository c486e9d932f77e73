/*
 * Converts requests and responses to and from JSON through one statically configured Jackson
 * mapper shared by every call. Deserialization takes an API version and a message type, which
 * MessageType resolves to the target class before any parsing.
 */
package com.welrarex.android.utils.boxever.transport;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welrarex.android.utils.boxever.Request;
import com.welrarex.android.utils.boxever.Response;
import com.welrarex.android.utils.boxever.types.APIVersion;
import com.welrarex.android.utils.boxever.types.MessageType;

import java.io.IOException;

public class BoxeverTransport {
    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        // Null fields are omitted from the output, so unset request fields never appear in the
        // JSON.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        //deserialization
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public static String serializeRequest(Request request) throws JsonProcessingException {
        return mapper.writeValueAsString(request);
    }

    public static Response deserializeResponse(APIVersion apiVersion, MessageType messageType, String payload) throws IOException {
        // An unsupported version and type pair throws UnsupportedOperationException before the
        // payload is read.
        return mapper.readValue(payload.getBytes(), messageType.getResponseClass(apiVersion));
    }

    public static String serializeResponse(Response response) throws JsonProcessingException {
        return mapper.writeValueAsString(response);
    }
}
