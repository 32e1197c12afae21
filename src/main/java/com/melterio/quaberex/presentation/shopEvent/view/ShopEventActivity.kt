/*
 * Shows one shop event: the event id from the launching intent goes to the view model, and the
 * view model's shop event live data drives everything shown. onCreate inflates the binding first,
 * because both initViews and observeShopEvent write to it. Each Rx subscription goes into one
 * shared CompositeDisposable, which onDestroy clears. Tapping an image opens a media viewer over
 * all the event's images. The shop container and the event-list label open shop detail and that
 * shop's event list, and they do so only after an event with a shop id has loaded.
 */
package com.melterio.quaberex.presentation.shopEvent.view

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import adapter.ImageAdapter
import app.base2.BaseActivity
import app.binding.ShopEventBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras

import app.quaberex.util.plusAssign
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import com.melterio.quaberex.presentation.shopEvent.viewModel.ShopEventViewModel
import com.melterio.quaberex.presentation.shopEventList.view.ShopEventListActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Date

class ShopEventActivity : BaseActivity() {
    private lateinit var binding: ShopEventBinding
    val viewModel: ShopEventViewModel by viewModel()
    private val disposables = CompositeDisposable()

    /**
     * Looks up the tapped url in the currently loaded event's images and opens nothing if it is
     * absent. Each url becomes an image item that uses the url for both its fields. The viewer
     * starts at the url's index, so tapping the third of five images starts at index 2.
     */
    private val imageAdapter = ImageAdapter { url ->
        viewModel.shopEventLiveData.value?.let { shopEvent ->
            shopEvent.event_images?.let {
                if(it.contains(url)){
                    MediaActivity.startActivity(this@ShopEventActivity, it.map { RemotePostMediaItem(
                        Type.IMAGE, it, it
                    ) },
                        (it.indexOf(url).takeIf { it >= 0 }) ?: 0
                    )
                }
            }
        }
    }

    private fun observeShopEvent(){
        // Turns the live data into an Rx stream through ClickThrottler.toObservable. Upstream work
        // runs on the io scheduler, but every view update below runs on the main thread.
        disposables += ClickThrottler.toObservable(this, viewModel.shopEventLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A start after now means upcoming, and a past start with an end after now means
                // ongoing. Everything else, including a null start or null end, is shown as ended
                // with the time label hidden.
                val currentDate = Date()
                if(it.event_start?.after(currentDate) == true) {
                    binding.shopEventStatusTextView.text = "예정된 이벤트"
                    binding.shopEventStatusTextView.setTextColor(getColor(R.color.color3fc3b0))
                    binding.leftTimeTextView.visibility = View.GONE
                } else if(it.event_start?.before(currentDate) == true && it.event_end?.after(currentDate) == true){
                    binding.shopEventStatusTextView.text = "진행중인 이벤트"
                    binding.shopEventStatusTextView.setTextColor(getColor(R.color.colorff5f6b))
                    // Whole hours left, using integer division. With 26h30m remaining, leftHours
                    // is 26 and leftMin is 30, the minutes left over after whole hours.
                    val leftHours = ((it.event_end?:Date()).time - currentDate.time) / (1000 * 60 * 60)
                    val leftMin = (((it.event_end?:Date()).time - currentDate.time) % (1000 * 60 * 60)) / (1000 * 60)
                    // With 24 or more hours left, the label is a day count from
                    // AppUtils.calculateDDay. At 5 hours left it reads as hours. At 40 minutes,
                    // leftHours is 0, so it reads as minutes.
                    val label = if((leftHours/24)>0L) {
                        "${AppUtils.calculateDDay(it.event_end?:Date(), currentDate)}일 남음"
                    } else {
                        if(leftHours>0L){
                            "${leftHours}시간 남음"
                        } else {
                            "${leftMin}분 남음"
                        }
                    }
                    binding.leftTimeTextView.text = label
                    binding.leftTimeTextView.visibility = View.VISIBLE
                } else {
                    binding.shopEventStatusTextView.text = "종료된 이벤트"
                    binding.shopEventStatusTextView.setTextColor(getColor(R.color.color9fa6aa))
                    binding.leftTimeTextView.visibility = View.GONE
                }
                binding.shopEventTitleTextView.text = it.title.toString()
                binding.shopEventPeriodTextView.text = AppUtils.convertDateToEventDateTime(it.event_start)+" ~ "+AppUtils.convertDateToEventDateTime(it.event_end)
                binding.shopEventContentTextView.text = it.content ?: ""
                // A null image list leaves the adapter showing its previous list.
                it.event_images?.let { images ->
                    imageAdapter.submitList(images)
                }
                // Splits the comma list and drops trailing empty pieces before mapping each code
                // through AppUtils.getShopType. For example, "a,b," yields two labels.
                val list = (it.shop?.shop_machine_type?.split(",".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                    ?.map { AppUtils.getShopType(it) })
                // Splits on single spaces. A five-part address keeps its last three parts, while a
                // three-part address is kept whole.
                val addressLabels = (it.shop?.shop_address?.split(" ")?:ArrayList())
                // Long addresses skip their first two parts
                val address = (if(addressLabels.size >=4) addressLabels.subList(2, addressLabels.size) else addressLabels).joinToString(" ")
                // With no shop or no machine types, the text starts with " | " before the address.
                binding.machineAndAddressTextView.text = "${list?.joinToString(" | ")?:""} | $address"
                binding.shopNameTextView.text = it.shop?.shop_name ?: ""
            }, {
                it.printStackTrace()
            })
    }

    private fun initViews(){
        binding.quaberexToolBarLayout.toolBarTitleTextView.text = "이벤트 상세"

        val layoutManager = GridLayoutManager(this, 3)
        binding.eventImageRecyclerView.adapter = imageAdapter
        binding.eventImageRecyclerView.layoutManager = layoutManager

        disposables += ClickThrottler.throttleClick(binding.quaberexToolBarLayout.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finish()
            }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(binding.shopDetailContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reads the latest loaded event at click time and passes a fixed
                // "shop_event_detail" string along with the shop id.
                viewModel.shopEventLiveData.value?.shop?.shop_id?.let {
                    ShopDetailActivity.startActivity(this@ShopEventActivity, it, "shop_event_detail")
                }
            }, { it.printStackTrace() })

        disposables += ClickThrottler.throttleClick(binding.shopEventListTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.shopEventLiveData.value?.shop?.shop_id?.let {
                    ShopEventListActivity.startActivity(this@ShopEventActivity, it)
                }
            }, { it.printStackTrace() })

        // A missing extra reads as 0, which is treated as no event, so the screen closes without
        // asking the view model to load anything.
        val shopEventId = intent.getIntExtra(IntentExtras.EDATA_SHOP_EVENT_ID, 0)
        if(shopEventId == 0) {
            finish()
        } else {
            viewModel.initShopEventId(shopEventId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShopEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeShopEvent()
    }

    companion object {
        /**
         * Puts the event id under the same extra key that initViews reads back.
         */
        fun startActivity(activity: Activity, eventId: Int){
            activity.startActivity(
                activity.intentFor<ShopEventActivity>(IntentExtras.EDATA_SHOP_EVENT_ID to eventId)
            )
        }
    }

    override fun onDestroy() {
        // Disposes every click and live-data subscription so none of them touch the views after
        // the activity is destroyed.
        disposables.clear()
        super.onDestroy()
    }
}
