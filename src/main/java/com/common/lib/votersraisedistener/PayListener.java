/*
 * Payment callbacks: success carries the amount, failure carries nothing, and first top-up success
 * has its own call.
 */
package com.common.lib.votersraisedistener;

public interface PayListener {
    /**
     * @Description:接口层的支付成功回调
     */
    void paysuccess(double amount);

    /**
     * @Description:接口层的支付失败回调
     */
    void payerror();

    /**
     * @Description:是否首首充成功
     */
    void firstPaySuccess();
}
