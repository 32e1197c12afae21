/*
 * Activity that shows the form layout when created and has no further logic.
 */
package com.melterio.quaberex.presentation.form.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melterio.quaberex.R;

public final class FormActivity extends AppCompatActivity {
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_form);
   }
}
