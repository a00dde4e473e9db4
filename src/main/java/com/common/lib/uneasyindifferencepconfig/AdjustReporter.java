/*
 * Sends two kinds of Adjust events, an install report and a payment report, each built as an
 * AdjustEvent from the caller's event token and passed to Adjust.trackEvent; neither method keeps
 * any state.
 */
package com.common.lib.uneasyindifferencepconfig;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.common.lib.support.Logger;

public class AdjustReporter {

    private static final String TAG = "AdjustReporter";

    /**
     * All three strings are attached unchanged as the callback parameters referrerUrl,
     * referrerClickTime and appInstallTime.
     */
    public static void installReport(String adjustToken, String referrerUrl, String referrerTime, String installAppTime) {
        AdjustEvent installEvent = new AdjustEvent(adjustToken);
        installEvent.addCallbackParameter("referrerUrl", referrerUrl);
        installEvent.addCallbackParameter("referrerClickTime", referrerTime);
        installEvent.addCallbackParameter("appInstallTime", installAppTime);
        Adjust.trackEvent(installEvent);
    }

    public static void payReport(String orderMoney, String currencyUnit, String adjustToken, String orderId) {
        Logger.logErrorWithTag(TAG, "money  --->  " + orderMoney);
        // orderMoney must parse as a double: "4.99" becomes revenue 4.99 in currencyUnit, while a
        // non-numeric string throws NumberFormatException here, before any event is sent.
        Logger.logErrorWithTag(TAG, "Double  money  --->  " + Double.valueOf(orderMoney));
        Logger.logErrorWithTag(TAG, "adjustoken  --->  " + adjustToken);
        Logger.logErrorWithTag(TAG, "orderId  --->  " + orderId);
        AdjustEvent adjustEvent = new AdjustEvent(adjustToken);
        adjustEvent.setOrderId(orderId);
        adjustEvent.setRevenue(Double.valueOf(orderMoney), currencyUnit);
        adjustEvent.addCallbackParameter("order_sn", orderId);
        Adjust.trackEvent(adjustEvent);
    }
}
