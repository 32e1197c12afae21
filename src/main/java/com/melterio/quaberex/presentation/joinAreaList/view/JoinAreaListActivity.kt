/*
 * Shows up to two saved areas, each slot holding either an area name or an add control, and marks
 * the slot that matches the view model's selected area. Rx streams built from the view model's
 * LiveData update the views, while click streams send selection and deletion back to the view
 * model or open AddJoinAreaActivity with the source extra this screen was started with. onCreate
 * must inflate the binding before observeAreas and setupClickListeners use it, and every
 * subscription goes into one CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.joinAreaList.view

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.addJoinArea.view.AddJoinAreaActivity
import com.melterio.quaberex.presentation.joinAreaList.viewModel.JoinAreaListViewModel
import app.binding.JoinAreaListBinding
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.internals.AnkoInternals
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

class JoinAreaListActivity : BaseActivity() {

    companion object {
        /**
         * Opens this screen with the caller's source string stored under
         * IntentExtras.EDATA_SOURCE, which the click handlers below read back for the add-area
         * screen and analytics.
         */
        fun startActivity(
            activity: Activity,
            source: String,
        ) {
            AnkoInternals.internalStartActivity(
                activity,
                JoinAreaListActivity::class.java,
                arrayOf(IntentExtras.EDATA_SOURCE to source),
            )
        }
    }

    /**
     * Assigned in onCreate before any subscription is made; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: JoinAreaListBinding

    val viewModel: JoinAreaListViewModel by viewModel()
    /**
     * Collects every subscription made in observeAreas and setupClickListeners so onDestroy can
     * dispose them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Order: combineLatest, subscribeOn, observeOn, subscribe
     */
    private fun observeAreas() {
        // combineLatest emits nothing until both the selected area and the area list have produced
        // a value, then emits again whenever either changes; in each pair, first is the selected
        // area and second is the list.
        disposables += Observables.combineLatest(
            RxUtils.toObservable(this, viewModel.selectedAreaLiveData),
            RxUtils.toObservable(this, viewModel.areaListLiveData),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // getOrNull keeps a null or short list from throwing; for example, with list
                    // [A, B] and selected B, firstEqual is false and secondEqual is true, so only
                    // the second slot's views are marked selected.
                    val firstEqual = it.second.area?.getOrNull(0) == it.first
                    binding.firstAreaBackground.isSelected = firstEqual
                    binding.firstAreaTextView.isSelected = firstEqual
                    binding.deleteFirstAreButton.isSelected = firstEqual

                    val secondEqual = it.second.area?.getOrNull(1) == it.first
                    binding.secondAreaBackground.isSelected = secondEqual
                    binding.secondAreaTextView.isSelected = secondEqual
                    binding.deleteSecondAreButton.isSelected = secondEqual
                },
                Throwable::printStackTrace,
            )

        // A separate stream on the list alone decides text and visibility, so slot layout updates
        // even before any selection has been emitted.
        disposables += RxUtils.toObservable(this, viewModel.areaListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Null or empty shows both add controls, one area fills the first slot, and
                    // two or more fill both slots; entries past index 1 are never shown.
                    when {
                        it.area.isNullOrEmpty() -> {
                            binding.firstAreaTextView.text = ""
                            binding.secondAreaTextView.text = ""
                            binding.firstAreaContainer.visibility = View.GONE
                            binding.addFirstAreaContainer.visibility = View.VISIBLE
                            binding.secondAreaContainer.visibility = View.GONE
                            binding.addSecondAreaContainer.visibility = View.VISIBLE
                        }

                        // Only reached with a non-empty list, since the branch above takes null
                        // and empty.
                        it.area.size == 1 -> {
                            // A missing name falls back to an empty string rather than leaving
                            // stale text.
                            binding.firstAreaTextView.text = it.area?.getOrNull(0)?.name ?: ""
                            binding.secondAreaTextView.text = ""
                            binding.firstAreaContainer.visibility = View.VISIBLE
                            binding.addFirstAreaContainer.visibility = View.GONE
                            binding.secondAreaContainer.visibility = View.GONE
                            binding.addSecondAreaContainer.visibility = View.VISIBLE
                        }

                        else -> {
                            binding.firstAreaTextView.text = it.area?.getOrNull(0)?.name ?: ""
                            binding.secondAreaTextView.text = it.area?.getOrNull(1)?.name ?: ""
                            binding.firstAreaContainer.visibility = View.VISIBLE
                            binding.addFirstAreaContainer.visibility = View.GONE
                            binding.secondAreaContainer.visibility = View.VISIBLE
                            binding.addSecondAreaContainer.visibility = View.GONE
                        }
                    }
                },
                Throwable::printStackTrace,
            )
    }

    private fun setupClickListeners() {
        disposables += RxUtils.throttleClick(binding.backButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                finish()
            },
            Throwable::printStackTrace,
        )

        // Tapping a filled slot only tells the view model which index was chosen; the highlight
        // comes back through the combined stream above.
        disposables += RxUtils.throttleClick(binding.firstAreaContainer)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    viewModel.onFirstAreaSelected()
                },
                Throwable::printStackTrace,
            )

        disposables += RxUtils.throttleClick(binding.secondAreaContainer)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    viewModel.onSecondAreaSelected()
                },
                Throwable::printStackTrace,
            )

        // Both add controls open the same screen; getStringExtra returns null when the extra is
        // absent, and toString then passes the text "null" instead of crashing.
        disposables += RxUtils.throttleClick(binding.addFirstAreaContainer)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    AddJoinAreaActivity.startActivity(
                        activity = this,
                        source = intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
                    )
                },
                Throwable::printStackTrace,
            )

        disposables += RxUtils.throttleClick(binding.addSecondAreaContainer)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    AddJoinAreaActivity.startActivity(
                        activity = this,
                        source = intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
                    )
                },
                Throwable::printStackTrace,
            )

        // The event is logged before onDeleteFirstAreaClicked so the location is read from the
        // list as it stands before the delete call.
        disposables += RxUtils.throttleClick(binding.deleteFirstAreButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                AnalyticsTracker.logEvent(
                    context = this,
                    eventName = "frequent_area_delete_click",
                    "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
                    "location" to (viewModel.areaListLiveData.value?.area?.getOrNull(0)?.name ?: ""),
                )
                viewModel.onDeleteFirstAreaClicked()
            },
            Throwable::printStackTrace,
        )

        // Same pattern as the first delete button, reading index 1 for the location.
        disposables += RxUtils.throttleClick(binding.deleteSecondAreButton).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                AnalyticsTracker.logEvent(
                    context = this,
                    eventName = "frequent_area_delete_click",
                    "source" to intent.getStringExtra(IntentExtras.EDATA_SOURCE).toString(),
                    "location" to (viewModel.areaListLiveData.value?.area?.getOrNull(1)?.name ?: ""),
                )
                viewModel.onDeleteSecondAreaClicked()
            },
            Throwable::printStackTrace,
        )
    }

    /**
     * Binding is inflated and set as content before observeAreas and setupClickListeners, since
     * both dereference binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JoinAreaListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeAreas()
        setupClickListeners()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops callbacks from touching views of a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
