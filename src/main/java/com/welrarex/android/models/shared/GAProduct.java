package com.welrarex.android.models.shared;

import java.math.BigDecimal;

/**
 * One product line of a booking as the e-commerce analytics report it: a flight (its city pair)
 * or an add-on (its SSR code), its category, how many were sold and their price.
 */
public class GAProduct {
    private String sku;
    private String category;
    /**
     * sku and category are fixed at construction. Quantity starts at 0 and price at zero until
     * they are set.
     */
    private int quantity;
    private BigDecimal price = BigDecimal.ZERO;

    public GAProduct(String sku, String category) {
        this.sku = sku;
        this.category = category;
    }

    public String getSku() {
        return sku;
    }

    public String getCategory() {
        return category;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * A null price replaces the zero default.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
