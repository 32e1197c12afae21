/*
 * Lets the user type a score on an on-screen digit keypad, shows it with validation feedback, and
 * returns it to the caller that launched the screen. The view model owns the score as a string in
 * scoreLiveData. Keypad, delete and clear clicks are forwarded to it, while the activity
 * subscribes to its incorrectSubject, vibrateSubject and score stream to update the views. The add
 * button's selected state doubles as the validity flag, and the add click handler reads it before
 * returning the score string with RESULT_OK. Every subscription goes into one CompositeDisposable
 * that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.profileScoreForm.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.melterio.quaberex.presentation.profileScoreForm.viewModel.ProfileScoreFormViewModel
import app.binding.ProfileScoreFormBinding
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras

class ProfileScoreFormActivity : AppCompatActivity() {
    val viewModel by viewModel<ProfileScoreFormViewModel>()
    /**
     * Holds every subscription made in observeViewModel and bindButtonClicks, so onDestroy can
     * release them in a single call.
     */
    private val disposables = CompositeDisposable()

    /**
     * Resolved lazily, so the system service is looked up only on the first vibration request.
     */
    private val vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    private lateinit var binding: ProfileScoreFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileScoreFormBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observers are subscribed before bindButtonClicks passes the initial score to the view
        // model.
        observeViewModel()
        bindButtonClicks()
    }

    private fun observeViewModel() {
        disposables.add(viewModel.incorrectSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ incorrect ->
                    binding.incorrectTextView.visibility = if (incorrect) View.VISIBLE else View.GONE
                    // The error label is shown or hidden on each emission, but the shake runs only
                    // when the entry is flagged incorrect.
                    if (incorrect) {
                        // Shake the score horizontally to signal an invalid entry
                        ObjectAnimator.ofFloat(binding.scoreTextView, "translationX",
                                0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f)
                                .setDuration(300)
                                .start()
                    }
                }, {
                    it.printStackTrace()
                }))

        // Each emitted value is the duration in milliseconds of one vibration at amplitude 50, on
        // the platform's 1 to 255 scale.
        disposables.add(viewModel.vibrateSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ duration ->
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, 50))
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.toObservable(this, viewModel.scoreLiveData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty string means no digits have been entered, so a placeholder replaces
                    // the score and the clear and delete buttons are hidden.
                    if (it == "") {
                        binding.noScoreTextView.visibility = View.VISIBLE
                        binding.scoreTextView.visibility = View.GONE
                        binding.clearAllButton.visibility = View.GONE
                        binding.deleteButton.visibility = View.GONE
                    } else {
                        binding.noScoreTextView.visibility = View.GONE
                        // The digits are displayed with a fixed unit suffix, so "72" is shown as
                        // 72 followed by that suffix.
                        binding.scoreTextView.text = it + "타"
                        binding.scoreTextView.visibility = View.VISIBLE
                        binding.clearAllButton.visibility = View.VISIBLE
                        binding.deleteButton.visibility = View.VISIBLE
                    }
                }, {
                    it.printStackTrace()
                }))

        // The add button is enabled only for scores from 50 to 144
        disposables.add(ClickThrottle.toObservable(this, viewModel.scoreLiveData)
                .subscribeOn(Schedulers.io())
                .map { (it.toIntOrNull() ?: 0) in 50..144 }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isRange ->
                    binding.addScoreButton.isSelected = isRange
                }, {
                    it.printStackTrace()
                }))
    }

    private fun bindButtonClicks() {
        // When the intent carries no Int score extra, 0 is passed as the starting score.
        viewModel.initScore(intent.getIntExtra(IntentExtras.EDATA_SCORE, 0))
        // Closes the screen without calling setResult, so the launcher receives the default
        // canceled result.
        disposables.add(ClickThrottle.throttleClick(binding.backButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    finish()
                }, {
                    it.printStackTrace()
                }))

        // Each digit button sends its own value to the view model, which builds the score string
        // and decides on incorrect or vibrate signals.
        disposables.add(ClickThrottle.throttleShortClick(binding.button0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(0)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(1)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(2)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(3)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(4)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button5)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(5)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button6)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(6)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button7)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(7)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button8)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(8)
                }, {
                    it.printStackTrace()
                }))

        disposables.add(ClickThrottle.throttleShortClick(binding.button9)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onButtonClicked(9)
                }, {
                    it.printStackTrace()
                }))


        disposables.add(ClickThrottle.throttleShortClick(binding.clearAllButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onClearAllButtonClicked()
                }, {
                    it.printStackTrace()
                }))

        // The analytics event is logged after the view model has handled the deletion.
        disposables.add(ClickThrottle.throttleShortClick(binding.deleteButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel.onDeleteButtonClicked()
                    AnalyticsTracker.logEvent(this, "rounding_score_delete")
                }, {
                    it.printStackTrace()
                }))

        // Only a score in the accepted range is returned to the caller
        disposables.add(ClickThrottle.throttleClick(binding.addScoreButton)
                .filter { binding.addScoreButton.isSelected }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The returned extra is the score as a string, or an empty string if the live
                    // data holds no value.
                    val intent = Intent()
                    setResult(
                            Activity.RESULT_OK,
                            intent.putExtra(IntentExtras.EDATA_SCORE, viewModel.scoreLiveData.value ?: "")
                    )
                    // The screen closes only after the result has been set, so the caller receives
                    // RESULT_OK together with the score.
                    finish()
                }, {
                    it.printStackTrace()
                }))
    }

    companion object {
        /**
         * Builds the intent with the score under the same extra key that bindButtonClicks reads.
         * The result arrives in whatever callback was registered with the given launcher.
         */
        fun startActivityForResult(
                activity: AppCompatActivity,
                launcher: ActivityResultLauncher<Intent>,
                score: Int? = null
        ) {
            return launcher.launch(AnkoInternals.createIntent(
                    activity,
                    ProfileScoreFormActivity::class.java,
                    IntentExtras.EDATA_SCORE to score
            ))
        }
    }

    override fun onDestroy() {
        // clear() disposes every subscription while leaving the container reusable. It runs before
        // super.onDestroy, so no callback can touch the views after this point.
        disposables.clear()
        super.onDestroy()
    }
}
