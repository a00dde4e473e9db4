/*
 * Carries one purchase through GooglePayVerifier. handlePurchase fills in the Play purchase JSON,
 * signature, token and the serialized product and consumer JSON. submitOrderCheck then adds the
 * developer payload from the server's pay_token. verifyGooglePay sends every field but the token
 * and passes the token to consumption once the server returns code 1. All fields start as null.
 */
package com.common.lib.purchase;

public class PurchaseData {

    private String inappPurchaseData;
    private String inappDataSignature;
    private String consumerData;
    private String productData;
    private String purchaseToken;
    private String developerPayload;

    public String getConsumerData() {
        return consumerData;
    }

    public void setConsumerData(String consumerData) {
        this.consumerData = consumerData;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getInappDataSignature() {
        return inappDataSignature;
    }

    public void setInappDataSignature(String inappDataSignature) {
        this.inappDataSignature = inappDataSignature;
    }

    public String getInappPurchaseData() {
        return inappPurchaseData;
    }

    public void setInappPurchaseData(String inappPurchaseData) {
        this.inappPurchaseData = inappPurchaseData;
    }

    public String getProductData() {
        return productData;
    }

    public void setProductData(String productData) {
        this.productData = productData;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

}
