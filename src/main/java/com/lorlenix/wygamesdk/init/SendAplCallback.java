/*
 * Observer for the send-apl request that parses the body as ResultSendAplBody. Only a body that
 * parses to null gives user feedback, a network-error toast; parse exceptions are just printed,
 * and request errors reaching onError produce nothing.
 */
package com.lorlenix.wygamesdk.init;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.lorlenix.wygamesdk.bean.result.ResultSendApl.ResultSendAplBody;
import com.lorlenix.wygamesdk.utils.JsonUtil;
import com.lorlenix.wygamesdk.utils.ResUtils;
import com.lorlenix.wygamesdk.utils.ToastUtil;
import com.lorlenix.wygamesdk.utils.ResponseBodyUtil;

import okhttp3.ResponseBody;

class SendAplCallback implements Observer {
   final InitUtil util;

   SendAplCallback(InitUtil util) {
      this.util = util;
   }

   /**
    * Nothing in this method calls the presenter or InitUtil, so its outcome changes no SDK state.
    */
   public void handleResponse(ResponseBody responseBody) {
      try {
         ResultSendAplBody result = JsonUtil.fromJson(ResponseBodyUtil.readString(responseBody), ResultSendAplBody.class);
         if(result != null) {
            result.getStatus().equals("ok");
         } else {
            ToastUtil.show(ResUtils.getString(ResUtils.findResource("wy_net_work_error", "string")));
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void onComplete() {
   }

   public void onError(Throwable throwable) {
   }

   public void onNext(Object value) {
      this.handleResponse((ResponseBody)value);
   }

   public void onSubscribe(Disposable disposable) {
   }
}
