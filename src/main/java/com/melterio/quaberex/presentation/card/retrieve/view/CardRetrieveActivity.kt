/*
 * Shows the user's saved payment cards and lets them add a card, link Naver, Toss or Kakao
 * payment, set a default card, rename a card or delete one. onCreate subscribes to the view
 * model's subjects first and then wires the throttled button clicks. onResume reloads the card
 * list, and each emitted list updates the adapter, the Kakao button, the empty-state popup and the
 * finish-after-add check. For Toss and Kakao, the view model answers with a URI or URL that this
 * screen opens. Every subscription goes into one CompositeDisposable, which is cleared in
 * onDestroy.
 */
package com.melterio.quaberex.presentation.card.retrieve.view

import app.card.CardListAdapter
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.ActivityCardRetrieveBinding
import app.binding.CardMoreBinding
import app.binding.ConfirmDeleteCardBinding
import app.binding.EditCardNicknameBinding
import app.quaberex.util.plusAssign
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.addNaverPaymentWebView.AddNaverPaymentWebViewActivity
import com.melterio.quaberex.presentation.card.add.view.CardAddActivity
import com.melterio.quaberex.presentation.card.retrieve.viewModel.CardRetrieveViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import com.sendbird.uikit.utils.SoftInputUtils
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable

class CardRetrieveActivity : BaseActivity() {

