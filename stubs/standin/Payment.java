package standin;

import com.listener.PaymentListener;

import java.io.PrintStream;

/**
 * Stands in for the platform's payment service (the PaymentListener a gold top-up asks,
 * AppListener.paymentListener). No payment is made: each request is logged and answered unpaid.
 * Only test code may make it answer paid (paid).
 */
public final class Payment implements PaymentListener {
    private final PrintStream log;
    /** What the service answers; false (unpaid) unless a test sets it. */
    public boolean paid;
    /** How often a top-up was asked for. */
    public int requests;

    public Payment(PrintStream log) {
        this.log = log;
    }

    @Override
    public boolean requestTopUp() {
        requests++;
        log.println("[payment] a gold top-up asked for: " + (paid ? "paid" : "not paid"));
        return paid;
    }
}
