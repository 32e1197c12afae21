package com.melterio.quaberex.presentation.drivingRangeDetail.view

import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel

class DrivingRangeDetailActivity() {
    /**
     * Stateless singleton predicate that is true only for BOOK and false for every other ViewType.
     * Because it is an object, every caller shares one instance.
     */
    object IsBookType : (DrivingRangeDetailViewModel.ViewType) -> Boolean {
        override fun invoke(viewType: DrivingRangeDetailViewModel.ViewType): Boolean =
            viewType == DrivingRangeDetailViewModel.ViewType.BOOK
    }

    /**
     * Prints the stack trace to standard error and returns normally, so the throwable is never
     * rethrown. ErrorHandler02 through ErrorHandler17 do the same thing. Each is still a separate
     * object, so none of them is equal to another.
     */
    object ErrorHandler01 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler02 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler03 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler04 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler05 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler06 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler07 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler08 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler09 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler10 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler11 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler12 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler13 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler14 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler15 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler16 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }

    object ErrorHandler17 : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            it.printStackTrace()
        }
    }
}
