/*
 * Lets the user pick an icon and a background colour for a simple profile image, previews the
 * choice, and hands a bitmap of the preview to the view model on save. onCreate inflates the
 * binding and then calls initViews, which seeds the view model with the previous profile and wires
 * both horizontal pickers and the save button. Only after that does bindViewModel subscribe to the
 * view model's streams. Picker taps go to the view model, whose selected streams update both the
 * preview and the adapters' highlighted item. A true result finishes the activity with RESULT_OK.
 */
package com.melterio.quaberex.presentation.createSimpleProfile.view

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melterio.quaberex.presentation.createSimpleProfile.viewModel.CreateSimpleProfileViewModel
import app.binding.CreateSimpleProfileBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.lesson.adapter.MarkerIconRenderer
import selector.ColorPickerAdapter
import selector.IconPickerAdapter
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign

class CreateSimpleProfileActivity : AppCompatActivity() {

    private lateinit var binding: CreateSimpleProfileBinding
    /**
     * Holds every subscription made here so onDestroy can drop them together; clear() leaves the
     * container reusable, unlike dispose().
     */
    private val disposables = CompositeDisposable()
    /**
     * Koin resolves this lazily, so the adapter callbacks below can reference it during field
     * initialisation; it is only read when a tap happens.
     */
    val viewModel: CreateSimpleProfileViewModel by viewModel()
    /**
     * A tap is not applied locally; the view model's selected stream feeds the choice back through
     * setSelectedItem.
     */
    private val iconAdapter = IconPickerAdapter { viewModel.onIconSelected(it) }
    private val backgroundAdapter = ColorPickerAdapter { viewModel.onBackgroundSelected(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CreateSimpleProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        // Binding after initViews means the previous profile is already handed to the view model
        // before any stream is observed.
        bindViewModel()
    }

    override fun onDestroy() {
        // Disposing before super drops queued main-thread callbacks so they cannot touch views of
        // a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }

    private fun bindViewModel() {
        binding.apply {
            // Each stream is subscribed on the io scheduler and delivered on the main thread,
            // because the callbacks touch Glide, image views and adapters.
            disposables += ClickThrottle.toObservable(this@CreateSimpleProfileActivity, viewModel.prevProfileLiveData).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // This subscription and the selected-background one both draw into the
                        // same background image view, so whichever emits later is what the preview
                        // shows.
                        Glide.with(this@CreateSimpleProfileActivity)
                            .load(it)
                            .into(simpleProfileBackgroundImageView)
                    },
                    {
                        it.printStackTrace()
                    },
                )

            disposables += ClickThrottle.toObservable(this@CreateSimpleProfileActivity, viewModel.iconListLiveData).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        iconAdapter.submitList(it)
                    },
                    {
                        it.printStackTrace()
                    },
                )

            disposables += ClickThrottle.toObservable(this@CreateSimpleProfileActivity, viewModel.backgroundListLiveData).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        backgroundAdapter.submitList(it)
                    },
                    {
                        it.printStackTrace()
                    },
                )

            disposables += ClickThrottle.toObservable(this@CreateSimpleProfileActivity, viewModel.selectedIconLiveData).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        Glide.with(this@CreateSimpleProfileActivity)
                            .load(it)
                            .into(simpleProfileIconImageView)
                        // Loading the preview and highlighting the adapter item from the same
                        // emission keeps the two in step.
                        iconAdapter.setSelectedItem(it)
                    },
                    {
                        it.printStackTrace()
                    },
                )

            disposables += ClickThrottle.toObservable(this@CreateSimpleProfileActivity, viewModel.selectedBackgroundLiveData).subscribeOn(
                Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The emitted value is hex without the leading hash, so "FF8800" becomes
                        // "#FF8800"; parseColor throws on anything it cannot parse, which ends
                        // this subscription in its error handler.
                        simpleProfileBackgroundImageView.setImageDrawable(ColorDrawable(Color.parseColor("#$it")))
                        backgroundAdapter.setSelectedItem(it)
                    },
                    {
                        it.printStackTrace()
                    },
                )

            disposables.add(viewModel.resultSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A false result is ignored and leaves the screen open.
                        if (it) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    },
                    {
                        it.printStackTrace()
                    },
                ))
        }
    }

    private fun initViews() {
        // bundle 傳入的先前 profile
        viewModel.initPrevProfile(intent.getStringExtra(IntentExtras.EDATA_MEMBER_PROFILE) ?: "")

        binding.apply {
            // Both pickers scroll horizontally and are not reversed.
            iconRecyclerView.layoutManager = LinearLayoutManager(this@CreateSimpleProfileActivity, RecyclerView.HORIZONTAL, false)
            iconRecyclerView.adapter = iconAdapter

            backgroundRecyclerView.layoutManager = LinearLayoutManager(this@CreateSimpleProfileActivity, RecyclerView.HORIZONTAL, false)
            backgroundRecyclerView.adapter = backgroundAdapter

            // Each save tap that ClickThrottle lets through captures the preview on the main
            // thread, where the view is drawn.
            disposables += ClickThrottle.throttleClick(saveImageButton)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { captureSimpleProfile() },
                    {
                        it.printStackTrace()
                    },)
        }
    }

    private fun captureSimpleProfile() {
        // The bitmap is taken from the whole simpleProfileContainer, so the view model receives
        // whatever icon and background the container shows at this moment.
        viewModel.onSaveImageClicked(MarkerIconRenderer.viewToBitmap(binding.simpleProfileContainer))
    }
}
