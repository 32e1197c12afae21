/*
 * Shows the details of one inquiry, chosen by an integer id in the launching intent, and closes
 * when its exit button is clicked. onCreate inflates the binding and subscribes to the view
 * model's inquiry LiveData. It then reads the id and asks the view model to load that inquiry; the
 * result is written to the text views on the main thread. Every subscription goes into one
 * CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.inquiryDetailInfo.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import app.binding.InquiryDetailInfoBinding
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import com.melterio.quaberex.presentation.inquiryDetailInfo.viewModel.InquiryDetailInfoViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.androidx.viewmodel.ext.android.viewModel

class InquiryDetailInfoActivity : BaseActivity() {

	val viewModel: InquiryDetailInfoViewModel by viewModel()
	private lateinit var binding: InquiryDetailInfoBinding
	private val disposables = CompositeDisposable()
	
	private fun observeInquiry() {
		// Subscriptions are added to the activity's disposables so they are disposed with it. A null info or
		// field shows an empty string.
		ClickThrottle.toObservable(this, viewModel.inquiryLiveData)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ inquiry ->
				binding.nameTextView.text = inquiry.info?.name ?: ""
				binding.ageTextView.text = inquiry.info?.ageRange ?: ""
				binding.scoreTextView.text = inquiry.info?.score ?: ""
				binding.dateTextView.text = inquiry.info?.weekDay ?: ""
				binding.etcTextView.text = inquiry.info?.etc ?: ""
			}, {
				it.printStackTrace()
			})
			.also { disposables.add(it) }
	}
	
	private fun initInquiryAndExitButton() {
		// A missing extra yields the default 0. That value is rejected below, so an inquiry with
		// id 0 can never be opened.
		val inquiryId = intent.getIntExtra(IntentExtras.EDATA_INQUIRY_ID, 0)
		
		if(inquiryId == 0)
		{
			toast("잘못된 접근입니다!")
			// The return skips both the load and the exit-button wiring once finish() has been
			// called.
			finish()
			return
		}
		
		viewModel.initInquiryId(inquiryId)
		
		ClickThrottle.throttleClick(binding.exitButton)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				finish()
			}, {
				it.printStackTrace()
			}).also { disposables.add(it) }
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// This runs before both helpers, because each one reads the binding's views.
		binding = InquiryDetailInfoBinding.inflate(layoutInflater)
		setContentView(binding.root)
		
		observeInquiry()
		initInquiryAndExitButton()
	}
	
	override fun onDestroy() {
		// Cleared before super so that no subscription writes to the views after the activity is
		// destroyed.
		disposables.clear()
		super.onDestroy()
	}
	
	companion object {
		/**
		 * Puts the id under the same extra key that initInquiryAndExitButton reads.
		 */
		fun startActivity(activity: AppCompatActivity, inquiryId: Int) {
			activity.startActivity(
				activity.intentFor<InquiryDetailInfoActivity>(
					IntentExtras.EDATA_INQUIRY_ID to inquiryId
				)
			)
		}
	}
}
