/*
 * Started service whose real work happens when the user removes the app's task. If the
 * start-with-login preference is false or absent and the login-log preference is still true, it
 * records a login_leave event and sets both preferences to false. Its other lifecycle callbacks
 * only write debug logs, and it refuses binding.
 */
package com.melterio.quaberex.presentation.login.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.quaberex.util.AnalyticsTracker;
import app.quaberex.util.IntentExtras;
import app.quaberex.util.PreferenceHelper;

public final class ForcingLoginService extends Service {
   public IBinder onBind(Intent intent) {
      Log.d("SERVICE_DEBUG", "ForcingLoginService service onBind()");
      // Returning null means no client can bind, so the service only runs when started.
      return null;
   }

   public void onCreate() {
      super.onCreate();
      Log.d("SERVICE_DEBUG", "ForcingLoginService service onCreate()");
   }

   public void onDestroy() {
      super.onDestroy();
      Log.d("SERVICE_DEBUG", "ForcingLoginService service onDestroy()");
   }

   public int onStartCommand(Intent intent, int flags, int startId) {
      Log.d("SERVICE_DEBUG", "ForcingLoginService service onStartCommand()");
      return super.onStartCommand(intent, flags, startId);
   }

   public void onTaskRemoved(Intent rootIntent) {
      boolean startWithLogin = PreferenceHelper.getPreferenceBoolean(this, IntentExtras.INSTANCE.getPREF_START_APP_WITH_LOGIN(), false);
      // The log flag defaults to true, so the first qualifying removal records the event. Writing
      // false afterwards stops the event from repeating on later removals.
      boolean startWithLoginLog = PreferenceHelper.getPreferenceBoolean(this, IntentExtras.INSTANCE.getPREF_START_APP_WITH_LOGIN_LOG(), true);
      if (!startWithLogin && startWithLoginLog) {
         AnalyticsTracker.INSTANCE.logEvent(this, "login_leave");
         PreferenceHelper.setPreferenceBoolean(this, IntentExtras.INSTANCE.getPREF_START_APP_WITH_LOGIN(), false);
         PreferenceHelper.setPreferenceBoolean(this, IntentExtras.INSTANCE.getPREF_START_APP_WITH_LOGIN_LOG(), false);
      }

      Log.d("SERVICE_DEBUG", "ForcingLoginService service onTaskRemoved()");
      // Ends the started service once its task is gone, after the preferences are written.
      this.stopSelf();
   }
}
