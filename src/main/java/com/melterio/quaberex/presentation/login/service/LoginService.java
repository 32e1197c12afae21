/*
 * Bound service that gives clients a binder through which they reach the service instance
 * directly. On destruction, if the start-with-login preference is false or absent, it records a
 * login_leave event and sets both login preferences to false. Unlike ForcingLoginService it does
 * not check the log flag first, so the event can repeat.
 */
package com.melterio.quaberex.presentation.login.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.quaberex.util.AnalyticsTracker;
import app.quaberex.util.IntentExtras;
import app.quaberex.util.PreferenceHelper;

import org.jetbrains.annotations.NotNull;

public final class LoginService extends Service {
   /**
    * A single binder per service instance, returned both by onBind and by getBinder.
    */
   private final LoginService.LoginBinder binder = new LoginService.LoginBinder();

   @NotNull
   public final LoginService.LoginBinder getBinder() {
      return this.binder;
   }

   public IBinder onBind(Intent intent) {
      Log.d("SERVICE_DEBUG", "login service onBind()");
      return this.binder;
   }

   public void onDestroy() {
      boolean startWithLogin = PreferenceHelper.getPreferenceBoolean(this, IntentExtras.INSTANCE.getPREF_START_APP_WITH_LOGIN(), false);
      if (!startWithLogin) {
         AnalyticsTracker.INSTANCE.logEvent(this, "login_leave");
         PreferenceHelper.setPreferenceBoolean(this, IntentExtras.INSTANCE.getPREF_START_APP_WITH_LOGIN(), false);
         PreferenceHelper.setPreferenceBoolean(this, IntentExtras.INSTANCE.getPREF_START_APP_WITH_LOGIN_LOG(), false);
      }

      Log.d("SERVICE_DEBUG", "login service onDestroy()");
      // super.onDestroy runs last, only after the preferences are written.
      super.onDestroy();
   }

   public final class LoginBinder extends Binder {
      @NotNull
      public final LoginService getService() {
         // Hands back the enclosing service, so holders of the binder call its methods directly.
         return LoginService.this;
      }
   }
}
