/*
 * Shows a list of golf club tee inquiries and opens an SMS screen for a chosen entry. onCreate
 * binds the layout, wires the back button and the RecyclerView, then subscribes to the view
 * model's list LiveData and feeds each emitted list into the adapter. All subscriptions share one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.golfClubTeeInquiryList.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.melterio.quaberex.presentation.golfClubTeeInquiryList.viewModel.GolfClubTeeInquiryListViewModel
import com.melterio.quaberex.presentation.sms.view.SmsActivity
import app.binding.GolfClubTeeInquiryListBinding
import inquiry.InquiryListAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle as RxUtil

class GolfClubTeeInquiryListActivity : BaseActivity() {

    private lateinit var binding: GolfClubTeeInquiryListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GolfClubTeeInquiryListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupViews reads the lateinit binding, so it must run after inflation. It also runs
        // before observing, so the RecyclerView already has its adapter when the first list
        // arrives.
        setupViews()
        observeInquiryList()
    }

    /**
     * Each adapter callback passes the selected entry's phone number, manager name and contents
     * straight to SmsActivity, with this activity as the launching context.
     */
    private val adapter = InquiryListAdapter(callBack = { phoneNumber: String, managerName: String, contents: Int ->
        SmsActivity.startActivity(this, phoneNumber, managerName, contents)
    })

    val viewModel: GolfClubTeeInquiryListViewModel by viewModel()
    private val disposables = CompositeDisposable()

    private fun observeInquiryList() {
        disposables += RxUtil.toObservable(this, viewModel.golfClubInquiryListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                adapter.submitList(items)
            }, { err -> err.printStackTrace() })
    }

    private fun setupViews() {
        // Back button clicks arrive through RxUtil.throttleClick and close the screen on the main
        // thread.
        disposables += RxUtil.throttleClick(binding.backButton)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            finish()
        }, { err -> err.printStackTrace() })

        binding.golfClubTeeInquiryRecyclerView.run {
            adapter = this@GolfClubTeeInquiryListActivity.adapter
            layoutManager = LinearLayoutManager(this@GolfClubTeeInquiryListActivity)
        }
    }

    override fun onDestroy() {
        // Clearing here stops the list and click subscriptions from outliving the activity.
        disposables.clear()
        super.onDestroy()
    }
}
