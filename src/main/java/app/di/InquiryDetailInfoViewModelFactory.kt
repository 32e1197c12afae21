package app.di

import com.melterio.quaberex.presentation.inquiryDetailInfo.viewModel.InquiryDetailInfoViewModel

object InquiryDetailInfoViewModelFactory : Function2<k20.a_2, h20.a_2, InquiryDetailInfoViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): InquiryDetailInfoViewModel {
        // A single scope lookup supplies the only constructor argument; parameters stays unused.
        return InquiryDetailInfoViewModel(scope.get())
    }
}