    val context: Context by inject()
    val viewModel: CardRetrieveViewModel by viewModel()
    private val disposables = CompositeDisposable()
    private lateinit var binding: ActivityCardRetrieveBinding
    /**
     * True when the activity is rebuilt from saved state, so the open-type intent extra is acted
     * on only once and not again after a configuration change.
     */
    private var isRecreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRecreated = savedInstanceState != null
        binding = ActivityCardRetrieveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The result is set to OK up front, so leaving through the back button or system back also
        // reports RESULT_OK to a launcher.
        setResult(RESULT_OK)
        observeViewModel()
        setUpViews()
    }

    override fun onResume() {
        super.onResume()
        // The list reloads on every resume, so cards added in CardAddActivity or a payment screen
        // appear when the user returns here.
        viewModel.loadCardList()
    }

    /**
     * Lazy, so the adapter is built on first use in observeViewModel or setUpViews. The first
     * callback makes a card the default, and the trailing lambda opens the options sheet with the
     * card's id, nickname and edit flag.
     */
    private val cardListAdapter by lazy {
        CardListAdapter(
            defaultCallBack = { viewModel.onDefaultButtonClicked(it) }
        ) { cardId, cardNickName, enabledEdit ->
            showCardOptionsDialog(cardId, cardNickName, enabledEdit)
        }
    }

    private fun setUpViews(){
        binding.cardRecyclerView.adapter = cardListAdapter
        binding.cardRecyclerView.layoutManager = LinearLayoutManager(this)
        val popupText = "첫 카드 등록시 1,000원 쿠폰 즉시 발급!"
        // The map key is a substring of popupText, paired with an empty argument list and a bold
        // span for AppUtils.setSpanTextWithMap.
        val replaceMap = mapOf("1,000원 쿠폰" to (listOf<Any>() to AppUtils.getBoldSpan(this)))
        binding.popupTextView.text = AppUtils.setSpanTextWithMap(popupText, replaceMap)
        // Tapping the no-card popup hides it. Each button click is throttled and delivered on the
        // main thread, and any error is only printed.
        val disposableNoCardPopupClick = ClickThrottle.throttleClick(binding.noCardPopupContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::hideNoCardPopup, Throwable::printStackTrace)
        disposables += disposableNoCardPopupClick

        val disposableNaverClick = ClickThrottle.throttleClick(binding.addNaverContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openNaverPayment, Throwable::printStackTrace)

        val disposableTossBillingClick =
            ClickThrottle.throttleClick(binding.addTossContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onTossBillingClick, Throwable::printStackTrace)

        val disposableKakaoBillingClick =
            ClickThrottle.throttleClick(binding.addKakaoContainer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onKakaoBillingClick, Throwable::printStackTrace)

        val disposableAddCardClick = ClickThrottle.throttleClick(binding.addCardContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openAddCard, Throwable::printStackTrace)

        val disposableBackButtonClick = ClickThrottle.throttleClick(binding.backButtonOnCardRetrieve)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::closeActivity, Throwable::printStackTrace)

        disposables += disposableNaverClick
        disposables += disposableTossBillingClick
        disposables += disposableKakaoBillingClick
        disposables += disposableAddCardClick
        disposables += disposableBackButtonClick

        // This runs on the first onCreate only, after the subscriptions are set up. A null or unknown type
        // does nothing, so the plain list is shown.
        intent.getStringExtra(IntentExtras.EDATA_CARD_RETRIEVE_OPEN_TYPE)?.takeIf { !isRecreated }?.let { type ->
            when(type){
                "card" -> {
                    startActivity<CardAddActivity>()
                }
                "toss" -> {
                    viewModel.onAddTossBilling()
                }
                "kakao" -> {
                    viewModel.onAddKakaoBilling()
                }
                "naver" -> {
                    startActivity<AddNaverPaymentWebViewActivity>()
                }
            }
        }
    }

    /**
     * The argument is the throttled click value and is ignored. The popup fades out over 1000 ms,
     * then becomes INVISIBLE, so it keeps its layout space.
     */
    private fun hideNoCardPopup(t: Any) {
        AlphaAnimation(1f, 0f).apply {
                    duration = 1000
                }.let {
                    binding.noCardPopupContainer.animation = it
                }
        binding.noCardPopupContainer.visibility = View.INVISIBLE
    }

    private fun openNaverPayment(t: Any) {
        startActivity<AddNaverPaymentWebViewActivity>()
    }

    private fun onTossBillingClick(any: Any) {
        viewModel.onAddTossBilling()
    }

    private fun onKakaoBillingClick(any: Any) {
        viewModel.onAddKakaoBilling()
    }

    private fun openAddCard(any: Any) {
        startActivity<CardAddActivity>()
    }

    private fun closeActivity(any: Any) {
        finish()
    }

    private fun observeViewModel(){

        // Compares each card list with the previous one; finishes once a card was added, if the caller asked for it
        val disposableCardCount = viewModel.cardListSubject
            .buffer(2, 1)
            .map { it[0] to it[1] }
            .subscribe({ cardLists ->
                if (intent.getBooleanExtra(IntentExtras.EDATA_CARD_RETRIEVE_NEED_TO_FINISH_AFTER_CARD_ADDED, false)
                    && cardLists.first.size < cardLists.second.size) {
                    // buffer(2, 1) pairs each list with the one before it. For example, lists of
                    // sizes 0 then 1 give the pair (0, 1), so the screen finishes when the extra
                    // is true. A first list on its own forms no pair.
                    setResult(RESULT_OK)
                    finish()
                }
            }) {
            it.printStackTrace()
        }
        disposables += disposableCardCount

        // Every card list replaces the adapter's items on the main thread.
        val disposableCardList = viewModel.cardListSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cardListAdapter.setItem(it) }){
            it.printStackTrace()
        }
        disposables += disposableCardList
        // Naver's container visibility follows openNaverLiveData, observed with this activity as
        // lifecycle owner and mapped to a View visibility value by toVisibleObservable.
        val disposableVisibility = ClickThrottle.toObservable(this, viewModel.openNaverLiveData)
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({ visible ->
                binding.addNaverContainer.visibility = visible
            },{
                it.printStackTrace()
            })
        disposables += disposableVisibility

        val disposableCardListSubject = viewModel.cardListSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                            // The Kakao button is hidden once any card has channel code "kakao" or
                            // "KAKAO". A null code is treated as an empty string, so it never
                            // matches, and other casings such as "Kakao" do not match either.
                            cardList ->
                            if (cardList.map { it.paymentTxChannelCd ?: "" }.contains("kakao") || cardList.map { it.paymentTxChannelCd ?: "" }.contains("KAKAO")){
                                binding.addKakaoContainer.visibility = View.GONE
                            }else{
                                binding.addKakaoContainer.visibility = View.VISIBLE
                            }
                        },{
                it.printStackTrace()
            })
        disposables += disposableCardListSubject

        val disposableCardNumSubject = viewModel.cardListSubject.subscribeOn(Schedulers.io())
            .map { it.size }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ num ->
                if (num>0) {
                    binding.noCardTextView.visibility = View.GONE
                    binding.noCardPopupContainer.visibility = View.INVISIBLE
                } else {
                    binding.noCardTextView.visibility = View.VISIBLE
                    AlphaAnimation(0f, 1f).apply {
                        duration = 1000
                    }.let { animation ->
                        binding.noCardPopupContainer.animation = animation
                    }
                    binding.noCardPopupContainer.visibility = View.VISIBLE
                }
            }, {
                it.printStackTrace()
            })
        disposables += disposableCardNumSubject


        // The progress overlay follows progressSubject, mapped to a visibility value by
        // toVisibleObservable.
        val disposableProgressSubject = viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn (AndroidSchedulers.mainThread())
            .subscribe ({ visibility ->
                binding.progressContainer.visibility = visibility
            }, {it.printStackTrace()})
        disposables += disposableProgressSubject

        // Each Toss URI from the view model is opened with ACTION_VIEW, so whichever installed app
        // handles that URI receives it.
        val disposableTossUri = viewModel.tossUriSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uri ->
                val viewIntent = Intent(Intent.ACTION_VIEW)
                viewIntent.data = Uri.parse(uri)
                // If no app handles the URI, startActivity throws. The error is printed here, so
                // this subscription stays active for later Toss URIs.
                try {
                    startActivity(viewIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }, {
                it.printStackTrace()
            })
        disposables += disposableTossUri

        // Each Kakao URL opens in WebViewActivity. The extra keys are plain strings here, so they
        // must match the keys WebViewActivity reads.
        val disposableKakaoUrlSubject = viewModel.kakaoUrlSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url ->
                startActivity(
                    intentFor<WebViewActivity>(
                        "EDATA_WEB_URL" to url,
                        "EDATA_TITLE" to "카카오페이 등록",
                        "URL_TYPE" to "internal"
                    )
                )
            }, {
                it.printStackTrace()
            })
        disposables += disposableKakaoUrlSubject

    }


    /**
     * A bottom sheet pre-filled with the current nickname. The save button ignores input that is
     * blank after trimming and keeps the sheet open; otherwise it sends the trimmed name to the
     * view model and closes.
     */
    private fun showNicknameDialog(cardId : String, oldNickname : String){
        val dialog = BottomSheetDialog(this, R.style.DialogStyle)
        val view = EditCardNicknameBinding.inflate(layoutInflater)
        view.nickNameEditText.setText(oldNickname)
        view.exitButton.setOnClickListener {
            dialog.dismiss()
            SoftInputUtils.hideSoftKeyboard(view.nickNameEditText)
        }
        view.editNickNameButton.setOnClickListener {
            val nickname = view.nickNameEditText.text.toString().trim()
            if (nickname.isNotEmpty()){
                viewModel.onEditCardNickNameClicked(cardId,nickname)
                SoftInputUtils.hideSoftKeyboard(view.nickNameEditText)
                dialog.dismiss()
            }
        }
        dialog.run {
            window?.setBackgroundDrawableResource(R.color.transparent)
            setContentView(view.root)
            show()
        }
        // The keyboard is requested after the sheet is shown, and the cursor is placed after the
        // existing nickname.
        SoftInputUtils.showSoftKeyboard(view.nickNameEditText)
        view.nickNameEditText.setSelection(view.nickNameEditText.text.length)
    }

    /**
     * Asks for confirmation before deleting. Only the yes button calls the view model; no simply
     * closes the dialog.
     */
    private fun showDeleteDialog(cardId : String){
        val view = ConfirmDeleteCardBinding.inflate(layoutInflater)
        val dialog = MaterialAlertDialogBuilder(this, R.style.RoundedAlertDialogStyle)
            .setView(view.root)
            .create()
        view.noButton.setOnClickListener {
            dialog.dismiss()
        }
        view.yesButton.setOnClickListener {
            viewModel.onDeleteButtonClicked(cardId)
            dialog.dismiss()
        }
        dialog.show()
        // The background and the 328 x 165 dp size are applied after show(), once the dialog
        // window has been created.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(AppUtils.convertDpToPixel(328f, applicationContext), AppUtils.convertDpToPixel(165f, applicationContext))
    }

    /**
     * The options sheet for one card. Edit appears only when enabledEdit is true. Edit and delete
     * open their own dialog first, then dismiss this sheet, so the two never stay open together.
     */
    internal fun showCardOptionsDialog(cardId : String, cardNickName : String, enabledEdit : Boolean){
        val dialog = BottomSheetDialog(this)
        val view = CardMoreBinding.inflate(layoutInflater)
        view.cardNameTextView.text = cardNickName
        view.editButton.visibility = if (enabledEdit) View.VISIBLE else View.GONE
        view.editButton.setOnClickListener {
            showNicknameDialog(cardId,cardNickName)
            dialog.dismiss()
        }
        view.deleteButton.setOnClickListener {
            showDeleteDialog(cardId)
            dialog.dismiss()
        }
        view.exitButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.run {
            window?.setBackgroundDrawableResource(R.color.transparent)
            setContentView(view.root)
            show()
        }
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
         * start this screen. No result is returned this way.
         */
        fun startActivity(context: Context) {
            val intent = context.intentFor<CardRetrieveActivity>()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * openType is handled in setUpViews: "card", "toss", "kakao" or "naver" starts that flow
         * right away, and null or any other value shows just the list. needToFinish set to true
         * makes the screen close with RESULT_OK once the card count grows.
         */
        fun startActivityForResult(
            launcher: ActivityResultLauncher<Intent>,
            activity: Activity,
            openType : String? = null,
            needToFinish : Boolean? = false
        ){
            launcher.launch(
                activity.intentFor<CardRetrieveActivity>(
                    IntentExtras.EDATA_CARD_RETRIEVE_OPEN_TYPE to openType,
                    IntentExtras.EDATA_CARD_RETRIEVE_NEED_TO_FINISH_AFTER_CARD_ADDED to needToFinish
                )
            )
        }
    }

    override fun onDestroy() {
        // Clearing disposes every subscription, so no callback touches the binding or starts an
        // activity after destruction.
        disposables.clear()
        super.onDestroy()
    }
}
