/*
 * Shows the saved addresses for one inquiry, lets the user share or delete an address, and opens
 * an address web view to register a new one. onCreate binds the layout, gives the inquiry id from
 * the intent to the view model, subscribes to the view model's result stream and address list, and
 * then requests the first load. The list adapter's callbacks pass taps on to the view model. A
 * successful share closes the screen, and a successful registration reloads the list. All
 * subscriptions are held in one CompositeDisposable that is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.inquiryDetailAddressList.view

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.melterio.quaberex.presentation.addressWebView.view.AddressWebViewActivity
import com.melterio.quaberex.presentation.inquiryDetailAddressList.viewModel.InquiryDetailAddressListViewModel
import app.binding.InquiryDetailAddressBinding
import evrino.FrequentlyUsedAddressAdapter
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals

class InquiryDetailAddressListActivity : BaseActivity() {
    private lateinit var binding: InquiryDetailAddressBinding

    val viewModel by viewModel<InquiryDetailAddressListViewModel>()
    private val viewDisposables = CompositeDisposable()
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, since
     * the result API requires registration before that point.
     */
    private val activityResultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> handleRegistrationResult(result) }

    /**
     * Only RESULT_OK is handled; a cancelled or other result leaves the list unchanged.
     */
    private fun handleRegistrationResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                toast("성공적으로 등록되었습니다!")
                viewModel.loadAddress()
            }
        }
    }

    /**
     * The first callback shares the tapped address, using an empty string and 0.0 coordinates for
     * null fields. The second deletes the address and does nothing when addr is null.
     */
    private val addressAdapter =
        FrequentlyUsedAddressAdapter(
            { address ->
                viewModel.onAddInquiryClicked(
                    address.addr ?: "",
                    address.latitude ?: 0.0,
                    address.longitude ?: 0.0,
                )
            },
            { address ->
                address.addr?.let { viewModel.onAddressDeleted(it) }
            },
        )

    private fun observeViewModel() {
        // Results arrive on the main thread, where the toast and finish must run. A false result
        // is ignored and the screen stays open.
        viewDisposables.add(
            viewModel
                .resultSubject
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result: Boolean ->
                        if (result) {
                            toast("성공적으로 위치를 공유했습니다!")
                            finish()
                        }
                    },
                    Throwable::printStackTrace,
                ),
        )
        // Each list from the view model is copied into a new MutableList off the main thread, then
        // submitted to the adapter. Its size decides whether the add button shows: 3 or more hides
        // it, 2 shows it.
        viewDisposables.add(
            ClickThrottle
                .toObservable(
                    this,
                    viewModel.addressListLiveData,
                ).observeOn(
                    Schedulers.io(),
                ).map {
                    it.toMutableList()
                }.observeOn(
                    AndroidSchedulers.mainThread(),
                ).subscribe({
                    addressAdapter.submitList(it)
                    // No more addresses can be added once three are registered
                    binding.addAddressTextView.isGone = it.size >= 3
                }, Throwable::printStackTrace),
        )
    }

    private fun setupViews() {
        // If the extra is missing, the inquiry id falls back to 0.
        viewModel.initInquiryId(intent.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0))
        binding.addressRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(
                    this@InquiryDetailAddressListActivity,
                )
            adapter = addressAdapter
        }
        // Throttled taps on the add text open the address web view through the registered
        // launcher, so its result reaches handleRegistrationResult.
        viewDisposables.add(
            ClickThrottle
                .throttleClick(
                    binding.addAddressTextView,
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    activityResultLauncher.launch(
                        AnkoInternals.createIntent(this, AddressWebViewActivity::class.java),
                    )
                }, Throwable::printStackTrace),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InquiryDetailAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViews runs first so the inquiry id is set and the adapter attached before the
        // observers start and loadAddress runs.
        setupViews()
        observeViewModel()
        viewModel.loadAddress()
    }

    override fun onDestroy() {
        // Clearing disposes every subscription so none of them updates views after the activity is
        // destroyed.
        viewDisposables.clear()
        super.onDestroy()
    }
}
