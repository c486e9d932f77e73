/*
 * Product reply parsed from JSON. Named fields bind by key, and unmatched properties are kept in a
 * map that is written back as top-level keys on serialization.
 */
package com.welrarex.android.utils.boxever.product;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.welrarex.android.utils.boxever.ProductStatus;
import com.welrarex.android.utils.boxever.Response;
import com.welrarex.android.utils.boxever.Traveller;
import com.welrarex.android.utils.boxever.trip.FlightSegment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductResponse extends Response {

    public String item_id;

    /**
     * Dates here have no custom format, so Jackson's default Date handling applies, accepting
     * epoch milliseconds or ISO-8601 text.
     */
    public Date created;
    public String channel;
    public String type;
    public String name;
    public String sku;
    public String description;
    public String img_url;
    public String vendor;
    public String url;
    public String customer_name;
    public String customer_email;
    public String customer_mobile;
    public String offer_ref;
    public String touchpoint;
    public BigDecimal price_before;
    public BigDecimal price;
    public String language;
    /**
     * Bound from a currency code string through Jackson's Currency support; an unrecognised code
     * fails the whole parse.
     */
    public Currency currency;
    public ProductStatus product_status;
    public BigDecimal org_price_before;
    public BigDecimal org_price;
    public Currency org_currency;
    public String context;
    public Date purchase_date;

    public String pos;

    /**
     * These lists start empty, so a reply that omits them yields empty lists rather than null.
     * Segments use FlightSegment's minute-precision date format.
     */
    public List<String> product_ref = new ArrayList<>();
    public List<FlightSegment> flight_segment = new ArrayList<>();
    public List<Traveller> traveller = new ArrayList<>();
    private HashMap<String, Object> any_data = new HashMap<>();

    @JsonAnySetter
    public void add(String key, Object value) {
        any_data.put(key, value);
    }

    @JsonAnyGetter
    public Map<String, Object> getAnyData() {
        return any_data;
    }
}
