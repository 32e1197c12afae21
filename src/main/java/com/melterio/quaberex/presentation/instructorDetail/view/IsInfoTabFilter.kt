/*
 * A predicate object for filtering view types: true only when the given type equals INFO, false
 * for every other type.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import com.melterio.quaberex.presentation.instructorDetail.viewModel.InstructorDetailViewModel

private object IsInfoTabFilter : (InstructorDetailViewModel.ViewType) -> Boolean {
    override fun invoke(viewType: InstructorDetailViewModel.ViewType): Boolean =
        viewType == InstructorDetailViewModel.ViewType.INFO
}
