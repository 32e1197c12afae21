/*
 * Shows a terms screen with three checkable items, a select-all toggle and a submit button, and
 * opens the login screen once the view model reports that the terms were submitted. Each item's
 * state lives only in its view's isSelected flag. Toggling one item recomputes select-all and
 * submit from all three, while select-all sets all three at once. Clicks arrive through throttled
 * Rx streams held in one CompositeDisposable, which onDestroy clears. The invitation code from the
 * launching intent reaches the view model before any subscription, so it is set by the time submit
 * can fire.
 */
package com.melterio.quaberex.presentation.termsandcondition.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base2.BaseActivity
import app.binding.TermsAndConditionBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.termsandcondition.viewModel.TermsAndConditionViewModel
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TermsAndConditionActivity : BaseActivity() {
    val viewModel by viewModel<TermsAndConditionViewModel>()
    /**
     * Holds every click and view-model subscription, so one clear() in onDestroy ends them all.
     */
    private val disposables = CompositeDisposable()
    private lateinit var binding: TermsAndConditionBinding
    /**
     * Context resolved through Koin rather than this activity; the intents started from it add
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-activity
     * context.
     */
    val context by inject<Context>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TermsAndConditionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, so the view model always receives a non-null
        // code.
        viewModel.setInvitationCode(intent.getStringExtra(IntentExtras.EDATA_INVITATION_CODE).orEmpty())
        observeTermsSubject()
        bindClickListeners()
    }

    private fun observeTermsSubject() {
        // Any emission from termsSubject, whatever its value, means submission finished: login
        // opens with true, and this screen closes so back does not return to it.
        disposables += viewModel.termsSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LoginActivity.startActivity(this, true)
                finish()
            }, { it.printStackTrace() })
    }

    /**
     * Select-all, and with it submit, is on only when all three items are on; for example, service
     * and privacy on with location off sets both to false.
     */
    private fun syncSelectAllState() {
        binding.selectAllButton.isSelected =
            binding.serviceImageView.isSelected && binding.privacyImageView.isSelected && binding.locationImageView.isSelected
        binding.submitButton.isSelected = binding.selectAllButton.isSelected
    }

    private fun bindClickListeners() {
        disposables += ClickThrottle.throttleClick(binding.selectAllButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toggleSelectAll() }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.serviceContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toggleService() }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.privacyContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ togglePrivacy() }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.locationContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ toggleLocation() }, { it.printStackTrace() })

        // Submit only reacts once every term is accepted
        disposables += ClickThrottle.throttleClick(binding.submitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { binding.submitButton.isSelected }
            .subscribe({ viewModel.onSubmitButtonClicked() }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.serviceMoreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Opens the web view with the service policy URL and a fixed title; the privacy
                // and location buttons below do the same with their own URL and title.
                context.startActivity(
                    AnkoInternals.createIntent(
                        context,
                        WebViewActivity::class.java,
                        "EDATA_WEB_URL" to AgmGlobal.POLICY_SERVICE,
                        "EDATA_TITLE" to "\uc11c\ube44\uc2a4 \uc774\uc6a9\uc57d\uad00"
                    ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                )
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.privacyMoreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                context.startActivity(
                    AnkoInternals.createIntent(
                        context,
                        WebViewActivity::class.java,
                        "EDATA_WEB_URL" to AgmGlobal.POLICY_PRIVATE,
                        "EDATA_TITLE" to "\uac1c\uc778\uc815\ubcf4 \ucc98\ub9ac \ubc29\uce68"
                    ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                )
            }, { it.printStackTrace() })

        disposables += ClickThrottle.throttleClick(binding.locationMoreButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                context.startActivity(
                    AnkoInternals.createIntent(
                        context,
                        WebViewActivity::class.java,
                        "EDATA_WEB_URL" to AgmGlobal.POLICY_LOCATION,
                        "EDATA_TITLE" to "\uc704\uce58\uc815\ubcf4 \uc218\uc9d1"
                    ).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                )
            }, { it.printStackTrace() })
    }

    /**
     * Sets all three items to the opposite of select-all's current state, then flips select-all
     * itself, and submit follows it; pressing it while two of three items are on turns all three
     * on.
     */
    private fun toggleSelectAll() {
        if (binding.selectAllButton.isSelected) {
            binding.serviceImageView.isSelected = false
            binding.privacyImageView.isSelected = false
            binding.locationImageView.isSelected = false
        } else {
            binding.serviceImageView.isSelected = true
            binding.privacyImageView.isSelected = true
            binding.locationImageView.isSelected = true
        }
        binding.selectAllButton.isSelected = !binding.selectAllButton.isSelected
        binding.submitButton.isSelected = binding.selectAllButton.isSelected
    }

    /**
     * Each single-item toggle flips its own flag and then recomputes select-all and submit, so
     * submit never stays enabled after any item is cleared.
     */
    private fun toggleService() {
        binding.serviceImageView.isSelected = !binding.serviceImageView.isSelected
        syncSelectAllState()
    }

    private fun togglePrivacy() {
        binding.privacyImageView.isSelected = !binding.privacyImageView.isSelected
        syncSelectAllState()
    }

    private fun toggleLocation() {
        binding.locationImageView.isSelected = !binding.locationImageView.isSelected
        syncSelectAllState()
    }

    /**
     * Clearing before super stops throttled clicks or a late termsSubject emission from touching
     * the binding or finishing an already destroyed activity.
     */
    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
