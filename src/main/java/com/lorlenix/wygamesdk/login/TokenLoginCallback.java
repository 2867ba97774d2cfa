/*
 * Completes a token login for an AccountInfo. The response body is parsed as ResultLoginBody. An
 * ok status with a user copies the uid and token into that same AccountInfo and passes it to
 * LoginPresenter.onLoginSuccess. Every other outcome drives the presenter's view through
 * showMessage, hideLoading and onLoginFail with that account. Transport errors in onError take the
 * same failure path with the network message.
 */
package com.lorlenix.wygamesdk.login;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.AccountInfo;
import com.lorlenix.wygamesdk.bean.result.ResultLogin.ResultLoginBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class TokenLoginCallback implements Observer {
   final LoginPresenter presenter;
   final AccountInfo info;

   TokenLoginCallback(LoginPresenter presenter, AccountInfo info) {
      this.presenter = presenter;
      this.info = info;
   }

   /**
    * Each failure branch runs the same three steps in the same order: the message first, then the
    * loading indicator is hidden, then onLoginFail gets the original account object.
    */
   public void handleResponse(ResponseBody responseBody) {
      ResultLoginBody result;
      try {
         result = JsonUtil.fromJson(ResponseBodyUtil.readString(responseBody), ResultLoginBody.class);
         if(result != null) {
            // A non-ok status shows errmsg both in the view and as a toast. A null status throws
            // and takes the network failure path below.
            if(!result.getStatus().equals("ok")) {
               LoginPresenter.getView(this.presenter).showMessage(result.getErrmsg());
               LoginPresenter.getView(this.presenter).hideLoading();
               LoginPresenter.getView(this.presenter).onLoginFail(this.info);
               ToastUtil.show(result.getErrmsg());
               return;
            }

            // An ok status without a user object is treated like a network failure rather than a
            // success.
            if(result.getUser() != null) {
               this.info.setUid(result.getUser().getId());
               this.info.setToken(result.getUser().getToken());
               // Phone is cleared to an empty string, so any phone carried by the account before
               // the token login is dropped.
               this.info.setPhone("");
               LoginPresenter.onLoginSuccess(this.presenter, this.info, result);
               return;
            }

            LoginPresenter.getView(this.presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
            LoginPresenter.getView(this.presenter).hideLoading();
            LoginPresenter.getView(this.presenter).onLoginFail(this.info);
         } else {
            LoginPresenter.getView(this.presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
            LoginPresenter.getView(this.presenter).hideLoading();
            LoginPresenter.getView(this.presenter).onLoginFail(this.info);
         }
      } catch (Exception e) {
         e.printStackTrace();
         LoginPresenter.getView(this.presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
         LoginPresenter.getView(this.presenter).hideLoading();
         LoginPresenter.getView(this.presenter).onLoginFail(this.info);
      }
   }

   public void onComplete() {
   }

   /**
    * Unlike the non-ok branch of handleResponse, errors show no toast, only the view message.
    */
   public void onError(Throwable throwable) {
      LoginPresenter.getView(this.presenter).showMessage(ResUtils.getString(ResUtils.findResource("login_fail_please_check_network", "string")));
      LoginPresenter.getView(this.presenter).hideLoading();
      LoginPresenter.getView(this.presenter).onLoginFail(this.info);
   }

   public void onNext(Object value) {
      this.handleResponse((ResponseBody)value);
   }

   public void onSubscribe(Disposable disposable) {
   }
}
