package com.lorlenix.wygamesdk.init;

import android.os.Handler;
import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import com.lorlenix.wygamesdk.config.PaymentConfig;
import com.lorlenix.wygamesdk.bean.result.ResultInit.ResultInitBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;
import com.lorlenix.wygamesdk.utils.RetrofitUtils;
import com.lorlenix.wygamesdk.utils.SpUtils;
import com.lorlenix.wygamesdk.utils.ToastUtil;
import com.lorlenix.wygamesdk.utils.UrlDispatcher;

import okhttp3.ResponseBody;

/**
 * Handles the init request; onError retries the current base url, then moves through
 * RetrofitUtils.BaseUrlLists.
 */
class InitUtil$2 implements Observer {
   final InitUtil util;

   InitUtil$2(InitUtil util) {
      this.util = util;
   }

   public void handleResponse(ResponseBody responseBody) {
      try {
         // The index is saved before parsing, so it is stored even when parsing or the status
         // checks fail.
         SpUtils.getInstance().put("base_url_index", String.valueOf(InitUtil.access$200(this.util)));
         ResultInitBody result = (ResultInitBody)JsonUtil.fromJson(ResponseBodyUtil.readString(responseBody), ResultInitBody.class);
         if(result != null) {
            // A null status throws here and is reported through the catch block.
            if(result.getStatus().equals("ok")) {
               InitUtil.access$300(this.util, result);
            } else if(result.getStatus().equals("redirect")) {
               // A redirect without a url is reported as init_fail, both as a toast and through
               // access$600.
               if(result.getUrl() != null) {
                  PaymentConfig.redirectUrl = result.getUrl();
                  InitUtil.access$400(this.util, "wyRedirectUrl", PaymentConfig.redirectUrl);
                  InitUtil.access$500(this.util);
               } else {
                  ToastUtil.show(UrlDispatcher.dispatch(UrlDispatcher.getResourceId("init_fail", "string")));
                  InitUtil initUtil = this.util;
                  InitUtil.access$600(initUtil, UrlDispatcher.dispatch(UrlDispatcher.getResourceId("init_fail", "string")));
               }
            } else {
               ToastUtil.show(result.getErrmsg());
               InitUtil.access$600(this.util, result.getErrmsg());
            }
         } else {
            InitUtil.access$600(this.util, UrlDispatcher.dispatch(UrlDispatcher.getResourceId("init_fail", "string")));
         }
      } catch (Exception e) {
         e.printStackTrace();
         StringBuilder message = new StringBuilder();
         message.append("Exception: 回调初始化失败:");
         message.append(e);
         ToastUtil.show(message.toString());
         StringBuilder error = new StringBuilder();
         error.append("");
         error.append(e);
         InitUtil.access$600(this.util, error.toString());
      }

   }

   public void onComplete() {
   }

   public void onError(final Throwable throwable) {
      // Each error bumps the access$700 counter; the index from access$200 advances only once the
      // counter exceeds access$800.
      InitUtil.access$708(this.util);
      // After too many retries switch to the next base url
      if(InitUtil.access$700(this.util) > InitUtil.access$800(this.util)) {
         InitUtil.access$208(this.util);
         // Past the last entry, the server error is reported and the index goes back to 0 with no
         // new attempt.
         if(InitUtil.access$200(this.util) > RetrofitUtils.BaseUrlLists.size() - 1) {
            InitUtil.access$600(this.util, UrlDispatcher.dispatch(UrlDispatcher.getResourceId("wy_client_server_error", "string")));
            StringBuilder message = new StringBuilder();
            message.append("Init onError: 回调初始化失败:");
            message.append(throwable);
            ToastUtil.show(message.toString());
            InitUtil.access$202(this.util, 0);
         } else {
            // If a nonzero index was saved, the field and the saved value are both reset to 0, so
            // BaseUrlLists.get(0) is used next.
            if(!TextUtils.isEmpty(SpUtils.getInstance().get("base_url_index")) && !SpUtils.getInstance().get("base_url_index").equals("0")) {
               InitUtil.access$202(this.util, 0);
               SpUtils.getInstance().put("base_url_index", "0");
            }

            RetrofitUrlManager.getInstance().setGlobalDomain(RetrofitUtils.BaseUrlLists.get(InitUtil.access$200(this.util)));
            // From index 3 on, the limit becomes 1: the first error retries, and the second
            // (counter 2 > 1) switches url.
            if(InitUtil.access$200(this.util) > 2) {
               InitUtil.access$802(this.util, 1);
            }

            // Resetting the counter gives the new url its own retries before initSuccess() is
            // called.
            InitUtil.access$702(this.util, 0);
            this.util.initSuccess();
         }
      } else {
         // Retry the same base url after a short delay
         (new Handler()).postDelayed(new Runnable() {
            public void run() {
               StringBuilder message = new StringBuilder();
               message.append("Init onError:重试");
               message.append(InitUtil.access$700(InitUtil$2.this.util));
               message.append("次，");
               message.append(String.valueOf(throwable));
               ToastUtil.show(message.toString());
               InitUtil$2.this.util.initSuccess();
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
