/*
 * Entry activity that keeps the system splash screen visible and forwards the launch to the banner
 * splash activity by an explicit component name. It copies the notification extras, using a
 * default type and empty strings for missing values, carries over the data URI, then finishes
 * itself. Because onStart does the hand-off, the layout set in onCreate stays covered by the
 * splash.
 */
package com.melterio.quaberex.presentation.splash.view;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melterio.quaberex.R;

import androidx.core.splashscreen.SplashScreen;
import app.quaberex.util.IntentExtras;

public final class SplashActivity extends AppCompatActivity {
   // The splash screen stays until this activity hands over to the banner splash.
   private static final boolean keepSplashOnScreen() {
      return true;
   }

   protected void onCreate(Bundle savedInstanceState) {
      // The condition must be installed before super.onCreate. Because it always returns true, the
      // system splash never dismisses here; it stays until the activity finishes.
      SplashScreen.Companion.installSplashScreen(this)
         .setKeepOnScreenCondition(() -> SplashActivity.keepSplashOnScreen());
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_splash);
   }

   protected void onPause() {
      super.onPause();
      // Passing zero for both animations suppresses the transition when this activity leaves.
      this.overridePendingTransition(0, 0);
   }

   protected void onStart() {
      super.onStart();
      Uri data = this.getIntent().getData();
      Log.d("SPLASH_BANNER_DEBUG", String.valueOf(this.getIntent().getStringExtra(IntentExtras.INSTANCE.getFLAG_FCM_TYPE())));
      Intent intent = new Intent();
      String fcmType = this.getIntent().getStringExtra(IntentExtras.INSTANCE.getFLAG_FCM_TYPE());
       String empty = "";
       // A launch without a notification type is treated as a plain app launch, so the receiver
       // always gets a type.
       if (fcmType == null) {
           fcmType = IntentExtras.INSTANCE.getFLAG_FCM_APP();
       }
       intent.putExtra(IntentExtras.INSTANCE.getFLAG_FCM_TYPE(), fcmType);
       String urlTitle = this.getIntent().getStringExtra(IntentExtras.INSTANCE.getFLAG_FCM_URL_TITLE());
       // Each missing extra becomes an empty string, so the banner splash never reads null. For
       // example, an absent title arrives as "".
       intent.putExtra(IntentExtras.INSTANCE.getFLAG_FCM_URL_TITLE(), urlTitle == null ? empty : urlTitle);
       String notiType = this.getIntent().getStringExtra(IntentExtras.INSTANCE.getFLAG_FCM_NOTI_TYPE());
       intent.putExtra(IntentExtras.INSTANCE.getFLAG_FCM_NOTI_TYPE(), notiType == null ? empty : notiType);
       String value = this.getIntent().getStringExtra(IntentExtras.INSTANCE.getFLAG_FCM_VALUE());
       intent.putExtra(IntentExtras.INSTANCE.getFLAG_FCM_VALUE(), value == null ? empty : value);
       String title = this.getIntent().getStringExtra(IntentExtras.INSTANCE.getFLAG_FCM_TITLE());
       intent.putExtra(IntentExtras.INSTANCE.getFLAG_FCM_TITLE(), title == null ? empty : title);
       String body = this.getIntent().getStringExtra(IntentExtras.INSTANCE.getFLAG_FCM_BODY());
       intent.putExtra(IntentExtras.INSTANCE.getFLAG_FCM_BODY(), body != null ? body : empty);
      intent.setComponent(new ComponentName("com.melterio.quaberex", "com.melterio.quaberex.presentation.bannerSplash.view.BannerSplashActivity"));
      // Forwards any deep-link URI unchanged; a null URI stays null.
      intent.setData(data);
      intent.addFlags(65536);
      this.startActivity(intent);
      // Finishing here keeps the splash out of the back stack, so Back from the banner splash does
      // not return to it.
      this.finish();
   }
}
