/*
 * Runs the payment step. onCreateView binds four fixed method slots, builds a PayPresenterImpl
 * that registers itself back through setPresenter, and asks it to create the order. onOrderCreated
 * keeps the order id, shows the slots whose PaymentConfig logo is set and loads each logo on its
 * own thread. A click goes through choose and pay, which hand the order id to LocalPayFragment for
 * the alipay type, or to WebPayFragment along with the slot's order url. Every message shown here
 * also ends the payment as failed.
 */
package com.lorlenix.wygamesdk.pay;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenix.wygamesdk.base.BaseFragment;
import com.lorlenix.wygamesdk.bean.cp.PaymentInfo;
import com.lorlenix.wygamesdk.bean.result.ResultCreateOrder.ResultCreateOrderBody;
import com.lorlenix.wygamesdk.config.PaymentConfig;
import com.lorlenix.wygamesdk.pay.local.LocalPayFragment;
import com.lorlenix.wygamesdk.pay.web.WebPayFragment;
import com.lorlenix.wygamesdk.utils.BitmapLoader;
import com.lorlenix.wygamesdk.utils.ResUtils;

/**
 * Creates the order and shows the payment methods of PaymentConfig's slots that have a logo.
 */
public class PayFragment extends BaseFragment implements PayContract.PayView {
    private PayPresenterImpl presenter;
    /**
     * Indexed by slot 0 to 3; each index matches the pay_method_i, pay_logo_i and pay_name_i ids
     * and PaymentConfig's mi fields.
     */
    private final View[] methodViews = new View[4];
    private final ImageView[] logoViews = new ImageView[4];
    private final TextView[] nameViews = new TextView[4];
    /**
     * Null until onOrderCreated runs; pay forwards whatever it holds as order_id.
     */
    private String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(ResUtils.findResource("wy_fragment_pay", "layout"), container, false);
        root.setOnTouchListener(this);
        for (int i = 0; i < 4; i++) {
            final int slot = i;
            methodViews[i] = root.findViewById(ResUtils.findResource("pay_method_" + i, "id"));
            logoViews[i] = root.findViewById(ResUtils.findResource("pay_logo_" + i, "id"));
            nameViews[i] = root.findViewById(ResUtils.findResource("pay_name_" + i, "id"));
            // slot is a final copy of i, so each listener keeps its own index rather than the
            // loop's last value.
            methodViews[i].setOnClickListener(v -> choose(slot));
        }
        // The presenter's constructor calls setPresenter on this fragment, which fills the
        // presenter field before createOrder uses it below.
        new PayPresenterImpl(this, new PaymentRepository());
        showLoading();
        presenter.createOrder();
        return root;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.presenter = (PayPresenterImpl) presenter;
    }

    @Override
    public PaymentInfo getPaymentInfo() {
        // The caller must put a serializable PaymentInfo under "payment_info".
        return (PaymentInfo) getArguments().getSerializable("payment_info");
    }

    /**
     * Returns a slot's settings in a fixed order: 0 logo, 1 name, 2 order url, 3 type, 4 popup
     * text. Any index other than 0, 1 or 2 falls to slot 3.
     */
    private static String[] slot(int i) {
        switch (i) {
            case 0:
                return new String[]{PaymentConfig.m0Logo, PaymentConfig.m0Name, PaymentConfig.m0OrderUrl, PaymentConfig.m0Type, PaymentConfig.m0Popup};
            case 1:
                return new String[]{PaymentConfig.m1Logo, PaymentConfig.m1Name, PaymentConfig.m1OrderUrl, PaymentConfig.m1Type, PaymentConfig.m1Popup};
            case 2:
                return new String[]{PaymentConfig.m2Logo, PaymentConfig.m2Name, PaymentConfig.m2OrderUrl, PaymentConfig.m2Type, PaymentConfig.m2Popup};
            default:
                return new String[]{PaymentConfig.m3Logo, PaymentConfig.m3Name, PaymentConfig.m3OrderUrl, PaymentConfig.m3Type, PaymentConfig.m3Popup};
        }
    }

    @Override
    public void onOrderCreated(ResultCreateOrderBody resultCreateOrderBody) {
        hideLoading();
        orderId = resultCreateOrderBody.getOrder().getId();
        for (int i = 0; i < 4; i++) {
            String[] slot = slot(i);
            // An empty logo hides the slot. For example, with only m2Logo empty, slots 0, 1 and 3
            // show. Names are still set and logos still loaded for hidden slots.
            methodViews[i].setVisibility(TextUtils.isEmpty(slot[0]) ? View.GONE : View.VISIBLE);
            nameViews[i].setText(slot[1]);
            ImageView logoView = logoViews[i];
            // Each logo downloads on its own thread and is set through post on the view's thread;
            // a load that fails sets a null bitmap.
            new Thread(() -> {
                Bitmap logo = BitmapLoader.loadBitmap(slot[0]);
                logoView.post(() -> logoView.setImageBitmap(logo));
            }).start();
        }
    }

    @Override
    public void showMessage(String message) {
        hideLoading();
        super.showMessage(message);
        // Any message shown through this view is also reported as a payment failure.
        onPayFailed(message);
    }

    /**
     * The slot's popup first, if it has one; then Alipay's client or the slot's pay page.
     */
    private void choose(int i) {
        String[] slot = slot(i);
        if (TextUtils.isEmpty(slot[4])) {
            pay(slot);
        } else {
            new AlertDialog.Builder(getActivity()).setMessage(slot[4])
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> pay(slot)).show();
        }
    }

    private void pay(String[] slot) {
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        BaseFragment next;
        // slot[3] is compared with equals, so it must not be null. Only the exact type "alipay"
        // goes to the device client, along with the PaymentInfo amount; any other type opens
        // slot[2] in a web page.
        if (slot[3].equals("alipay")) {
            args.putString("pay_channel", slot[3]);
            args.putString("pay_amount", getPaymentInfo().getAmount());
            next = new LocalPayFragment();
        } else {
            args.putString("order_url", slot[2]);
            next = new WebPayFragment();
        }
        next.setArguments(args);
        show(next);
    }
}
