package com.lorlenix.wygamesdk.bean.cp;

import java.io.Serializable;

/**
 * What the game asks the player to pay for: product name, amount and the game's own order id.
 */
public class PaymentInfo implements Serializable {
    private final String productName;
    private final String amount;
    private final String cpOrderId;

    public PaymentInfo(String productName, String amount, String cpOrderId) {
        this.productName = productName;
        this.amount = amount;
        this.cpOrderId = cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getAmount() {
        return amount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }
}
