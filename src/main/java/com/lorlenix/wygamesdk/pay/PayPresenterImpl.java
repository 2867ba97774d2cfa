/*
 * Links the pay view to the PaymentApi. The constructor registers this presenter with the view,
 * and createOrder sends the view's PaymentInfo to the api together with a CreateOrderCallback that
 * holds this presenter.
 */
package com.lorlenix.wygamesdk.pay;

public class PayPresenterImpl implements PayContract.PayPresenter {
    private final PayContract.PayView view;
    private final PayContract.PaymentApi api;

    public PayPresenterImpl(PayContract.PayView view, PayContract.PaymentApi api) {
        this.view = view;
        this.api = api;
        view.setPresenter(this);
    }

    static PayContract.PayView getView(PayPresenterImpl presenter) {
        return presenter.view;
    }

    public void createOrder() {
        api.createOrder(view.getPaymentInfo(), new CreateOrderCallback(this));
    }
}
