/*
 * An order check answer: the shared status fields plus an order carrying its id and its pay_status
 * string.
 */
package com.lorlenix.wygamesdk.bean.result;

public class ResultCheckOrder {
    public static class ResultCheckOrderBody extends ResultBase {
        private Order order;

        public Order getOrder() {
            return order;
        }
    }

    public static class Order {
        private String id;
        private String pay_status;

        public String getId() {
            return id;
        }

        public String getPay_status() {
            return pay_status;
        }
    }
}
