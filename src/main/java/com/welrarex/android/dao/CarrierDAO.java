/*
 * Builds a read-only carrier lookup by code from json/carriers.json on first request. loadCarriers
 * opens the file and passes the stream to parseCarriers, which decodes each array element with
 * CarrierDeserializer and publishes the result through addToList into the static sCarriers. Any
 * failure leaves sCarriers null, so getCarrier returns null and tries the load again on the next
 * call.
 */
package com.welrarex.android.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.pritarel.android.shared.s3.TMAS3FileProvider;
import com.welrarex.android.WelrarexApplication;
import com.welrarex.android.models.json.Carrier;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarrierDAO {

    public static Map<String, Carrier> sCarriers = null;

    public static Carrier getCarrier(String code) {
        if (sCarriers == null) {
            loadCarriers();
        }

        if (sCarriers != null)
            return sCarriers.get(code);

        return null;
    }

    /**
     * Codes are expected to be unique: for a repeated code the later entry replaces the earlier
     * one. The capacity 10 is only an initial size; the map grows as needed.
     */
    private static Map<String, Carrier> addToList(List<Carrier> carrierList) {

        Map<String, Carrier> map = new HashMap<String, Carrier>(10);
        for (Carrier obj : carrierList) {
            map.put(obj.code, obj);
        }

        return Collections.unmodifiableMap(map);
    }

    public static void loadCarriers() {

        InputStream is = null;
        try {
            is = TMAS3FileProvider.openFile("json/carriers.json", WelrarexApplication.getAppContext());

            parseCarriers(is);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Synchronized on the class, so two parses never overlap; loadCarriers itself is not, so two
     * callers can both load and the last one to finish sets sCarriers.
     */
    private static synchronized void parseCarriers(InputStream data) {

        try {
            ObjectMapper mapper = new ObjectMapper();
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            SimpleModule module = new SimpleModule();
            // Registering the deserializer makes Jackson use it for each Carrier element inside
            // the list.
            module.addDeserializer(Carrier.class, new CarrierDeserializer());
            mapper.registerModule(module);

            List<Carrier> list = mapper.readValue(data, new TypeReference<List<Carrier>>() {
            });
            if (list != null) {
                CarrierDAO.sCarriers = CarrierDAO.addToList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
