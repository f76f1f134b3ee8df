package com.quatevia.app.pay;

/**
 * Callbacks arrive in order: payInit, then payTypeGetSuccess or payTypeGetFailed. On confirm,
 * payStart comes first, then payFailed or paySuccess.
 */
public interface PayListener {
    /**
     * 支付初始化
     */
    void payInit();

    /**
     * 支付方式获取成功
     */
    void payTypeGetSuccess();

    /**
     * 支付方式获取失败
     *
     * @param errorMsg
     */
    void payTypeGetFailed(String errorMsg);

    /**
     * 支付校验开始
     *
     * @param payMode
     * @param orderNumber
     */
    void payStart(String payMode, String orderNumber);

    /**
     * 支付校验失败
     *
     * @param payMode
     * @param orderNumber
     * @param errorMsg
     */
    void payFailed(String payMode, String orderNumber, String errorMsg);

    /**
     * 支付校验成功，返回支付方式和订单号
     *
     * @param payMode
     * @param orderNumber
     */
    void paySuccess(String payMode, String orderNumber);
}
