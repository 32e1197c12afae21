package app.di

import com.melterio.quaberex.presentation.main.viewModel.PopupBottomSheetViewModel

object PopupBottomSheetViewModelFactory : Function2<k20.a_2, h20.a_2, PopupBottomSheetViewModel> {
    override fun invoke(scope: k20.a_2, parameters: h20.a_2): PopupBottomSheetViewModel {
        // Builds a fresh instance without dependencies; scope and parameters go unused.
        return PopupBottomSheetViewModel()
    }
}
