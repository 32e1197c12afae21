/*
 * Loads one inquiry's detail from the repository on the io scheduler and publishes it through
 * inquiryLiveData. An error is only printed, so the LiveData keeps its previous value.
 */
package com.melterio.quaberex.presentation.inquiryDetailInfo.viewModel

import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.InquiryRepository
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.Inquiry
import io.reactivex.schedulers.Schedulers

class InquiryDetailInfoViewModel(private val inquiryUseCase: InquiryRepository) : BaseViewModel()
{
	internal val inquiryLiveData = MutableLiveData<Inquiry>()
	
	
	internal fun initInquiryId(inquiryId: Int)
	{
		inquiryUseCase.getInquiryDetailSingle(inquiryId)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribe({
				// postValue is needed here because observeOn(io) delivers this callback off the
				// main thread.
				inquiryLiveData.postValue(it)
			}, {
				it.printStackTrace()
			}).also { compositeDisposable += it }
	}
}
