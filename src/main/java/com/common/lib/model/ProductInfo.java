/*
 * Carries one product as five strings: id, price, title, price amount and currency code. The
 * underscore names are the serialized keys, so renaming price_amount or price_currency_code
 * changes the key that gets written or read.
 */
package com.common.lib.model;

/**
 * Field names are the JSON keys (ObjectJsonSerializer, Gson).
 */
public class ProductInfo {
    private String id;
    private String price;
    private String title;
    /**
     * Nothing here keeps price, price_amount and price_currency_code consistent; each is stored
     * independently as the text given.
     */
    private String price_amount;
    private String price_currency_code;

    public ProductInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public String getPrice_currency_code() {
        return price_currency_code;
    }

    public void setPrice_currency_code(String price_currency_code) {
        this.price_currency_code = price_currency_code;
    }
}
