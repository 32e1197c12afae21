package com.melterio.quaberex.presentation.shopDetail.viewModel

import app.quaberex.util.BookingTimeChecker
import com.melterio.quaberex.data.entity.Statement
import kotlin.Triple
import java.util.Date

class BookableTimeFilter(
    private val subscription: Triple<Statement, Statement, Statement>,
    private val viewModel: ShopDetailViewModel
) : (String) -> Boolean {
    override fun invoke(time: String): Boolean {
        // Statement contents are read on every call, so the latest values are used.
        val weekday = subscription.first.content
        val date = subscription.second.content
        val formattedDate = subscription.third.content
        // The shop time is looked up for now, and "10:00" is used until a shop is loaded.
        val shopTime = viewModel.shopLiveData.value?.getShopTime(Date()) ?: "10:00"
        return BookingTimeChecker.isBookableTime(weekday, date, formattedDate, time, shopTime)
    }
}
