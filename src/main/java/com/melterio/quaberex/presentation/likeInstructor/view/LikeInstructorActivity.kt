/*
 * Shows the instructors the user has liked and lets them open an instructor's details or the
 * instructor map. onCreate inflates the binding, wires throttled clicks and subscribes to the view
 * model's list. onResume then asks the view model to reload, so the list refreshes whenever the
 * screen returns. Each emitted list switches between an empty placeholder and the list with its
 * map entry, and every subscription is kept in one container that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.likeInstructor.view

import instructor.adapter.InstructorListAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.LikeInstructorBinding
import com.melterio.quaberex.presentation.instructorDetail.view.InstructorDetailActivity
import com.melterio.quaberex.presentation.likeInstructor.viewModel.LikeInstructorViewModel
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras

class LikeInstructorActivity : BaseActivity() {
    /**
     * Koin's viewModel delegate resolves this lazily on first access, which is the observe call in
     * onCreate.
     */
    val viewModel by viewModel<LikeInstructorViewModel>()
    /**
     * Holds every Rx subscription this activity makes, so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Assigned in onCreate before setupViews and observeInstructorList, which both read it;
     * calling either earlier would throw.
     */
    private lateinit var binding: LikeInstructorBinding

    /**
     * A row click passes its position, shop id and shop name to the detail screen, tagged with
     * this list as the source; the fourth callback argument is ignored.
     */
    private val instructorAdapter: InstructorListAdapter =
        InstructorListAdapter { position, shopId, shopName, _ ->
            InstructorDetailActivity.startActivity(
                this@LikeInstructorActivity,
                position,
                shopId,
                shopName,
                "like_instructor_list"
            )
        }

    private fun setupViews() {
        binding.likeInstructorRecyclerView.adapter = instructorAdapter
        binding.likeInstructorRecyclerView.layoutManager = LinearLayoutManager(this)

        disposables.add(ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, { it.printStackTrace() }))

        // This text view and the map container below log the same event and open the same
        // instructor screen.
        disposables.add(ClickThrottle.throttleClick(binding.lessonProListTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    AnalyticsTracker.logEvent(this, "profile_favorite_instructor_map_click")
                    startActivity<ContainerActivity>(IntentExtras.FLAG_VIEW_TYPE to "instructor")
                },
                { it.printStackTrace() }))

        disposables.add(ClickThrottle.throttleClick(binding.mapContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    AnalyticsTracker.logEvent(this, "profile_favorite_instructor_map_click")
                    startActivity<ContainerActivity>(IntentExtras.FLAG_VIEW_TYPE to "instructor")
                },
                { it.printStackTrace() }))
    }

    private fun observeInstructorList() {
        disposables.add(ClickThrottle.toObservable(this, viewModel.likeInstructorListLiveData)
            .subscribeOn(Schedulers.io())
            .map {
                // Copies the emitted list into a new mutable list before it is handed to the
                // adapter.
                it.toMutableList()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // An empty result hides the map entry along with the list, so the map is
                    // offered only when there are instructors to show.
                    if(it.size > 0) {
                        binding.noLikeInstructorContainer.visibility = View.GONE
                        binding.likeInstructorRecyclerView.visibility = View.VISIBLE
                        binding.mapContainer.visibility = View.VISIBLE
                    }else{
                        binding.noLikeInstructorContainer.visibility = View.VISIBLE
                        binding.likeInstructorRecyclerView.visibility = View.GONE
                        binding.mapContainer.visibility = View.GONE
                    }
                    // The list is submitted even when it is empty, so rows from an earlier load
                    // are cleared.
                    instructorAdapter.submitList(it)
                }
            ) { it.printStackTrace() })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LikeInstructorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeInstructorList()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate on first open and again on each return, for example from the detail
        // screen, so unliked instructors drop out.
        viewModel.loadInstructorList()
    }

    override fun onDestroy() {
        // Clearing before super stops any later emission from touching views of a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
