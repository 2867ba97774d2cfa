package com.lorlenix.wygamesdk.init;

import android.content.DialogInterface;

import com.lorlenix.wygamesdk.utils.ResUtils;

class ConfirmExitListener implements DialogInterface.OnClickListener {
   final InitUtil util;

   ConfirmExitListener(InitUtil util) {
      this.util = util;
   }

   /**
    * Every button, whatever which is, reports the confirm_exit string through reportFail.
    */
   public void onClick(DialogInterface dialog, int which) {
      InitUtil initUtil = this.util;
      InitUtil.reportFail(initUtil, ResUtils.getString(ResUtils.findResource("confirm_exit", "string")));
   }
}
