/*
 * Handles the server reply to a third-party login request made for VisitorLoginPresenter. An "ok"
 * reply with a user object becomes a new AccountInfo, which goes to
 * VisitorLoginPresenter.onThirdPartyLoginSuccess together with the parsed reply. Every failure
 * ends the login through the view's onLoginFinished with success false and a null account. This
 * covers a network error, a non-ok status, a missing user, an unparseable body and a thrown
 * exception.
 */
package com.lorlenix.wygamesdk.login.visitor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.fusion.FusionUtil;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class ThirdPartyLoginCallback implements Observer {
        final VisitorLoginPresenter presenter;

        ThirdPartyLoginCallback(VisitorLoginPresenter visitorPresenter) {
            presenter = visitorPresenter;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object o) {
            handleResponse((ResponseBody) o);
        }

        @Override
        public void onError(Throwable e) {
            VisitorLoginPresenter.getView(presenter).onLoginFinished(false, null, ResUtils.getString(ResUtils.findResource("login_fail", "string")));
        }

        @Override
        public void onComplete() {

        }

        public void handleResponse(ResponseBody body) {
            try {
                String responseStr = ResponseBodyUtil.readString(body);
                ResultLoginBody result = JsonUtil.fromJson(responseStr, ResultLoginBody.class);
                if (result != null) {
                    if (result.getStatus().equals("ok")) {
                        if (result.getUser() != null) {
                            // Only when the user's created field is exactly "1" is a registration
                            // reported to FusionUtil under "weixin", and that happens before the
                            // account is built.
                            if (result.getUser().getCreated().equals("1")) {
                                FusionUtil.getInstance().fusionRegister("weixin");
                            }
                            // The login type comes from the login_type_weixin string.
                            final AccountInfo accountInfo = new AccountInfo(result.getUser().getId(), result.getUser().getName(), result.getUser().getPassword(), result.getUser().getToken(), ResUtils.getString(ResUtils.findResource("login_type_weixin", "string")), "", System.currentTimeMillis());
                            VisitorLoginPresenter.onThirdPartyLoginSuccess(presenter, accountInfo, result);
                        } else {
                            VisitorLoginPresenter.getView(presenter).onLoginFinished(false, null, ResUtils.getString(ResUtils.findResource("login_fail", "string")));
                        }

                    } else {
                        // A non-ok status shows errmsg as a toast and also hands it to
                        // onLoginFinished as the failure message.
                        ToastUtil.show(result.getErrmsg());
                        VisitorLoginPresenter.getView(presenter).onLoginFinished(false, null, result.getErrmsg());
                    }
                } else {
                    VisitorLoginPresenter.getView(presenter).onLoginFinished(false, null, ResUtils.getString(ResUtils.findResource("login_fail", "string")));
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions from reading the body or parsing it, or from a null status or created
                // field, all end here with the generic login_fail text.
                VisitorLoginPresenter.getView(presenter).onLoginFinished(false, null, ResUtils.getString(ResUtils.findResource("login_fail", "string")));
            }
        }
    }
