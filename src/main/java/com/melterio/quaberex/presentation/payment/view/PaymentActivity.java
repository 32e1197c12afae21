/*
 * Activity that shows the payment layout when created and has no further logic.
 */
package com.melterio.quaberex.presentation.payment.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melterio.quaberex.R;

public final class PaymentActivity extends AppCompatActivity {
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_payment);
   }
}
