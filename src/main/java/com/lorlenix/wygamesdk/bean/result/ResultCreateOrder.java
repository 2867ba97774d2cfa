/*
 * A created-order answer: the shared status fields, the order id and the list of payment methods
 * offered for it. Each method carries a name, a logo, an order url, a type and a popup value, all
 * kept as plain strings. Nothing here validates or converts them.
 */
package com.lorlenix.wygamesdk.bean.result;

import java.util.List;

public class ResultCreateOrder {
    public static class ResultCreateOrderBody extends ResultBase {
        private Order order;

        public Order getOrder() {
            return order;
        }
    }

    public static class Order {
        private String id;
        private List<ResultCreateOrderPaymentMethod> pay_method;

        public String getId() {
            return id;
        }

        public List<ResultCreateOrderPaymentMethod> getPay_method() {
            return pay_method;
        }
    }

    public static class ResultCreateOrderPaymentMethod {
        private String name;
        private String logo;
        private String order_url;
        private String type;
        private String popup;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getOrder_url() {
            return order_url;
        }

        public String getType() {
            return type;
        }

        public String getPopup() {
            return popup;
        }
    }
}
