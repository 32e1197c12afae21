/*
 * Empty view model; all of its behaviour comes from MediaViewModel's parent, BaseViewModel.
 */
package com.melterio.quaberex.presentation.media.viewModel;

import com.melterio.quaberex.common.BaseViewModel;

public final class MediaViewModel extends BaseViewModel {
}
