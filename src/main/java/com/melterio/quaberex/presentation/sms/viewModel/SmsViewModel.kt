package com.melterio.quaberex.presentation.sms.viewModel

import android.content.Context
import android.net.Uri
import android.telephony.SmsManager
import androidx.lifecycle.MutableLiveData
import app.quaberex.util.plusAssign
import app.repository.GolfClubRepository
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.common.BaseViewModel
import com.melterio.quaberex.data.entity.GolfClubTeeInquiry
import com.melterio.quaberex.data.entity.SmsMessage
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * SMS thread with a golf-course manager for one tee inquiry: reads the thread from the device's
 * SMS store, sends through SmsManager and reports the thread to the tee-inquiry message endpoints.
 */
class SmsViewModel(
    private val appContext: Context,
    private val golfClubRepository: GolfClubRepository,
) : BaseViewModel() {

    internal val smsListLiveData = MutableLiveData<List<SmsMessage>>()
    internal val golfClubTeeInquiryLiveData = MutableLiveData<GolfClubTeeInquiry>()

    /** Emits the manager's number when the message could not be sent here, so the SMS app opens. */
    internal val errorSubject = io.reactivex.subjects.PublishSubject.create<String>()

    private var inquiryIdx = 0
    private var phoneNumber = ""
    private var initialMessage = ""

    fun initInquiryIdx(idx: Int, message: String) {
        inquiryIdx = idx
        initialMessage = message
        compositeDisposable += golfClubRepository.getGolfClubTeeInquirySingle(idx)
            .subscribeOn(Schedulers.io())
            .subscribe({ res ->
                res.data?.let {
                    phoneNumber = it.managerPhone ?: ""
                    golfClubTeeInquiryLiveData.postValue(it)
                    loadSmsList()
                }
            }, { it.printStackTrace() })
    }

    fun initPhoneNumber(phoneNumber: String, managerIdx: Int) {
        this.phoneNumber = phoneNumber
        golfClubTeeInquiryLiveData.value = GolfClubTeeInquiry(managerIdx = managerIdx, managerPhone = phoneNumber)
        loadSmsList()
    }

    /** Re-reads the thread every 3 seconds while the screen lives. */
    fun startSmsRefresh() {
        compositeDisposable += Observable.interval(0, 3, TimeUnit.SECONDS, Schedulers.io())
            .subscribe({ loadSmsList() }, { it.printStackTrace() })
    }

    fun sendSMS(text: String) {
        if (text.isEmpty() || phoneNumber.isEmpty()) return
        try {
            val smsManager = appContext.getSystemService(SmsManager::class.java) ?: SmsManager.getDefault()
            smsManager.sendMultipartTextMessage(phoneNumber, null, smsManager.divideMessage(text), null, null)
        } catch (e: Exception) {
            e.printStackTrace()
            errorSubject.onNext(phoneNumber)
            return
        }
        if (inquiryIdx > 0) {
            compositeDisposable += golfClubRepository.postGolfClubTeeInquiryMessageSingle(
                JsonObject().apply {
                    addProperty("inquiryIdx", inquiryIdx)
                    addProperty("message", text)
                })
                .subscribeOn(Schedulers.io())
                .subscribe({}, { it.printStackTrace() })
        }
        loadSmsList()
    }

    /** Sends the thread read from the device to the server, for the inquiry this screen was opened for. */
    fun uploadSmsList() {
        if (inquiryIdx <= 0) return
        val myPhoneNumber = AgmGlobal.getPhoneNumber(appContext)
        val body = JsonObject().apply {
            addProperty("inquiryIdx", inquiryIdx)
            add("messageList", JsonArray().apply {
                smsListLiveData.value.orEmpty().filter { it.isDate != true }
                    .forEach { add(it.toJsonObject(phoneNumber, myPhoneNumber)) }
            })
        }
        compositeDisposable += golfClubRepository.postGolfClubTeeInquiryMessageListSingle(body)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
    }

    private fun loadSmsList() {
        if (phoneNumber.isEmpty()) return
        val list = mutableListOf<SmsMessage>()
        val digits = phoneNumber.filter { it.isDigit() }
        try {
            appContext.contentResolver.query(
                Uri.parse("content://sms"),
                arrayOf("address", "body", "date", "date_sent", "type"),
                null, null, "date DESC"
            )?.use { c ->
                while (c.moveToNext()) {
                    if (c.getString(0)?.filter { it.isDigit() } != digits) continue
                    list.add(
                        SmsMessage(
                            message = c.getString(1),
                            date = Date(c.getLong(2)),
                            dateSent = c.getLong(3).takeIf { it > 0 }?.let { Date(it) },
                            type = c.getInt(4)
                        )
                    )
                }
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
        smsListLiveData.postValue(list)
    }
}
