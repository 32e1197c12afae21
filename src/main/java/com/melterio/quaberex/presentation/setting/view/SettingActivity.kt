/*
 * Shows a member's profile settings and lets the user edit them: photo, name, nickname, birthday,
 * score, statement, phone, area and two visibility switches. The edited values go to
 * SettingViewModel.submitCurrentData. onCreate subscribes to the view model's streams before it
 * asks for the member info, so the first values land in views that are already bound. Every Rx
 * subscription goes into one CompositeDisposable, which onDestroy clears. Child screens report
 * back through three result launchers. validateAndSubmit reads its values back out of the views,
 * so placeholder texts and the "타" score suffix are part of what it parses and checks.
 */
package com.melterio.quaberex.presentation.setting.view

import text.ui.TextAdapter
import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.gun0912.tedpermission.rx2.TedRx2Permission
import com.jakewharton.rxbinding3.view.scrollChangeEvents
import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChangeEvents
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.createSimpleProfile.view.CreateSimpleProfileActivity
import com.melterio.quaberex.presentation.joinAreaList.view.JoinAreaListActivity
import com.melterio.quaberex.presentation.phoneCerti.view.PhoneCertiActivity
import com.melterio.quaberex.presentation.profileScoreForm.view.ProfileScoreFormActivity
import com.melterio.quaberex.presentation.resign.view.ResignActivity
import com.melterio.quaberex.presentation.setting.viewModel.SettingViewModel
import app.binding.ActivitySettingBinding
import app.binding.BirthdaySelectBinding
import app.binding.ProfileSettingEditBottomSheetBinding
import app.binding.ResignBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import gun0912.tedbottompicker.TedRxBottomPicker
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras
import app.quaberex.util.plusAssign
import app.quaberex.util.toVisibleObservable

/**
 * A single screen whose state lives partly in SettingViewModel and partly in the text of its own
 * views.
 */
class SettingActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingBinding
    /**
     * Obtained lazily through Koin's viewModel delegate, so the instance survives configuration
     * changes.
     */
    val viewModel: SettingViewModel by viewModel()
    private val disposables = CompositeDisposable()
    /**
     * Injected by Koin and not read anywhere in this class.
     */
    val context: Context by inject()
    /**
     * Resolved on first use, which is the first shake of an invalid field.
     */
    private val vibrator by lazy { getSystemService(Context.VIBRATOR_SERVICE) as Vibrator }

    /**
     * The Activity Result API needs launchers registered before the activity is started, so all
     * three are created as field initializers.
     */
    private val scoreFormLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onScoreFormResult(result)
    }

    private val createProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onProfileCreated(result)
    }

    private val phoneCertiLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onPhoneCertiResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Observers are bound before loadMemberInfo, so the member data it loads reaches
        // subscribers that already exist.
        bindObservers()
        bindClicks()
        viewModel.loadMemberInfo()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops every stream, including picker and permission
        // flows, from touching the views after teardown.
        disposables.clear()
        super.onDestroy()
    }

    private fun bindClicks() {
        // Each click stream is passed through ClickThrottle and observed on the main thread,
        // because finish and activity launches must run there.
        disposables += ClickThrottle.throttleClick(binding.backButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ finish() }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.phoneTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Launched for a result, so a successful phone certification reloads the member
                // info in onPhoneCertiResult.
                phoneCertiLauncher.launch(intentFor<PhoneCertiActivity>())
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.joinAreaContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Not started through a launcher, so no result comes back here; the area text only
                // changes through areaListLiveData.
                JoinAreaListActivity.startActivity(this, "profile")
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.nextButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                validateAndSubmit()
            }, Throwable::printStackTrace)

        // Both refresh views request a random nickname, and the name arrives later through
        // nickNameSubject.
        disposables += ClickThrottle.throttleClick(binding.refreshButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.loadRandomNickName()
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.refreshIconImageView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.loadRandomNickName()
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.editButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showPhotoOptions()
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.birthDayEditText)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showBirthdayPicker()
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.scoreTextView)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The current score is recovered from the view text: "72타" becomes 72, while the
                // prompt text shown when no score exists fails toIntOrNull and opens the form with
                // null.
                ProfileScoreFormActivity.startActivityForResult(this, scoreFormLauncher, binding.scoreTextView.text.toString().replace("타", "").toIntOrNull())
            }, Throwable::printStackTrace)

        disposables += ClickThrottle.throttleClick(binding.resignContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The analytics event is logged before the confirmation sheet opens, so it is
                // recorded even if the user backs out.
                AnalyticsTracker.logEvent(this, "resign_click")
                showResignSheet()
            }, Throwable::printStackTrace)

        val subj = BehaviorSubject.create<Any>()
        disposables += binding.scrollView.scrollChangeEvents().subscribe({ item ->
            subj.onNext(item)
        }, Throwable::printStackTrace)
    }

    private fun bindObservers() {
        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, Throwable::printStackTrace)

        disposables += viewModel.progressSubject.subscribeOn(Schedulers.io()).toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ progressVisible ->
                binding.progressBar.visibility = progressVisible
            }, Throwable::printStackTrace)

        // Member data refreshes the photo, birthday, score and name together. The photo falls back
        // to an AppUtils drawable chosen by mem_id when no thumbnail exists.
        disposables += ClickThrottle.toObservable(this, viewModel.memberLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ member ->
                Glide.with(this)
                    .load(member.profile_image_thumbnail ?: AppUtils.getQuaberexLogoIdByUserId(this, member.mem_id))
                    .apply(RequestOptions.centerCropTransform())
                    .into(binding.userProfileImageView)

                val birthday = member.mem_birth
                // "00000000" and empty are both treated as having no birthday. The example text is
                // then written into the field as real text, and showBirthdayPicker and
                // validateAndSubmit have to cope with it.
                if (birthday != "00000000" && !birthday.isNullOrEmpty()) {
                    binding.birthDayEditText.setText(AppUtils.setSpanText(birthday, birthday, AppUtils.getColorSpan(this, R.color.color0f0f0f)))
                } else {
                    binding.birthDayEditText.setText(AppUtils.setSpanText("ex)19901105", "ex)19901105", AppUtils.getColorSpan(this, R.color.color0f0f0f)))
                }

                val score = member.score
                // When there is no score, the prompt replaces the number. validateAndSubmit later
                // parses that prompt as 0, so it fails the range check.
                if (!score.isNullOrEmpty()) {
                    binding.scoreTextView.setText(AppUtils.setSpanText(score + "타", score + "타", AppUtils.getColorSpan(this, R.color.color415fce)))
                } else {
                    binding.scoreTextView.setText(AppUtils.setSpanText("평균 타수를 입력해주세요", "평균 타수를 입력해주세요", AppUtils.getColorSpan(this, R.color.color9fa6aa)))
                }

                binding.nameEditText.setText(member.mem_name)
            }, Throwable::printStackTrace)

        // A newly chosen image is loaded with IMMEDIATE priority. When its URL is empty, the
        // fallback drawable is keyed by the id from AgmGlobal rather than by the member's mem_id.
        disposables += ClickThrottle.toObservable(this, viewModel.profileImageLiveData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ imageUrl ->
                Glide.with(this)
                    .load(if (!imageUrl.isNullOrEmpty()) imageUrl else AppUtils.getQuaberexLogoIdByUserId(this, AgmGlobal.getKakaoId(this)))
                    .apply(RequestOptions.centerCropTransform())
                    .priority(Priority.IMMEDIATE)
                    .into(binding.userProfileImageView)
            }, Throwable::printStackTrace)

        disposables += binding.nickNameEditText.textChangeEvents()
            .subscribe({
                onNicknameTextChanged()
            }, Throwable::printStackTrace)

        // Only IME_ACTION_DONE is handled: the keyboard is hidden and focus is dropped. Other
        // editor actions pass through untouched.
        disposables += binding.nickNameEditText.editorActions()
            .subscribe({ actionId ->
                if (actionId?.toInt() == EditorInfo.IME_ACTION_DONE) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.nickNameEditText.windowToken, 0)
                    binding.nickNameEditText.clearFocus()
                }
            }, Throwable::printStackTrace)

        // This stream and nickNameSubject both write into nickNameEditText, so whichever emits
        // last decides the shown nickname.
        disposables += viewModel.kakaoNickNameObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ name ->
                binding.nickNameEditText.setText(name)
            }, Throwable::printStackTrace)

        disposables += viewModel.quaberexPublicObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isPublic ->
                binding.profilePublicSwitch.isChecked = isPublic
            }, Throwable::printStackTrace)

        disposables += viewModel.quaberexScorePublicObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isPublic ->
                binding.profileScorePublicSwitch.isChecked = isPublic
            }, Throwable::printStackTrace)

        // An empty number shows an example in grey; otherwise the number is highlighted.
        disposables += viewModel.quaberexPhoneNumberObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ phone ->
                if (phone.length > 0) {
                    binding.phoneTextView.setText(AppUtils.setSpanText(phone, phone, AppUtils.getColorSpan(this, R.color.color415fce)))
                } else {
                    binding.phoneTextView.setText(AppUtils.setSpanText("ex)01012345678", "ex)01012345678", AppUtils.getColorSpan(this, R.color.color9fa6aa)))
                }
            }, Throwable::printStackTrace)

        disposables += viewModel.quaberexStatementObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ statement ->
                binding.statementEditText.setText(statement.trim())
            }, Throwable::printStackTrace)

        // When the number is not certified, the prompt overwrites whatever the phone stream wrote.
        // If this emits after a number arrived, the number is replaced; if it emits first, the
        // number stays.
        disposables += viewModel.quaberexPhoneNumberCertiObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ certified ->
                if (certified) {
                    binding.phoneTextView.setTextColor(Color.parseColor("#0f0f0f"))
                } else {
                    binding.phoneTextView.text = "연락처를 등록해주세요"
                    binding.phoneTextView.setTextColor(Color.parseColor("#80878c"))
                }
            }, Throwable::printStackTrace)

        // The cursor moves to the end of the new nickname and focus is cleared, so the keyboard
        // does not come up for a generated name.
        disposables += viewModel.nickNameSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ nickName ->
                binding.nickNameEditText.setText(nickName)
                binding.nickNameEditText.setSelection(binding.nickNameEditText.length())
                binding.nickNameEditText.clearFocus()
            }, Throwable::printStackTrace)

        // Tapping the photo opens the options only when the loaded member has a profile_image,
        // while editButton opens them unconditionally. The filter reads the LiveData before the
        // switch to the main thread.
        disposables += ClickThrottle.throttleClick(binding.userProfileImageView)
            .filter { viewModel.memberLiveData.value?.profile_image != null }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showPhotoOptions() }, Throwable::printStackTrace)

        // AreaNameJoiner turns the area list into the text shown in areaTextView.
        disposables += ClickThrottle.toObservable(this, viewModel.areaListLiveData)
            .subscribeOn(Schedulers.io())
            .map(AreaNameJoiner)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ text ->
                binding.areaTextView.text = text
            }, Throwable::printStackTrace)
    }

    private fun onNicknameTextChanged() { }

    /**
     * Only an OK result that carries data counts. A missing score extra leaves "" and shows only
     * the "타" suffix. setResult(RESULT_OK) tells the caller that something changed.
     */
    private fun onScoreFormResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK && result.data != null) {
            val data = result.data
            val score = data?.getStringExtra(IntentExtras.EDATA_SCORE) ?: ""
            binding.scoreTextView.setText(AppUtils.setSpanText(score + "타", score + "타", AppUtils.getColorSpan(this, R.color.color0f0f0f)))
            setResult(RESULT_OK)
        }
    }

    /**
     * The member info is reloaded rather than updated in place, so the member observer redraws the
     * photo and fields.
     */
    private fun onProfileCreated(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            viewModel.loadMemberInfo()
        }
    }

    private fun onPhoneCertiResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            viewModel.loadMemberInfo()
        }
    }

    /**
     * The sheet offers two paths: pick an album photo, which goes through permission, then picker,
     * then onImageSelected, or open CreateSimpleProfileActivity with the current image URL, or ""
     * when none is set.
     */
    private fun showPhotoOptions() {
        val dialog = BottomSheetDialog(this)
        val sheetBinding = ProfileSettingEditBottomSheetBinding.inflate(layoutInflater)
        sheetBinding.selectPhotoButton.setOnClickListener {
            pickAlbumImage()
            dialog.dismiss()
        }
        sheetBinding.defaultImageButton.setOnClickListener {
            createProfileLauncher.launch(
                intentFor<CreateSimpleProfileActivity>(IntentExtras.EDATA_MEMBER_PROFILE to (viewModel.profileImageLiveData.value ?: ""))
            )
            dialog.dismiss()
        }
        // The window background is made transparent, so the sheet's own layout decides its visible
        // shape.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(sheetBinding.root)
        dialog.show()
    }

    private fun showResignSheet() {
        val dialog = BottomSheetDialog(this)
        val sheetBinding = ResignBottomSheetBinding.inflate(layoutInflater)
        // The three notice lines are shown through a TextAdapter list in a vertical RecyclerView.
        sheetBinding.resignNoticeRecyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = TextAdapter()
        adapter.submitList(
            listOf(
                "회원 탈퇴 시, 즉시 탈퇴 처리가 되며 향후 재가입은 가능합니다",
                "탈퇴 후에는 개인정보와 포인트가 삭제되며 복구가 불가합니다",
                "포인트 사용 어뷰징을 막기 위한 최소한의 기록을 보관하며 위반시 제재가 들어갑니다"
            )
        )
        sheetBinding.resignNoticeRecyclerView.adapter = adapter

        sheetBinding.laterButton.setOnClickListener { dialog.dismiss() }
        sheetBinding.resignButton.setOnClickListener {
            // Started without a launcher, so nothing on this screen reacts to the outcome of
            // resigning.
            startActivity<ResignActivity>()
            dialog.dismiss()
        }
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(sheetBinding.root)
        dialog.show()
    }

    /**
     * The picker is pre-filled from the field text and writes back to it only when save is
     * pressed.
     */
    private fun showBirthdayPicker() {
        val dialogBinding = BirthdaySelectBinding.inflate(layoutInflater)
        val dialog = AlertDialog.Builder(this).setView(dialogBinding.root).create()
        // An empty listener makes the root clickable, so taps on the dialog's own background are
        // consumed there.
        dialogBinding.root.setOnClickListener { }

        val birthday = binding.birthDayEditText.text
        // Substrings are read as yyyyMMdd. "19901105" becomes init(1990, 10, 5) because DatePicker
        // months are zero-based. Parts that fail to parse fall back to 1990, 12 and 5.
        if (!birthday.isNullOrEmpty() && birthday != "00000000" && birthday.toString() != "ex)19901105") {
            dialogBinding.birthDayPicker.init(
                birthday.subSequence(0, 4).toString().toIntOrNull() ?: 1990,
                (birthday.subSequence(4, 6).toString().toIntOrNull() ?: 12) - 1,
                birthday.subSequence(6, 8).toString().toIntOrNull() ?: 5
            ) { _, _, _, _ -> }
        }

        dialogBinding.birthDaySaveTextView.setOnClickListener { applyBirthday(dialogBinding, dialog) }

        // Window sizing comes after show(), because the dialog window gets its layout when it is
        // shown and would otherwise override these values.
        dialog.show()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout is visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog.window?.setLayout(AppUtils.convertDpToPixel(328F, this), AppUtils.convertDpToPixel(264F, this))
    }

    private fun applyBirthday(dialogBinding: BirthdaySelectBinding, dialog: AlertDialog) {
        // The month index is shifted back to 1-based and zero-padded: year 1990, month index 10
        // and day 5 become "19901105".
        val selectedBirthday = "${"%4d".format(dialogBinding.birthDayPicker.year)}${"%02d".format(dialogBinding.birthDayPicker.month + 1)}${"%02d".format(dialogBinding.birthDayPicker.dayOfMonth)}"
        binding.birthDayEditText.setText(
            AppUtils.setSpanText(selectedBirthday, selectedBirthday, AppUtils.getColorSpan(this, R.color.color415fce))
        )
        dialog.dismiss()
    }

    /**
     * Each field is checked independently, so every invalid title is marked and shaken in one pass
     * before isValid decides whether anything is sent.
     */
    private fun validateAndSubmit() {
        var isValid = true

        if (binding.nameEditText.text.toString().trim().isNotEmpty()) {
            binding.nameTitleTextView.text = "이름"
        } else {
            binding.nameTitleTextView.text = AppUtils.setSpanText("이름*", "*", AppUtils.getColorSpan(this, R.color.colorff5f6b))
            shake(binding.nameTitleTextView)
            isValid = false
        }

        if (binding.nickNameEditText.text.toString().trim().isNotEmpty()) {
            binding.nickNameTitleTextView.text = "닉네임"
        } else {
            binding.nickNameTitleTextView.text = AppUtils.setSpanText("닉네임*", "*", AppUtils.getColorSpan(this, R.color.colorff5f6b))
            shake(binding.nickNameTitleTextView)
            isValid = false
        }

        if (binding.statementEditText.text.toString().trim().isNotEmpty()) {
            binding.introduceNoticeTextView.text = "자기소개"
        } else {
            binding.introduceNoticeTextView.text = AppUtils.setSpanText("자기소개*", "*", AppUtils.getColorSpan(this, R.color.colorff5f6b))
            shake(binding.introduceNoticeTextView)
            isValid = false
        }

        val birthday = binding.birthDayEditText.text
        // An empty field counts as valid here; only non-empty text must match yyyyMMdd with a year
        // from 1900 to 2099. Because of the ^ anchor, "ex)19901105" fails while "19901105" passes.
        if ((birthday.isNullOrEmpty() || Regex("^(19[0-9][0-9]|20\\d{2})(0[0-9]|1[0-2])(0[1-9]|[1-2][0-9]|3[0-1])\$").containsMatchIn(binding.birthDayEditText.text)).not()) {
            binding.birthDayNoticeTextView.text = AppUtils.setSpanText("생년월일*", "*", AppUtils.getColorSpan(this, R.color.colorff5f6b))
            shake(binding.birthDayNoticeTextView)
            isValid = false
        } else {
            binding.birthDayNoticeTextView.text = "생년월일"
        }

        // The "타" suffix is stripped before parsing. "72타" gives 72 and passes; the prompt text
        // gives 0 and fails. Accepted values run from 50 to 144 inclusive.
        val score = binding.scoreTextView.text.toString().replace("타", "").toIntOrNull() ?: 0
        if (binding.scoreTextView.text.isNullOrEmpty() || score < 50 || score > 144) {
            binding.scoreNoticeTextView.text = AppUtils.setSpanText("평균 타수*", "*", AppUtils.getColorSpan(this, R.color.colorff5f6b))
            shake(binding.scoreNoticeTextView)
            isValid = false
        } else {
            binding.scoreNoticeTextView.text = "평균 타수"
        }

        if (isValid) {
            // Trimmed view text is sent. The score loses its "타" suffix, and the birthday goes as
            // the raw yyyyMMdd text.
            viewModel.submitCurrentData(
                binding.nameEditText.text.toString().trim(),
                binding.nickNameEditText.text.toString().trim(),
                binding.profilePublicSwitch.isChecked,
                binding.profileScorePublicSwitch.isChecked,
                binding.scoreTextView.text.toString().trim().replace("타", ""),
                binding.statementEditText.text.toString().trim(),
                binding.birthDayEditText.text.toString().trim()
            )
            // The result is set as soon as submission is requested, without waiting for the view
            // model's outcome.
            setResult(RESULT_OK)
        }
    }

    private fun shake(view: View) {
        // A 100 ms one-shot vibration at amplitude 50, on the 1 to 255 scale, comes with the
        // wobble of the title.
        vibrator.vibrate(VibrationEffect.createOneShot(100, 50))
        // The view's horizontal offset swings with shrinking amplitude over 300 ms and ends at 0,
        // so it always returns to its original place.
        ObjectAnimator.ofFloat(
            view,
            "translationX",
            0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
        ).setDuration(300).start()
    }

    /**
     * Each call builds a new permission request and adds its own subscription to disposables.
     */
    private fun pickAlbumImage() {
        val permission = TedRx2Permission.with(this)
            .setRationaleTitle("앨범 접근 권한이 필요해요")
            .setRationaleMessage("프로님의 멋진 사진을\n올리는 데만 사용돼요.")
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .setPermissions(*AppUtils.getMediaPermission())
            .request()
            .toObservable()

        // A denied permission becomes an empty Maybe, so nothing reaches onImageSelected. A
        // granted one opens a single-choice gallery picker without a camera tile, and an empty URI
        // string is filtered out before the view model sees it.
        disposables += permission.flatMapMaybe { result ->
            if (!result.isGranted) return@flatMapMaybe Maybe.empty<Uri>()
            TedRxBottomPicker.with(this)
                .setSelectMaxCount(1)
                .setTitle("사진선택")
                .setCompleteButtonText("완료")
                .setEmptySelectionText("미선택")
                .showGalleryTile(true)
                .showCameraTile(false)
                .setPreviewMaxCount(10000)
                .show()
                .toMaybe()
        }.filter { uri -> uri.toString().isNotEmpty() }
            .subscribe({ uri -> viewModel.onImageSelected(uri) }, Throwable::printStackTrace)
    }

}
