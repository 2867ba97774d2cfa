/*
 * Presenter for binding a phone. requestSmsCode sends the view's number with BindPhoneSmsCallback.
 * confirmBind posts uid, phone and code, and handles the reply in an anonymous observer. An ok
 * status calls onBindSuccess and any other status shows the server's errmsg. A parse failure or a
 * transport error shows the network error text.
 */
package com.lorlenix.wygamesdk.login.phone.bind;

import com.lorlenix.wygamesdk.bean.result.ResultSmsCode.ResultSmsCodeBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Binds the view's phone to the logged-in account with the code sent to it.
 */
public class BindPhonePresenterImpl implements BindPhoneContract.BindPhonePresenter {
    private final BindPhoneContract.BindPhoneView view;
    private final BindPhoneContract.BindPhoneModel model;

    public BindPhonePresenterImpl(BindPhoneContract.BindPhoneView view, BindPhoneContract.BindPhoneModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    static BindPhoneContract.BindPhoneView getView(BindPhonePresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void requestSmsCode() {
        // The phone is read from the view at the moment of the request.
        model.sendSmsCode(view.getPhone(), new BindPhoneSmsCallback(this));
    }

    @Override
    public void confirmBind(String userId) {
        model.bindPhone(userId, view.getPhone(), view.getSmsCode(), new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody body) {
                try {
                    // The bind reply is parsed with the code-reply class, reusing its status and
                    // errmsg fields.
                    ResultSmsCodeBody result = JsonUtil.fromJson(ResponseBodyUtil.readString(body), ResultSmsCodeBody.class);
                    // A null result or a null status throws, and the catch below turns that into
                    // the network message. The match is exact, so "OK" is not success.
                    if (result.getStatus().equals("ok")) {
                        view.onBindSuccess();
                    } else {
                        view.showMessage(result.getErrmsg());
                    }
                } catch (Exception e) {
                    // Parse failures join transport errors, so both show the same network message.
                    onError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(ResUtils.getString(ResUtils.findResource("wy_net_work_error", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
