/*
 * Shows the push notification settings as a list of switches and sends each toggle to
 * PushSettingViewModel. The view model's list LiveData is turned into a stream that resubmits the
 * rows to the adapter. Each time the screen resumes, it checks whether the app's notifications are
 * enabled at the system level. If they are off, a non-cancelable dialog either closes the screen
 * or opens the system notification settings for this package. All subscriptions are held in one
 * CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.pushSetting.view

import adapter.SettingAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.melterio.quaberex.presentation.pushSetting.viewModel.PushSettingViewModel
import app.binding.NotificationSettingPopupBinding
import app.binding.PushSettingBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import io.reactivex.disposables.CompositeDisposable
import app.quaberex.util.plusAssign

class PushSettingActivity : BaseActivity() {
    val viewModel: PushSettingViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * Each switch change goes straight to the view model, which updates the list first and saves
     * afterwards.
     */
    private val adapter: SettingAdapter = SettingAdapter { item, isChecked ->
        viewModel.togglePushSetting(item, isChecked)
    }

    private lateinit var binding: PushSettingBinding

    /**
     * Kept so onResume can tell whether the dialog is already up and not stack a second one.
     */
    private var permissionDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PushSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        observeSettings()
    }

    override fun onResume() {
        super.onResume()
        // The check isShowing != true holds both when no dialog exists yet and when an earlier one
        // was dismissed, so the dialog is offered again whenever notifications are still off.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled() && permissionDialog?.isShowing != true) {
            showPermissionDialog()
        }
    }

    private fun initViews() {
        binding.pushRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.pushRecyclerView.adapter = adapter
        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, Throwable::printStackTrace)
    }

    private fun observeSettings() {
        disposables += ClickThrottle.toObservable(this, viewModel.notificationSettingListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // A save that fails at once sets the list back before the tapped list is shown; the
            // rows are bound again after each list so no switch keeps its own toggle.
            .subscribe({ adapter.submitList(it) { adapter.notifyItemRangeChanged(0, adapter.itemCount) } }, Throwable::printStackTrace)
    }

    private fun showPermissionDialog() {
        val dialogBinding = NotificationSettingPopupBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this)
            .setView(dialogBinding.root)
            .create().apply {
                // The user cannot dismiss the dialog with back or an outside tap, so one of the
                // two buttons must be chosen.
                setCancelable(false)
                dialogBinding.noButtonOnRequestPopup.setOnClickListener {
                    this.dismiss()
                    // Declining closes the screen as well as the dialog.
                    finish()
                }
                dialogBinding.yesButtonOnRequestPopup.setOnClickListener {
                    this.dismiss()
                    val intent: Intent = Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                    }
                    // On returning from system settings, onResume runs again and repeats the
                    // check.
                    startActivity(intent)
                }
            }
        alertDialog.show()
        permissionDialog = alertDialog
        // The window is made transparent and sized after show(), with 328 by 194 dp converted to
        // pixels for this screen.
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window?.setLayout(
            AppUtils.convertDpToPixel(328F, this),
            AppUtils.convertDpToPixel(194F, this)
        )
    }

    override fun onDestroy() {
        // Cleared before super so no subscription keeps calling into the destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
