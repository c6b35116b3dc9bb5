package com.listener;

/**
 * The platform's payment service for gold top-ups. The build ships none: with no service set in
 * AppListener.paymentListener nothing is paid.
 */
public interface PaymentListener {
    /** Asks the player to pay for a gold top-up; answers whether it was paid. */
    boolean requestTopUp();
}
