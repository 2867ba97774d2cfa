package com.lorlenix.wygamesdk.init;

import android.content.DialogInterface;

import com.lorlenix.wygamesdk.utils.UrlDispatcher;

class InitUtil$8 implements DialogInterface.OnClickListener {
   final InitUtil util;

   InitUtil$8(InitUtil util) {
      this.util = util;
   }

   /**
    * Every button, whatever which is, reports the confirm_exit string through access$600.
    */
   public void onClick(DialogInterface dialog, int which) {
      InitUtil initUtil = this.util;
      InitUtil.access$600(initUtil, UrlDispatcher.dispatch(UrlDispatcher.getResourceId("confirm_exit", "string")));
   }
}
