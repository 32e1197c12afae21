/*
 * Sends a report to ReportService as a Completable, made up of a shop id, a message and an
 * optional extra string.
 */
package app.repository

import com.melterio.quaberex.data.api.ReportService

class ReportRepository(
    private val reportService: ReportService,
) {

    fun reportCompletable(
        shopId: String,
        extra: String?,
        message: String,
    ) = reportService.reportCompletable(
        shopId,
        extra,
        message,
    )
}
