/*
 * Shows a keypad screen where the user types a score. Digit, clear and delete taps go to
 * ScoreFormViewModel, and the screen redraws from the view model's streams: a warning with a shake
 * animation, vibration, and the score text. The add button is marked selected only for scores the
 * code accepts. A tap on it opens AddScoreActivity through scoreLauncher. When that screen returns
 * RESULT_OK, this one passes RESULT_OK to its own caller and closes. Every Rx subscription is
 * collected in one CompositeDisposable and cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.scoreForm.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseActivity
import app.binding.ScoreFormBinding
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.addScore.view.AddScoreActivity
import com.melterio.quaberex.presentation.scoreForm.viewModel.ScoreFormViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class ScoreFormActivity : BaseActivity() {

    val viewModel: ScoreFormViewModel by viewModel()
    /**
     * Holds every subscription made in bindButtonClicks and observeViewModel, so that once the
     * activity is destroyed no callback touches the views.
     */
    private val disposables = CompositeDisposable()
    /**
     * Lazy, so the system service is looked up only when the first vibration event arrives.
     */
    private val vibrator: Vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }
    /**
     * Assigned in onCreate before any stream is subscribed, because every subscriber reads it and
     * a read before assignment throws.
     */
    private lateinit var binding: ScoreFormBinding

    /**
     * Registered as a property initializer, which runs during construction and so before the
     * activity is started, as the Activity Result API requires; every result is routed to
     * onAddScoreResult.
     */
    private val scoreLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAddScoreResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScoreFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both calls read binding, so they must follow the inflate call.
        observeViewModel()
        bindButtonClicks()
    }

    private fun bindButtonClicks() {
        /* 뒤로가기 */
        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, Throwable::printStackTrace)

        // Each digit button sends only its own digit; how digits build up the score is left to the
        // view model.
        disposables += ClickThrottle.throttleShortClick(binding.button0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(0) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(1) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(2) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button3)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(3) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button4)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(4) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button5)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(5) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button6)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(6) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button7)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(7) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button8)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(8) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.button9)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onButtonClicked(9) }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleShortClick(binding.clearAllButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ viewModel.onClearAllButtonClicked() }, Throwable::printStackTrace)

        // Delete calls the view model first, then logs an analytics event for the same tap.
        disposables += ClickThrottle.throttleShortClick(binding.deleteButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.onDeleteButtonClicked()
                AnalyticsTracker.logEvent(this, "rounding_score_delete")
            }, Throwable::printStackTrace)

        // The filter drops taps while the button is not selected. Selection is set in
        // observeViewModel from the current score: for example "144" selects it, "145" does not
        // because until excludes the upper end, and a non-numeric text becomes 0 and does not.
        disposables += ClickThrottle.throttleClick(binding.addScoreButton)
            .filter { binding.addScoreButton.isSelected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onAddScoreClicked() }, Throwable::printStackTrace)
    }

    private fun observeViewModel() {
        // When true arrives, the warning is shown and the score text is shaken sideways through
        // keyframes that start at 0, swing to ±25, damp to ±6 and return to 0 over 300 ms. When
        // false arrives, the warning is only hidden.
        disposables += viewModel.incorrectSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isIncorrect ->
                binding.incorrectTextView.visibility = if (isIncorrect) View.VISIBLE else View.GONE
                if (isIncorrect) {
                    ObjectAnimator.ofFloat(
                        binding.scoreTextView,
                        "translationX",
                        0F,
                        25F,
                        -25F,
                        25F,
                        -25F,
                        15F,
                        -15F,
                        6F,
                        -6F,
                        0F
                    ).setDuration(300).start()
                }
            }, Throwable::printStackTrace)

        // Each emitted value is the length in milliseconds of one single vibration at amplitude
        // 50, on the platform's 1 to 255 scale.
        disposables += viewModel.vibrateSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mills ->
                vibrator.vibrate(VibrationEffect.createOneShot(mills, 50))
            }, Throwable::printStackTrace)

        // An empty score hides the score text and the clear and delete buttons and shows the
        // placeholder instead. Any other value is shown with a fixed suffix appended.
        disposables += ClickThrottle.toObservable(this, viewModel.scoreLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ score ->
                if (score == "") {
                    binding.noScoreTextView.visibility = View.VISIBLE
                    binding.scoreTextView.visibility = View.GONE
                    binding.clearAllButton.visibility = View.GONE
                    binding.deleteButton.visibility = View.GONE
                } else {
                    binding.noScoreTextView.visibility = View.GONE
                    binding.scoreTextView.text = "${score}타"
                    binding.scoreTextView.visibility = View.VISIBLE
                    binding.clearAllButton.visibility = View.VISIBLE
                    binding.deleteButton.visibility = View.VISIBLE
                }
            }, Throwable::printStackTrace)

        // The add button is only enabled for scores from 50 up to 144
        disposables += ClickThrottle.toObservable(this, viewModel.scoreLiveData)
            .subscribeOn(Schedulers.io())
            .map { score ->
                (score.toIntOrNull() ?: 0) in 50 until 145
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.addScoreButton.isSelected = it }, Throwable::printStackTrace)
    }

    /**
     * Reads the extras that startActivity put in the intent. A postId of 0, which is also the
     * default when the extra is absent, starts the variant that takes a date; any other postId
     * starts the variant that takes postId, and the date is not passed. A null score becomes an
     * empty string.
     */
    private fun onAddScoreClicked() {
        val date = intent.getStringExtra(IntentExtras.EDATA_DATE)
        android.util.Log.d("SCORE_DATE_DEBUG", date.orEmpty())
        val postId = intent.getIntExtra(IntentExtras.EDATA_POST_ID, 0)
        val score = viewModel.scoreLiveData.value

        if (postId == 0) AddScoreActivity
            .startActivity(this, scoreLauncher, score.orEmpty(), date.orEmpty())
        else AddScoreActivity
            .startActivity(this, scoreLauncher, postId, score.orEmpty())
    }

    /**
     * Only RESULT_OK is acted on: it is passed on to this screen's caller and this screen closes,
     * so the caller sees success as well. Any other result leaves the form open with its score.
     */
    private fun onAddScoreResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            android.util.Log.d("SCORE_LIST_DEBUG", "scoreAddLauncher OK")
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Every parameter has a default, so callers pass only what they need. postId defaults to
         * 0, which onAddScoreClicked treats as no post. shopId, shopName and hasRoundingMember go
         * into the intent but are not read in this class.
         */
        fun startActivity(
            context: Context,
            launcher: ActivityResultLauncher<Intent>,
            shopId: String = "",
            shopName: String = "",
            postId: Int = 0,
            date: String = "",
            hasRoundingMember: Boolean = false
        ) {
            android.util.Log.d("SCORE_DATE_DEBUG", date)
            // Uses the caller's launcher, so the caller receives the RESULT_OK set in
            // onAddScoreResult.
            launcher.launch(
                AnkoInternals.createIntent(
                    context,
                    ScoreFormActivity::class.java,
                    IntentExtras.EDATA_SHOP_ID to shopId,
                    IntentExtras.EDATA_SHOP_NAME to shopName,
                    IntentExtras.EDATA_POST_ID to postId,
                    IntentExtras.EDATA_DATE to date,
                    IntentExtras.EDATA_HAS_ROUNDING_MEMBER to hasRoundingMember
                )
            )
        }
    }

    override fun onDestroy() {
        // clear disposes every subscription but leaves the container usable. It runs before
        // super.onDestroy so that no stream still writes to the views during teardown.
        disposables.clear()
        super.onDestroy()
    }

}
