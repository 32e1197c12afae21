/*
 * Runs the card registration screen, where the user enters a card number, an expiry, two password
 * digits and either a six-digit birth date or a business number. Text watchers and RxBinding
 * streams reformat each field as it changes and move focus on once a field is full. They also
 * recompute the submit button's selected state and report each edit to CardAddViewModel by field
 * code. The view model's streams drive the spinner, toasts, per-field error marks, the banner list
 * and a success result that closes the screen. Every subscription goes into one
 * CompositeDisposable that onDestroy clears.
 */
package com.melterio.quaberex.presentation.card.add.view

import app.quaberex.util.plusAssign
import app.ui.list.BannerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.base2.BaseActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.presentation.bannerWebView.view.BannerWebViewActivity
import com.melterio.quaberex.presentation.card.add.viewModel.CardAddViewModel
import io.reactivex.disposables.CompositeDisposable
import org.jetbrains.anko.toast
import app.binding.CardAddBinding
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.opensooq.pluto.listeners.OnItemClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.ClickThrottle as ClickThrottler
import app.quaberex.util.IntentExtras
import app.quaberex.util.toVisibleObservable

class CardAddActivity : BaseActivity() {

    private lateinit var binding: CardAddBinding
    /**
     * Context injected through Koin; it is read only by the analytics call in the banner click
     * handler.
     */
    val context: Context by inject()
    val viewModel: CardAddViewModel by viewModel()
    /**
     * Holds every Rx subscription made in observeViewModel and setupViews, so one clear in
     * onDestroy stops them all.
     */
    private val disposables = CompositeDisposable()
    var cardTextTemp: MutableList<Char> = ArrayList()

    // 사업자번호를 000 00 00000 형식으로 공백 구분
    val companyCardWatcher: TextWatcher = object : TextWatcher {
        // Set in onTextChanged to true when the change replaced or removed characters (before !=
        // 0). afterTextChanged then strips a separator instead of inserting one.
        var isDelete = false
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            isDelete = before != 0
        }

        override fun afterTextChanged(s: Editable?) {
            val dateString = s.toString()
            val dateLength = dateString.length
            val formattedDate = StringBuilder(dateString)

            if (dateLength > 0) {
                // Lengths 4 and 7 are the points where a digit has just landed after a group.
                // Typing turns 1234 into 123 4, then 123 456 into 123 45 6, so ten digits end at
                // 12 characters. Deleting from 123 4 leaves 123 plus a space (length 4), and the
                // trailing space is removed.
                if (dateLength == 4 || dateLength == 7) {
                    if (isDelete) {
                        formattedDate.deleteCharAt(dateLength - 1)
                    } else {
                        formattedDate.insert(dateLength - 1, " ")
                    }
                    // setText re-enters this watcher. The new length (5 or 8 after an insert, 3 or
                    // 6 after a delete) is not a trigger length, so no second reformat happens.
                    // The cursor is then put back at the end.
                    binding.birthDayInputEditText.setText(formattedDate)
                    binding.birthDayInputEditText.setSelection(binding.birthDayInputEditText.text?.length ?: 0)
                }
            }
            // Runs on every change, not only when reformatting, so the button follows the field's
            // length.
            updateSubmitButtonState()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CardAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // observeViewModel already uses bannerAdapter. That is safe to call here because property
        // initializers run when the activity is constructed, before onCreate.
        observeViewModel()
        setupViews()
    }

