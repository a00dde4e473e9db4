/*
 * Holds one Play Store order kept for later resync: product and pay parameters, the purchase's
 * original JSON, signature, token and receipt data, plus status, order id and retry count.
 * OrderManager matches these by purchase token or signature. OrderStorage saves them with Gson, so
 * field names are the JSON keys of saved orders. Renaming a field leaves that value unread when
 * older saved orders are loaded.
 */
package com.common.lib.purchase;

import com.common.lib.model.ProductInfo;
import com.common.lib.welcomeconversationsmmpbean.ConsumerData;

public class OrderInfo {

    private ProductInfo productInfo = null;//产品信息
    private ConsumerData payParams = null;//支付参数
    private String orderToken = "";
    private String originalJson = "";//原始数据
    private String signature = "";//单据

    private String productId = "";
    private String purchaseToken = "";
    /**
     * OrderManager.startSyncOrder checks an order only when receiptData, purchaseToken, signature
     * and originalJson are all non-empty.
     */
    private String receiptData = "";
    private int status = 0;

    /**
     * Has no default, unlike the strings above, so it stays null until set or until a saved order
     * supplies it.
     */
    private String orderId;
    private int retryCount = 0;

    public String getSignature() {
        return signature;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setPayParams(ConsumerData payParams) {
        this.payParams = payParams;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }


    public ConsumerData getPayParams() {
        return payParams;
    }

    public void setReceiptData(String receiptData) {
        this.receiptData = receiptData;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getReceiptData() {
        return receiptData;
    }

    public void setOrderToken(String orderToken) {
        this.orderToken = orderToken;
    }

    public String getOrderId() {
        return  orderId;
    }

    public String getOriginalJson() {
        return  originalJson ;
    }

    public String getOrderToken() {
        return  orderToken ;
    }

    public int getStatus() {
        return status ;
    }

}
