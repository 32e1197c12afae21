/*
 * Empty view model; all of its behaviour comes from BaseViewModel.
 */
package com.melterio.quaberex.presentation.book.bookDetail.viewModel;

import com.melterio.quaberex.common.BaseViewModel;

public final class CouponListBottomSheetDialogViewModel extends BaseViewModel {
}
