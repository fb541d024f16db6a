package com.android.client;

/**
 * Payment callbacks. Each does nothing until a subclass overrides it.
 */
public class PaymentSystemListener {
    /**
     * Each default is empty, so an outcome a subclass does not override is dropped.
     */
    public void onPaymentSuccess(int id) {
    }

    public void onPaymentFail(int id) {
    }

    public void onPaymentCanceled(int id) {
    }

    public void onPaymentSystemValid() {
    }

    public void onPaymentSystemError(int cause, String message) {
    }

    public void onReceiveBillPrices(String prices) {
    }
}