    //Rx 구독 설정
    private fun observeViewModel() {
        // Subscribes on the IO scheduler and observes on the main thread because every handler
        // touches views; the streams below use the same pattern. The value from
        // toVisibleObservable is written straight into the container's visibility.
        disposables += viewModel.progressSubject
            .subscribeOn(Schedulers.io())
            .toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ visibleType ->
                binding.progressContainer.visibility = visibleType
            }, Throwable::printStackTrace)

        disposables += viewModel.cardAddSuccessSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                // Only true sets the OK result and closes the screen.
                if (success) {
                    // RESULT_OK reaches the launcher passed to startActivityForResult. A false
                    // emission is ignored and the screen stays open.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }, Throwable::printStackTrace)

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                toast(message)
            }, Throwable::printStackTrace)

        disposables += ClickThrottler.toObservable(this, viewModel.bannerListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The adapter is rebuilt on each emission: it is cleared, refilled in list order
                // and then refreshed with one full notify. An empty list hides the whole banner
                // container.
                bannerAdapter.clear()
                it.forEachIndexed { i, banner -> bannerAdapter.add(i, banner) }
                bannerAdapter.notifyDataSetChanged()

                binding.bannerContainer.visibility = if (it.size == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }, Throwable::printStackTrace)

        // Positions 1 to 4 stand for card number, validity, birth date and password, the same
        // codes the text listeners send to onErrorEditStarted. Every position is visited, so a
        // field absent from the list has its mark cleared. A single space is a non-null error,
        // which marks the field without message text.
        disposables += ClickThrottler.toObservable(this, viewModel.errorListLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ errorList ->
                (1..4).forEach { position ->
                    if (errorList.contains(position)) {
                        when (position) {
                            1 -> {
                                binding.cardNumberEditText.error = " "
                            }
                            2 -> {
                                binding.cardValidityEditText.error = " "
                            }
                            3 -> {
                                binding.birthDayEditText.error = " "
                            }
                            4 -> {
                                binding.passwordEditText.error = " "
                            }
                        }
                    } else {
                        when (position) {
                            1 -> {
                                // A null error removes the mark.
                                binding.cardNumberEditText.error = null
                            }
                            2 -> {
                                binding.cardValidityEditText.error = null
                            }
                            3 -> {
                                binding.birthDayEditText.error = null
                            }
                            4 -> {
                                binding.passwordEditText.error = null
                            }
                        }
                    }
                }
            }, Throwable::printStackTrace)
    }

    /**
     * The button's selected state serves as its enabled flag, and the submit click handler checks
     * it. Lengths count formatted characters. The card number needs 18 or more (15 digits plus
     * three spaces; 16 digits give 19) and the validity needs 5 (two digits, slash, two digits).
     * The password needs 2. The last field needs 6 for a personal card or 12 for a company card
     * (ten digits plus two spaces).
     */
    private fun updateSubmitButtonState() {
        val isPersonalCard = binding.personalCardImageView.isSelected
        val birthDayMaxLength = if (isPersonalCard) 6 else 12
        val isSubmitEnabled = (binding.cardNumberTextInputEditText.text?.length ?: 0) >= 18 &&
            binding.cardValidityInputEditText.text?.length == 5 &&
            binding.passwordInputEditText.text?.length == 2 &&
            binding.birthDayInputEditText.text?.length == birthDayMaxLength
        binding.submitButton.isSelected = isSubmitEnabled
    }

    private fun setupViews() {
        //inquiry에서 왔을 경우 '등록하고 결제하기' 버튼으로 변경
        val isNewRegisterCardFromCostUsage = intent.getStringExtra(IntentExtras.EDATA_SOURCE) == "inquiry"
        // Only the extra value inquiry picks the alternate label. A missing extra gives null and
        // the default label.
        if (isNewRegisterCardFromCostUsage) {
            binding.submitButton.text = "등록하고 결제하기"
        } else {
            binding.submitButton.text = "카드 등록하기"
        }

        // Personal card is the default, which matches the six-character filter appended next. The
        // company watcher is not attached at this point.
        binding.personalCardImageView.isSelected = true
        // 6자리 생년월일 적용
        binding.birthDayInputEditText.filters += InputFilter.LengthFilter(6)

        binding.cardNumberEditText.requestFocus()

        // Posting with a one-second delay runs the scroll after layout. It scrolls down by the
        // scroll view's own height.
        binding.scrollView.postDelayed({
            binding.scrollView.smoothScrollTo(0, binding.scrollView.height)
        }, 1000L)
        val inputMethodManager = (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
        // Asks for the soft keyboard on the card number input, with no flags.
        inputMethodManager.showSoftInput(binding.cardNumberTextInputEditText, 0)

        //배너 설정
        binding.bannerView.create(
            bannerAdapter,
            lifecycle = lifecycle
        )
        binding.bannerView.duration = 3000L
        // Banners advance every 3000 ms, and the page indicator is hidden.
        binding.bannerView.startAutoCycle(
            3000L,
            true
        )
        binding.bannerView.setIndicatorVisibility(false)

        // Groups the card number in fours. Length 5, 10 or 15 means a character has just landed
        // after a full group. Typing the fifth digit turns 12345 into 1234 5. Deleting the digit
        // after a space leaves 1234 plus a space, and that trailing space is removed. The
        // re-entrant setText yields length 6 or 4, not a multiple of five, so it does not reformat
        // again.
        binding.cardNumberTextInputEditText.addTextChangedListener(object : TextWatcher {
            var isDelete = false
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isDelete = before != 0
            }

            override fun afterTextChanged(s: Editable?) {
                val string: MutableList<Char> = s.toString().toMutableList()
                val textLength = string.size
                if (textLength > 0) {
                    if (textLength % 5 == 0) {
                        if (isDelete) {
                            string.removeAt(index = textLength - 1)
                        } else {
                            string.add(index = textLength - 1, element = ' ')
                        }
                        val chars = string.joinToString(separator = "")
                        binding.cardNumberTextInputEditText.setText(chars)
                        binding.cardNumberTextInputEditText.setSelection(binding.cardNumberTextInputEditText.text?.length ?: 0)
                    }
                }
                // textLength is the length before any reformat. 19 is four groups of four plus
                // three spaces, and it moves focus to the expiry field.
                if (textLength == 19) {
                    binding.cardValidityInputEditText.requestFocus()
                }
                updateSubmitButtonState()
                // Tells the view model that field code 1 was edited.
                viewModel.onErrorEditStarted(errorCode = 1)
            }
        })
        // Uses the same scheme as the card number, with a slash after two digits. Typing the third
        // digit turns 123 into 12/3, and deleting back to 12/ drops the slash. Length 5 then moves
        // focus to the password.
        binding.cardValidityInputEditText.addTextChangedListener(object : TextWatcher {
            var isDelete = false
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isDelete = before != 0
            }

            override fun afterTextChanged(s: Editable?) {
                val string: MutableList<Char> = s.toString().toMutableList()
                val textLength = string.size
                if (textLength > 0) {
                    if (textLength % 3 == 0) {
                        if (isDelete) {
                            string.removeAt(index = textLength - 1)
                        } else {
                            string.add(index = textLength - 1, element = '/')
                        }
                        val chars = string.joinToString(separator = "")
                        binding.cardValidityInputEditText.setText(chars)
                        binding.cardValidityInputEditText.setSelection(binding.cardValidityInputEditText.text?.length ?: 0)
                    }
                }
                if (textLength == 5) {
                    binding.passwordInputEditText.requestFocus()
                }
                updateSubmitButtonState()
                viewModel.onErrorEditStarted(errorCode = 2)
            }
        })

        // 생년월일 6자리 또는 사업자번호 입력 완료 시 닉네임으로 포커스 이동
        disposables += RxTextView.afterTextChangeEvents(binding.birthDayInputEditText).subscribe({
            // The card type is read on every change, so switching type changes the target length
            // without resubscribing.
            val birthDayLength = it.editable()?.length ?: 0
            val isPersonal = binding.personalCardImageView.isSelected

            if (isPersonal) {
                if (birthDayLength == 6) {
                    binding.nickNameInputEditText.requestFocus()
                }
            } else {
                if (birthDayLength == 12) {
                    binding.nickNameInputEditText.requestFocus()
                }
            }
        }, Throwable::printStackTrace)

        // 비밀번호 2자리 입력 시 생년월일로 포커스 이동
        disposables += RxTextView.afterTextChangeEvents(binding.passwordInputEditText).subscribe({
            if (it.editable()?.length == 2) {
                binding.birthDayInputEditText.requestFocus()
            }
            updateSubmitButtonState()
            // Field code 4 is the password.
            viewModel.onErrorEditStarted(errorCode = 4)
        }, Throwable::printStackTrace)

        // 생년월일/사업자번호 입력 시 에러 제거 및 버튼 상태 업데이트
        disposables += RxTextView.afterTextChangeEvents(binding.birthDayInputEditText).subscribe({
            // This is a second subscription on the birth date field, separate from the focus one
            // above, and both run on each change. Field code 3 is the birth date or business
            // number.
            updateSubmitButtonState()
            viewModel.onErrorEditStarted(errorCode = 3)
        }, Throwable::printStackTrace)
        disposables += ClickThrottler.throttleClick(binding.submitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A tap while the button is not selected does nothing. The card fields are sent
                // with their separators, and the nickname is sent trimmed as corporation.
                if (binding.submitButton.isSelected) {
                    viewModel.onCardAddSubmitButtonClicked(
                        cardNumber = binding.cardNumberTextInputEditText.text.toString(),
                        cardValidity = binding.cardValidityInputEditText.text.toString(),
                        password = binding.passwordInputEditText.text.toString(),
                        birthday = binding.birthDayInputEditText.text.toString(),
                        corporation = binding.nickNameInputEditText.text?.toString()?.trim()
                    )
                }
            }, Throwable::printStackTrace)


        disposables += ClickThrottler.throttleClick(binding.backButtonOnCardAdd)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Finishes without setting a result, so the launcher gets the activity's default
                // canceled result.
                finish()
            }, Throwable::printStackTrace)

        // 개인카드 선택
        disposables += ClickThrottler.throttleClick(binding.personalCardContainer)
            .filter { !binding.personalCardImageView.isSelected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The filter drops taps while this option is already selected, so the field is not
                // cleared again for nothing.
                binding.personalCardImageView.isSelected = true
                binding.companyCardImageView.isSelected = false
                // 6자리 생년월일 적용
                binding.birthDayInputEditText.filters = arrayOf(InputFilter.LengthFilter(6))
                binding.birthDayTextView.text = "생년월일 6자리"
                binding.birthDayInputEditText.hint = "YYMMDD"
                // The field is cleared while the company watcher is still attached. An empty
                // string is below its trigger lengths, so nothing is reformatted.
                binding.birthDayInputEditText.setText("")
                updateSubmitButtonState()
                binding.birthDayInputEditText.removeTextChangedListener(companyCardWatcher)
            }, Throwable::printStackTrace)

        // 회사카드 선택
        disposables += ClickThrottler.throttleClick(binding.companyCardContainer)
            .filter { !binding.companyCardImageView.isSelected }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.personalCardImageView.isSelected = false
                binding.companyCardImageView.isSelected = true

                // 12 allows ten digits plus the two spaces the company watcher inserts.
                binding.birthDayInputEditText.filters = arrayOf(InputFilter.LengthFilter(12))
                binding.birthDayTextView.text = "사업자번호"
                binding.birthDayInputEditText.hint = "사업자번호 10자리"
                binding.birthDayInputEditText.setText("")
                updateSubmitButtonState()
                // The watcher is added after clearing and removed when switching back. With the
                // filter preventing repeat selection, it is attached only while the company option
                // is chosen.
                binding.birthDayInputEditText.addTextChangedListener(companyCardWatcher)
            }, Throwable::printStackTrace)
    }


    /**
     * Links containing the checked substring open outside the app through ACTION_VIEW with
     * FLAG_ACTIVITY_NEW_TASK. Other non-empty links open in BannerWebViewActivity, and a null or
     * empty link opens nothing. The click is logged in every case. The name is converted with
     * toString, so it becomes the text null when the item is null.
     */
    private val bannerAdapter = BannerAdapter(ArrayList(), object : OnItemClickListener<Banner> {
        override fun onItemClicked(item: Banner?, position: Int) {
            // forms.gle 링크인 경우 외부 브라우저로 바로 이동
            if (item?.link?.contains("forms.gle") == true) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.link))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } else if (item?.link?.isNotEmpty() == true) {
                BannerWebViewActivity.startActivity(this@CardAddActivity, item.name, item.link)
            }
            AnalyticsTracker.logEvent(
                context,
                "banner_click",
                "name" to item?.name.toString(),
                "type" to "card_register"
            )
        }
    })

    companion object {
        fun startActivityForResult(activity: AppCompatActivity, launcher: ActivityResultLauncher<Intent>) {
            // Builds an explicit intent for this screen and launches it through the caller's
            // launcher, whose callback later receives RESULT_OK on success.
            launcher.launch(AnkoInternals.createIntent(activity, CardAddActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Disposes every subscription in the container before the views are torn down, so no
        // view-model or view callback runs afterwards.
        disposables.clear()
        super.onDestroy()
    }
}
