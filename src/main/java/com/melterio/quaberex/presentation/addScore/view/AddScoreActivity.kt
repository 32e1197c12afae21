/*
 * Hosts the screen for adding or editing a round's score record, with its memo, date, shop, up to
 * three photos and rounding members, and returns RESULT_OK to the caller once the view model
 * reports success. The companion starters put the mode, post index, date and score into the launch
 * intent, and setupViews hands those extras to AddScoreViewModel. User actions go to the view
 * model through throttled Rx click streams. View model state comes back through LiveData-backed
 * observables and subjects subscribed in bindViewModel, and those handlers redraw the views. Every
 * subscription goes into one CompositeDisposable, which is cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.addScore.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.MediaAdapter
import app.adapters.ScoreRoundingAdapter
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.LocalPostMediaItem
import com.melterio.quaberex.data.entity.ScoreRoundingMember
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.addScore.viewModel.AddScoreViewModel
import com.melterio.quaberex.presentation.book.bookDetail.view.BookDetailActivity
import app.binding.AddScoreActivityBinding
import app.binding.RequestScoreDeletePopupBinding
import app.binding.ShopAddScoreSelectDateBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.disposables.CompositeDisposable
import locationsearch.LocationSearchDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.jetbrains.anko.toast
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable
import java.util.concurrent.TimeUnit
import com.tedpark.tedpermission.rx2.TedRx2Permission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.internals.AnkoInternals
import com.jakewharton.rxbinding3.view.clicks

class AddScoreActivity : BaseActivity() {

	val viewModel : AddScoreViewModel by viewModel()
	private val disposables = CompositeDisposable()

	val context : Context by inject()

	private lateinit var binding : AddScoreActivityBinding

	/**
	 * Each photo's delete callback passes that photo's uri to the view model, which owns the
	 * selected list; the adapter only redraws it when selectedImageLiveData emits.
	 */
	private val photoAdapter = MediaAdapter(context) { uri -> viewModel.onDeleteImageButtonClicked(uri) }

	private var isLocationChanged = true

	/**
	 * Becomes true once the view model reports a non-empty shop id. From then on the shop-name and
	 * date clicks are dropped by their filters, so a fixed shop's place and date cannot be
	 * changed.
	 */
	private var isShopFixed = false

	private val roundingMemberAdapter = ScoreRoundingAdapter()

	private fun setupViews() {

		binding.uploadedPhotoRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		binding.uploadedPhotoRecyclerView.adapter = photoAdapter

		binding.addPhotoImageView.clipToOutline = true

		binding.roundingMemberRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
		binding.roundingMemberRecyclerView.adapter = roundingMemberAdapter

		val youName = "\ub098"
		// Seeds the member strip with only the current user under a fixed label. Later
		// scoreLiveData emissions replace this list with the record's own roundMembers.
		roundingMemberAdapter.submitList(listOf(ScoreRoundingMember(null, AgmGlobal.getKakaoId(this).toString(), AgmGlobal.getProfileImage(this), youName)))

		disposables += binding.shopNameContainer.clicks()
			.throttleFirst(1500, TimeUnit.MILLISECONDS)
			.filter { !isShopFixed }
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ showLocationDialog() }, { it.printStackTrace() })


			disposables += ClickThrottle.throttleClick(binding.roundingMemberContainer)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({

					// Book detail opens only when the record has a book id, the same condition
					// that shows the add-member button in bindViewModel.
					if (!viewModel.scoreLiveData.value?.bookId.isNullOrEmpty()) {

						BookDetailActivity.startActivityForResult(this, bookDetailLauncher, viewModel.scoreLiveData.value?.bookId ?: "", "score")
					}

				}, { it.printStackTrace() })

		disposables += binding.dateContainer.clicks()
			.throttleFirst(1500, TimeUnit.MILLISECONDS)
			.filter { !isShopFixed } // 고정된 가게일 때는 날짜 변경 못 하도록 제한
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ showCalendarDialog() }, { it.printStackTrace() })

		disposables += ClickThrottle.throttleClick(binding.photoAddContainer)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({

				requestGalleryPermission()

			}, { it.printStackTrace() })

		disposables += ClickThrottle.throttleClick(binding.addButton)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({

				// Drops the last character of the displayed score, the one-character suffix
				// appended in setupViews, so only the score itself reaches the view model. The
				// text must therefore hold at least that suffix.
				var score = binding.scoreTextView.text.subSequence(0, binding.scoreTextView.text.length - 1).toString()
				viewModel.onAddButtonClicked(score , binding.contentEditText.text.toString())

				//analytics
				var shopType = ""
				// The shop type is chosen in order: a shop id on the loaded record gives "book";
				// otherwise a shop name plus a shop id gives "list"; a name alone gives "custom";
				// and nothing gives "blank". For example, a name typed into the location dialog
				// with no id is logged as "custom".
				if(viewModel.scoreLiveData.value?.shopId.isNullOrEmpty().not()){
					shopType = "book"
				}else if(viewModel.shopNameLiveDate.value.isNullOrEmpty().not() && viewModel.shopIdLiveDate.value.isNullOrEmpty().not()){
					shopType = "list"
				}else if(viewModel.shopNameLiveDate.value.isNullOrEmpty().not()){
					shopType = "custom"
				}else{
					shopType = "blank"
				}

				val annotation = binding.contentEditText.text.toString().trim().length > 0
				val photoNumber = (viewModel.selectedImageLiveData.value?.size ?: 0) > 0
				val rounndingNumber = (viewModel.scoreLiveData.value?.roundMembers?.size ?: 0 ) > 0

				// The memo and photo parameters are sent as booleans, while rounding_member is
				// sent as the string form of its boolean.
				AnalyticsTracker.logEvent(this@AddScoreActivity,
					"rounding_score_complete",
					"memo" to annotation,
					"photo" to photoNumber,
					"rounding_member" to rounndingNumber.toString(),
					"rounding_shop_type" to shopType
				)


			}, { it.printStackTrace() })

		disposables += ClickThrottle.throttleClick(binding.backButton)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ finish() }, { it.printStackTrace() })

		disposables += ClickThrottle.throttleClick(binding.deleteButton)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ showDeleteDialog() }, { it.printStackTrace() })

		// The type extra is applied only when it is present; the starters set it to either the
		// edit or the add constant.
		intent.getStringExtra(IntentExtras.EDATA_SCORE_TYPE)?.run {
			viewModel.initType(this)
		}

		viewModel.initTodayCalendarDay(AppUtils.convertDayToDate(intent.getStringExtra(IntentExtras.EDATA_SHOP_DATE)))

		viewModel.initPostIndex(intent.getIntExtra(IntentExtras.EDATA_SCORE_POST_INDEX, 0))

		// The score extra is shown with a one-character suffix. The add-button handler and the
		// calendar subscription both strip that character again before using the number.
		binding.scoreTextView.text = "${intent.getStringExtra(IntentExtras.EDATA_SCORE_SCORE)}\ud0c0"


	}

	/**
	 * Registered as a property initializer, so the launcher exists before the activity starts, as
	 * the result API requires. On RESULT_OK the record is loaded again by its idx, so member
	 * changes made on the book screen come back here.
	 */
	private val bookDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
		if (it.resultCode == Activity.RESULT_OK) {

			viewModel.scoreLiveData.value?.let { score ->
				viewModel.initPostIndex(score.idx ?: 0)
			}
		}
	}



	private fun requestGalleryPermission() {

		// The permission request and the picker form one chain. A denial maps to an empty list, so
		// the existing selection is still passed to onImageSelected unchanged.
		disposables += TedRx2Permission.with(this)
			.setRationaleTitle("앨범 접근 권한이 필요해요")
			.setRationaleMessage("프로님의 멋진 사진과 스코어 기록을\n올리는 데만 사용돼요.")
			.setDeniedTitle("앨범 접근 허용이 필요해요")
			.setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
			.setPermissions(*AppUtils.mediaPermission)
			.request()
			.toObservable()
			.flatMap {
				if (it.isGranted) {
					gun0912.tedbottompicker.TedRxBottomPicker.with(this)
						.setTitle("사진선택")
						.setSelectMaxCount(3 -(viewModel.selectedImageLiveData.value?.size ?: 0))
						.setSelectMaxCountErrorText("최대 ${3 - (viewModel.selectedImageLiveData.value?.size ?: 0)}개 까지 선택 가능합니다!")
						.setCompleteButtonText("완료")
						.setEmptySelectionText("미선택")
						.showCameraTile(false)
						.showGalleryTile(true)
						.setPreviewMaxCount(10000)
						.showMultiImage()
						.toObservable()
				} else {
					io.reactivex.Observable.just(emptyList<Uri>())
				}
			}
			.map {
				// appends to the list held by the live data
				val list = viewModel.selectedImageLiveData.value ?: arrayListOf()
				// Adds the new uris to the list object held by selectedImageLiveData itself, then
				// hands that same instance to onImageSelected.
				list.addAll(it.map { LocalPostMediaItem(Type.IMAGE, null, it, null) })
				list
			}
			.filter { it != null }
			.subscribe({
				viewModel.onImageSelected(it)
			}, {
				it.printStackTrace()
			})

	}


	private fun showLocationDialog() {

		// The shop name always goes to the view model. The change flag is set only when the dialog
		// returned a non-empty address.
		val listener = { address : String? , shopName : String ->
			viewModel.onLocationSelected(address, shopName)
			if(address.isNullOrEmpty().not()){

				isLocationChanged = true
			}
		}

		LocationSearchDialog.newInstance(listener).show(supportFragmentManager, "LocationSelect")
	}

	private fun showDeleteDialog() {

		val binding = RequestScoreDeletePopupBinding.inflate(LayoutInflater.from(this))
		val builder = AlertDialog.Builder(this)
			.setView(binding.root)

		val alertDialog = builder.create()

		binding.yesButtonOnRequestPopup.setOnClickListener {

			viewModel.onDeleteButtonClicked()

			alertDialog.dismiss()
		}

		binding.noButtonOnRequestPopup.setOnClickListener {

			alertDialog.dismiss()
		}

		alertDialog.show()

		alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
		// Sizes the dialog to 328 by 165 dp after show(); the transparent background lets the
		// popup layout's own shape show through.
		alertDialog.window?.setLayout(AppUtils.convertDpToPixel(328f, this), AppUtils.convertDpToPixel(165f, this))
	}

	private fun showCalendarDialog() {

		val dialog = BottomSheetDialog(this)

		val binding = ShopAddScoreSelectDateBinding.inflate(LayoutInflater.from(this))
		val view = binding

		view.calendarView.state()
			.edit()
			.setMaximumDate(CalendarDay.today())
			.commit()
		view.calendarView.setWeekDayFormatter(ArrayWeekDayFormatter(resources.getTextArray(R.array.strings_week_day)))
		view.calendarView.setTitleFormatter { day -> resources.getTextArray(R.array.strings_month)[day.month] }
		// Opens on the date already chosen, or on today when none is set.
		view.calendarView.selectedDate = viewModel.calendarDayLiveData.value ?: CalendarDay.today()
		view.calendarView.currentDate = viewModel.calendarDayLiveData.value ?: CalendarDay.today()
		view.calendarView.setTitleAnimationOrientation(1)
		view.calendarView.setLeftArrowMask(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bt_calendar_arrow_left_new))
		view.calendarView.setRightArrowMask(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.bt_calendar_arrow_right_new))

		view.calendarView.setOnDateChangedListener { materialCalendarView, date, select ->

			if (select) {

				viewModel.onDateSelected(date)

				// The listener is removed before dismissing so that a later selection change
				// cannot call onDateSelected a second time.
				binding.calendarView.setOnDateChangedListener(null)
				dialog.dismiss()
			}
		}

		view.exitButton.setOnClickListener {
			dialog.dismiss()
		}

		dialog.window?.setBackgroundDrawableResource(R.color.transparent)
		dialog.setContentView(view.root)
		dialog.show()
	}

	private fun bindViewModel() {

		// Each LiveData stream is subscribed on io and observed on the main thread, so view
		// updates run on the UI thread.
		disposables += ClickThrottle.toObservable(this, viewModel.shopNameLiveDate)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				binding.shopNameTextView.text = viewModel.shopNameLiveDate.value ?: ""

			}, { it.printStackTrace() })

		disposables += ClickThrottle.toObservable(this, viewModel.shopIdLiveDate)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// A non-empty shop id locks the shop: it sets isShopFixed and hides the date and
				// shop-name buttons. An empty id changes nothing, and the lock is never turned
				// off.
				it?.run {
					if(it.isNotEmpty()){
						isShopFixed = true
						binding.dateButton.visibility = View.GONE
						binding.shopNameButton.visibility = View.GONE
						binding.shopNameButton.visibility = View.GONE

					}

				}
			}, { it.printStackTrace() })

		// toVisibleObservable turns the progress flag into a visibility value that is applied to
		// the progress overlay.
		disposables += viewModel.progressSubject
			.subscribeOn(Schedulers.io())
			.toVisibleObservable()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ binding.progressContainer.visibility = it },
				{ it.printStackTrace() })

		disposables += ClickThrottle.toObservable(this, viewModel.scoreLiveData)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// Each score emission overwrites the memo field and the member list with the
				// record's values. Memo text the user has typed is replaced whenever the record is
				// pushed again.
				binding.contentEditText.setText(it.memo ?: "")
				roundingMemberAdapter.submitList(it.roundMembers)

				if(!it.bookId.isNullOrEmpty()){
					binding.addRoundingMemberButton.visibility = View.VISIBLE

				}else{
					binding.addRoundingMemberButton.visibility = View.GONE

				}
			}, { it.printStackTrace() })


		// Only a true result closes the screen, passing RESULT_OK back to the launcher that
		// started it; false results are ignored.
		disposables += viewModel.resultSubject
			.subscribeOn(Schedulers.io())
			.filter { it }
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				setResult(Activity.RESULT_OK)
				this@AddScoreActivity.finish()
			}, { it.printStackTrace() })

		disposables += viewModel.toastSubject
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				toast(it)

			}, { it.printStackTrace() })
		disposables += ClickThrottle.toObservable(this, viewModel.calendarDayLiveData)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				// The label is built from the CalendarDay fields with one added to the month. Each
				// date change also asks the view model to build the score again from the displayed
				// score without its suffix.
				binding.dateTextView.text = "${it.year}\ub144 ${it.month + 1}\uc6d4 ${it.day}\uc77c"

				val score = binding.scoreTextView.text
				viewModel.createScore( "${score.subSequence(0, binding.scoreTextView.text.length - 1)}")

			}, { it.printStackTrace() })

		disposables += ClickThrottle.toObservable(this, viewModel.selectedImageLiveData)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({

				photoAdapter.setItemList(it)

				when(it.size){
					// Hides the add button at exactly three photos, the same cap used by the
					// picker.
					3 -> binding.addNewPhotoButton.visibility = View.GONE
					else -> binding.addNewPhotoButton.visibility = View.VISIBLE
				}

			}, { it.printStackTrace() })
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		binding = AddScoreActivityBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// Subscriptions are set up before setupViews pushes the intent extras into the view model.
		bindViewModel()
		setupViews()
	}

	companion object {

		/**
		 * Edit mode passes the post index and the score, but no date.
		 */
		fun startActivity(
			activity: Activity,
			launcher: ActivityResultLauncher<Intent>,
			postIndex : Int = 0,
			score : String = ""
		) {
			val intent = AnkoInternals.createIntent(activity, AddScoreActivity::class.java, arrayOf(
				IntentExtras.EDATA_SCORE_TYPE to IntentExtras.EDATA_SCORE_EDIT,
				IntentExtras.EDATA_SCORE_POST_INDEX to postIndex,
				IntentExtras.EDATA_SCORE_SCORE to score))

			launcher.launch(intent)
		}


		/**
		 * Add mode passes the score and a date string; the date reaches initTodayCalendarDay
		 * through convertDayToDate.
		 */
		fun startActivity(
			activity: Activity,
			launcher: ActivityResultLauncher<Intent>,
			score: String,
			date : String = ""
		) {
			val intent = AnkoInternals.createIntent(activity, AddScoreActivity::class.java, arrayOf(
				IntentExtras.EDATA_SCORE_TYPE to IntentExtras.EDATA_SCORE_ADD,
				IntentExtras.EDATA_SHOP_DATE to date,
				IntentExtras.EDATA_SCORE_SCORE to score))

			launcher.launch(intent)
		}
	}

	override fun onDestroy() {
		// clear() disposes every pending subscription, so no stream can touch the views of a
		// destroyed activity.
		disposables.clear()
		super.onDestroy()
	}
}
