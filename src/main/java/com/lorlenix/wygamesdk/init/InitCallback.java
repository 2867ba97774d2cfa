/*
 * Handles the result of the init request and its retry policy. A response is parsed as
 * ResultInitBody and routed by status: ok applies the result, redirect stores the url and starts
 * the web game, and anything else toasts and reports errmsg. Transport errors retry the current
 * base url after one second until the retry limit is passed. After that they move through
 * RetrofitUtils.BaseUrlLists and report failure once the list is exhausted.
 */
package com.lorlenix.wygamesdk.init;

import android.os.Handler;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import com.lorlenix.wygamesdk.config.PaymentConfig;
import com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;
import com.lorlenix.wygamesdk.utils.ToastUtil;

import okhttp3.ResponseBody;

class InitCallback implements Observer {
   final InitUtil util;

   InitCallback(InitUtil util) {
      this.util = util;
   }

   public void handleResponse(ResponseBody responseBody) {
      try {
         // The index in use is persisted before parsing, so it is stored even when the body turns
         // out to be a failure.
         SpUtils.getInstance().put("base_url_index", String.valueOf(InitUtil.getIndex(this.util)));
         ResultInitBody result = JsonUtil.fromJson(ResponseBodyUtil.readString(responseBody), ResultInitBody.class);
         if(result != null) {
            // A null status throws here and lands in the catch block, which reports the exception
            // text.
            if(result.getStatus().equals("ok")) {
               InitUtil.applyInitResult(this.util, result);
            } else if(result.getStatus().equals("redirect")) {
               // A redirect without a url is reported as init_fail, both as a toast and through
               // reportFail.
               if(result.getUrl() != null) {
                  PaymentConfig.redirectUrl = result.getUrl();
                  InitUtil.saveSetting(this.util, "wyRedirectUrl", PaymentConfig.redirectUrl);
                  InitUtil.startWebGame(this.util);
               } else {
                  ToastUtil.show(ResUtils.getString(ResUtils.findResource("init_fail", "string")));
                  InitUtil.reportFail(this.util, ResUtils.getString(ResUtils.findResource("init_fail", "string")));
               }
            } else {
               ToastUtil.show(result.getErrmsg());
               InitUtil.reportFail(this.util, result.getErrmsg());
            }
         } else {
            InitUtil.reportFail(this.util, ResUtils.getString(ResUtils.findResource("init_fail", "string")));
         }
      } catch (Exception e) {
         e.printStackTrace();
         ToastUtil.show("Exception: 回调初始化失败:" + e);
         InitUtil.reportFail(this.util, String.valueOf(e));
      }

   }

   public void onComplete() {
   }

   public void onError(final Throwable throwable) {
      // Each error bumps the retry counter; the base url index advances only once the
      // counter exceeds the retry limit.
      InitUtil.increaseRetries(this.util);
      // After too many retries switch to the next base url
      if(InitUtil.getRetries(this.util) > InitUtil.getRetryLimit(this.util)) {
         InitUtil.increaseIndex(this.util);
         // Running off the end of the list reports a server error and resets the index to 0, but
         // issues no further request.
         if(InitUtil.getIndex(this.util) > RetrofitUtils.BaseUrlLists.size() - 1) {
            InitUtil.reportFail(this.util, ResUtils.getString(ResUtils.findResource("wy_client_server_error", "string")));
            ToastUtil.show("Init onError: 回调初始化失败:" + throwable);
            InitUtil.setIndex(this.util, 0);
         } else {
            // If a non-zero index had been persisted, the switch goes back to index 0 instead of
            // the advanced index, and the stored value is cleared to "0".
            if(!TextUtils.isEmpty(SpUtils.getInstance().get("base_url_index")) && !SpUtils.getInstance().get("base_url_index").equals("0")) {
               InitUtil.setIndex(this.util, 0);
               SpUtils.getInstance().put("base_url_index", "0");
            }

            RetrofitUrlManager.getInstance().setGlobalDomain(RetrofitUtils.BaseUrlLists.get(InitUtil.getIndex(this.util)));
            // Indices 3 and beyond get a retry limit of 1: with retries reset to 0, the first
            // error gives 1, which is not above 1, and retries; the second gives 2 and switches
            // urls.
            if(InitUtil.getIndex(this.util) > 2) {
               InitUtil.setRetryLimit(this.util, 1);
            }

            // Resetting the counter gives the new url its own retries before requestInit() is
            // called.
            InitUtil.setRetries(this.util, 0);
            this.util.requestInit();
         }
      } else {
         // Retry the same base url after a short delay
         (new Handler()).postDelayed(new Runnable() {
            public void run() {
               ToastUtil.show("Init onError:重试" + InitUtil.getRetries(InitCallback.this.util) + "次，" + throwable);
               InitCallback.this.util.requestInit();
            }
         }, 1000L);
      }
   }

   public void onNext(Object value) {
      this.handleResponse((ResponseBody)value);
   }

   public void onSubscribe(Disposable disposable) {
   }
}
