/*
 * Screen a caller opens through the companion's startActivity, passing a driving range id as an
 * intent extra; onCreate inflates the layout and echoes that id in a toast.
 */
package com.melterio.quaberex.presentation.drivingRangeBook.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.drivingRangeBook.viewModel.DrivingRangeBookViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import org.jetbrains.anko.internals.AnkoInternals
import app.quaberex.util.IntentExtras

class DrivingRangeBookActivity : BaseActivity() {

    val viewModel: DrivingRangeBookViewModel by viewModel()

    companion object {
        // Stores the id under IntentExtras.EDATA_DRIVING_RANGE_ID, the same key onCreate reads
        // back.
        fun startActivity(activity: AppCompatActivity, drivingRangeId: String) {
            AnkoInternals.internalStartActivity(
                activity, DrivingRangeBookActivity::class.java, IntentExtras.EDATA_DRIVING_RANGE_ID to drivingRangeId,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driving_range_book)
        // getStringExtra yields null when the extra is absent, so the toast then reads
        // "drivingRangeId: null".
        toast("drivingRangeId: ${intent.getStringExtra(IntentExtras.EDATA_DRIVING_RANGE_ID)}")
    }
}
