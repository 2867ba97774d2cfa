/*
 * Drives the floating ball and overlay views from activity lifecycle events, using the flag and
 * activity-name lists held by InitUtil. On each resume it first shows the ball when the global
 * flag is set and attaches the overlay singletons; the two name lists can then override that by
 * hiding it. On stop it hides the ball once UrlDispatcher no longer reports the app in the
 * foreground. Only resume and stop do any work.
 */
package com.lorlenix.wygamesdk.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorlenix.wygamesdk.ball.FloatingView;
import com.lorlenix.wygamesdk.ball.TestEnv.TestFrameView;
import com.lorlenix.wygamesdk.common.CommonHelper;
import com.lorlenix.wygamesdk.subscribe.Marquee.MarqueeFrameView;
import com.lorlenix.wygamesdk.subscribe.MqttPopup.PopupFrameView;
import com.lorlenix.wygamesdk.utils.UrlDispatcher;

import java.util.Iterator;

class FloatBallLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
   final InitUtil util;

   FloatBallLifecycleCallbacks(InitUtil util) {
      this.util = util;
   }

   public void onActivityCreated(Activity activity, Bundle bundle) {
   }

   public void onActivityDestroyed(Activity activity) {
   }

   public void onActivityPaused(Activity activity) {
   }

   public void onActivityResumed(Activity activity) {
      if(InitUtil.isShowFloatBall) {
         CommonHelper.showFloatBall();
      }

      // Matching uses the fully qualified runtime class name, so a subclass of a listed activity
      // does not match.
      String name = activity.getClass().getName();
      // The init activity gets no overlays; every other resumed activity has them attached again
      // on each resume.
      if(!name.equals("com.lorlenix.wygamesdk.init.InitActivity")) {
         FloatingView.get().attach(activity);
         TestFrameView.get().attach(activity);
         MarqueeFrameView.get().attach(activity);
         PopupFrameView.get().attach(activity);
      }

      // Hide the float ball unless the resumed activity is in the first list
      boolean found = false;
      Iterator iterator = InitUtil.getGameActivities(this.util).iterator();

      while(iterator.hasNext()) {
         String className = (String)iterator.next();
         if(name.equals(className)) {
            found = true;
            break;
         }
      }

      if(!found) {
         CommonHelper.hideFloatBall();
      }

      // Always hide the float ball for activities in the second list
      Iterator hiddenIterator = InitUtil.getSdkActivities(this.util).iterator();

      while(hiddenIterator.hasNext()) {
         if(name.equals(hiddenIterator.next())) {
            CommonHelper.hideFloatBall();
            return;
         }
      }

   }

   public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
   }

   public void onActivityStarted(Activity activity) {
   }

   public void onActivityStopped(Activity activity) {
      if(!UrlDispatcher.isForeground()) {
         CommonHelper.hideFloatBall();
      }

   }
}
