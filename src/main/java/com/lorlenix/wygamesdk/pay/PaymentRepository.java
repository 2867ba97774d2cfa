/*
 * Sends the order to order/create as the form fields uid, product, amount and cp_order_id.
 * RetrofitUtils.request delivers the raw answer to the given observer on the main thread.
 */
package com.lorlenix.wygamesdk.pay;

import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;

import io.reactivex.Observer;
import okhttp3.ResponseBody;

/**
 * Creates the order on the server for the logged-in account.
 */
public class PaymentRepository implements PayContract.PaymentApi {
    @Override
    public void createOrder(PaymentInfo paymentInfo, Observer<ResponseBody> observer) {
        // With no saved account, uid goes out empty; RetrofitUtils.fields also sends any null
        // PaymentInfo value as an empty field.
        AccountInfo account = SpUtils.getInstance().getLoggedInAccount();
        RetrofitUtils.request(RetrofitUtils.getService().createOrder(RetrofitUtils.fields(
                "uid", account == null ? "" : account.getUid(),
                "product", paymentInfo.getProductName(),
                "amount", paymentInfo.getAmount(),
                "cp_order_id", paymentInfo.getCpOrderId())), observer);
    }
}
