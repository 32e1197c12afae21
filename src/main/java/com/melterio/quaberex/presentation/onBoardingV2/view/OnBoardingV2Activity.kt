/*
 * Shows an onboarding screen that offers four destinations and an instructor photo. onCreate
 * inflates the binding, registers the activity as an observer of its own lifecycle, sets up the
 * click streams and subscribes to the view model's photo stream. onStateChanged keeps the latest
 * lifecycle event, and the photo stream reads it to decide whether to show each emission. Every Rx
 * subscription goes into one CompositeDisposable, which onDestroy clears.
 */
package com.melterio.quaberex.presentation.onBoardingV2.view

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.base2.BaseActivity
import app.binding.OnBoardingV2Binding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras.EDATA_VIEW_TYPE
import app.quaberex.util.IntentExtras.VIEW_TYPE_DRIVING_RANGE
import app.quaberex.util.IntentExtras.VIEW_TYPE_LESSON
import app.quaberex.util.IntentExtras.VIEW_TYPE_MAIN
import app.quaberex.util.IntentExtras.VIEW_TYPE_SG
import app.quaberex.util.plusAssign
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.onBoardingV2.viewModel.OnBoardingV2ViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import qiu.niorgai.StatusBarCompat

class OnBoardingV2Activity : BaseActivity(), LifecycleEventObserver {

  /**
   * Resolved lazily through Koin on first access, which happens in subscribeInstructorPhoto during
   * onCreate.
   */
  val viewModel: OnBoardingV2ViewModel by viewModel()
  private val disposables = CompositeDisposable()

  private lateinit var binding: OnBoardingV2Binding
  /**
   * Null until the first lifecycle event is recorded, and while null the photo filter rejects
   * every emission.
   */
  private var lifecycleEvent: Lifecycle.Event? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = OnBoardingV2Binding.inflate(layoutInflater)
    setContentView(binding.root)

    // Without this registration onStateChanged is never called, lifecycleEvent stays null and no
    // instructor photo is ever shown.
    lifecycle.addObserver(this)

    // setupViews runs first, so the default drawable is requested before any instructor photo
    // arrives and replaces it.
    setupViews()
    subscribeInstructorPhoto()

    AppsFlyerTracker.trackEvent(this, "af_onboarding_page_view")
  }

  override fun onStart() {
    super.onStart()
    // Reapplied each time the activity becomes visible again, not only on first creation.
    StatusBarCompat.translucentStatusBar(this, true)
    StatusBarCompat.changeToLightStatusBar(this)
  }

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // Only the most recent event is kept, so an ON_PAUSE or ON_STOP overwrites ON_RESUME and the
    // filter then drops photos.
    lifecycleEvent = event
  }

  private fun subscribeInstructorPhoto() {
    // Results are moved to the main thread because Glide's into must be called there.
    disposables += viewModel.instructorPhotoSubject
        .subscribeOn(Schedulers.io())
        // Only update the photo while the screen is started or resumed
        .filter { lifecycleEvent == Lifecycle.Event.ON_RESUME || lifecycleEvent == Lifecycle.Event.ON_START }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          Log.d("INSTRUCTOR_UPDATE", it.toString())
          // A photo dropped by the filter is not replayed, so it appears only if the subject emits
          // again while the screen is started or resumed.
          loadPhoto(it)
        }, {
          // An error ends this stream, so no later photos are loaded.
          it.printStackTrace()
        })
  }

  private fun loadPhoto(it: String) {
    // Glide.with(this) ties the request to this activity's lifecycle, so it is cancelled when the
    // activity is destroyed.
    Glide.with(this)
        .load(it)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .priority(Priority.IMMEDIATE)
        .into(binding.instructorImageView)
  }

  private fun setupViews() {

    Glide.with(this)
        .load(R.drawable.imsi)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(R.drawable.imsi)
        .priority(Priority.IMMEDIATE)
        .into(binding.instructorImageView)

        // Each container follows the same pattern: throttled clicks, an analytics event with a
        // category value, then ContainerActivity opened with EDATA_VIEW_TYPE set to the matching
        // view type; here "sg" maps to VIEW_TYPE_SG.
        disposables += ClickThrottle.throttleClick(binding.sgContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        AnalyticsTracker.logEvent(
            this,
            "onboarding_prefer_product_click",
            "category" to "sg"
        )
        // The onboarding activity is not finished, so back navigation returns here.
        startActivity(
            AnkoInternals.createIntent(
                this,
                ContainerActivity::class.java,
                arrayOf(EDATA_VIEW_TYPE to VIEW_TYPE_SG))
        )
      }, {
        // An error ends click handling for this container until the activity is recreated.
        it.printStackTrace()
      })

    // Category "lesson" maps to VIEW_TYPE_LESSON.
    disposables += ClickThrottle.throttleClick(binding.lessonContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        AnalyticsTracker.logEvent(
            this,
            "onboarding_prefer_product_click",
            "category" to "lesson"
        )
        startActivity(
            AnkoInternals.createIntent(
                this,
                ContainerActivity::class.java,
                arrayOf(EDATA_VIEW_TYPE to VIEW_TYPE_LESSON))
        )
      }, {
        it.printStackTrace()
      })

    // Category "DR" maps to VIEW_TYPE_DRIVING_RANGE.
    disposables += ClickThrottle.throttleClick(binding.drivingRangeContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        AnalyticsTracker.logEvent(
            this,
            "onboarding_prefer_product_click",
            "category" to "DR"
        )
        startActivity(
            AnkoInternals.createIntent(
                this,
                ContainerActivity::class.java,
                arrayOf(EDATA_VIEW_TYPE to VIEW_TYPE_DRIVING_RANGE))
        )
      }, {
        it.printStackTrace()
      })

    // Category "home" maps to VIEW_TYPE_MAIN.
    disposables += ClickThrottle.throttleClick(binding.mainContainer)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        AnalyticsTracker.logEvent(
            this,
            "onboarding_prefer_product_click",
            "category" to "home"
        )
        startActivity(
            AnkoInternals.createIntent(
                this,
                ContainerActivity::class.java,
                arrayOf(EDATA_VIEW_TYPE to VIEW_TYPE_MAIN))
        )
      }, {
        it.printStackTrace()
      })
  }

  override fun onDestroy() {
    // Disposing before super stops further emissions from reaching views of a destroyed activity.
    disposables.clear()
    super.onDestroy()
  }
}
