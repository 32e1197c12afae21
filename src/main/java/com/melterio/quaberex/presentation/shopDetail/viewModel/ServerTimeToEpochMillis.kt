package com.melterio.quaberex.presentation.shopDetail.viewModel

import app.quaberex.util.ConvertUtils

// Class for changing Quaberex time to date
internal object ServerTimeToEpochMillis : Function1<String, Long?> {
    /**
     * Result is nullable, so callers must handle strings ConvertUtils cannot convert.
     */
    override fun invoke(it: String): Long? {
        // Change Quaberex time to date
        return ConvertUtils.changeQuaberexTimeToDate(it)
    }
}
