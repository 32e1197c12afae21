/*
 * Lets the user pick people to share a booking with, from the device address book, Kakao Talk
 * friends and recent contacts, and then submit that selection. onCreate builds the views,
 * subscribes to the view model's streams and checks the intent extras. It then loads the Kakao
 * friends, asks for READ_CONTACTS permission and loads the phone contacts on the io scheduler,
 * passing each source to the view model. Selecting items, typing a search and sharing all go
 * through the view model. Its subjects and live data drive the two lists, the selected count, the
 * toasts and the final result.
 */
package com.melterio.quaberex.presentation.contact.view

import app.contacts2.ContactAdapter
import adapter.SelectedContactAdapter
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.quaberex.util.plusAssign
import com.jakewharton.rxbinding2.widget.RxTextView
import com.kakao.sdk.auth.rx.RxAuthOperations
import com.kakao.sdk.talk.TalkApiClient
import com.kakao.sdk.talk.rx
import com.melterio.quaberex.data.entity.Contact
import com.melterio.quaberex.data.entity.ContactItem
import com.melterio.quaberex.data.entity.KakaoContact
import com.melterio.quaberex.data.entity.RecentContact
import com.melterio.quaberex.data.entity.RoundingMember
import com.melterio.quaberex.presentation.contact.viewModel.ContactViewModel
import com.tedpark.tedpermission.rx2.TedRx2Permission
import app.binding.ContactBinding
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.toast
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras

@SuppressLint("SetTextI18n")
class ContactActivity : BaseActivity() {

    companion object {
        val EDATA_SELECTED_CONTACT_LIST = "EDATA_SELECTED_CONTACT_LIST"
        val EDATA_MEMBER_COUNT = "EDATA_MEMBER_COUNT"

        val REQUEST_CODE_CONTACT = 842

        /**
         * Starts this screen through the caller's ActivityResultLauncher, so the RESULT_OK set
         * after a successful share comes back to that launcher's callback. bookId is required,
         * because onCreate finishes at once when it is null or empty. shopId is optional.
         */
        fun startActivity(
            activity: BaseActivity,
            launcher: ActivityResultLauncher<Intent>,
            memberCount: Int,
            selectedContactList: List<RoundingMember>,
            bookId: String,
            shopId: String
        ) {
            launcher.launch(
                activity.intentFor<ContactActivity>(
                    EDATA_MEMBER_COUNT to memberCount,
                    EDATA_SELECTED_CONTACT_LIST to selectedContactList,
                    IntentExtras.EDATA_BOOK_ID to bookId,
                    IntentExtras.EDATA_SHOP_ID to shopId
                )
            )
        }

    }

    private lateinit var binding : ContactBinding
    val context : Context by inject<Context>()
    val viewModel : ContactViewModel by viewModel<ContactViewModel>()
    private val disposables = CompositeDisposable()

    /**
     * Both checks use the same rule. The items must be the same concrete class and share a
     * non-empty key: the phone for Contact and RecentContact, and the id for KakaoContact. For
     * example, two KakaoContacts with id "7" match. Two Contacts whose phones are both empty never
     * match, so the diff treats them as a removal plus an insertion.
     */
    val diffCallBack : DiffUtil.ItemCallback<ContactItem> = object : DiffUtil.ItemCallback<ContactItem>() {
        override fun areItemsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
            if (oldItem.javaClass.name != newItem.javaClass.name) return false
            if (oldItem is Contact && newItem is Contact) {
                if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
            }
            if (oldItem is KakaoContact && newItem is KakaoContact) {
                if (!oldItem.id.isNullOrEmpty() && oldItem.id == newItem.id) return true
            }
            if (oldItem is RecentContact && newItem is RecentContact) {
                if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
            }
            return false
        }

        override fun areContentsTheSame(oldItem: ContactItem, newItem: ContactItem): Boolean {
            if (oldItem.javaClass.name != newItem.javaClass.name) return false
            if (oldItem is Contact && newItem is Contact) {
                if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
            }
            if (oldItem is KakaoContact && newItem is KakaoContact) {
                if (!oldItem.id.isNullOrEmpty() && oldItem.id == newItem.id) return true
            }
            if (oldItem is RecentContact && newItem is RecentContact) {
                if (!oldItem.phone.isNullOrEmpty() && oldItem.phone == newItem.phone) return true
            }
            return false
        }
    }

    /**
     * A tap in the main list and a remove tap in the selected strip both call
     * updateSelectedContact. The selected state therefore lives only in the view model and comes
     * back through selectedContactListLiveData. The injected context is read here while the fields
     * are set up, which works because its delegate is declared above.
     */
    private val contactAdapter : ContactAdapter = ContactAdapter(
        context = context,
        itemCallBack = {
            viewModel.updateSelectedContact(contactItem = it)
        }
    )

    private val selectedContactAdapter : SelectedContactAdapter = SelectedContactAdapter(
        context = context, diffCallback = diffCallBack,
        onRemoveSelectedContact = {
            viewModel.updateSelectedContact(it)
        }
    )

    @SuppressLint("Range")
    private fun queryContacts(activity: ContactActivity) : List<Triple<String?, String?, String?>> {
        val list : ArrayList<Triple<String?, String?, String?>> = ArrayList()
        // The query keeps only rows whose MIMETYPE is the phone item type. A contact with two
        // numbers therefore yields two triples with the same name.
        val phones: Cursor? = activity.contentResolver.query(ContactsContract.Data.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts.DISPLAY_NAME,  /*이름*/
                ContactsContract.CommonDataKinds.Phone.NUMBER,  /*전화번호*/
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI /*사진*/
            ), ContactsContract.Data.MIMETYPE + " = ?",
            arrayOf(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE),
            ContactsContract.Contacts.DISPLAY_NAME
        )

        // A null cursor leaves the list empty. On an empty cursor moveToFirst leaves it after the
        // last row, so the loop body never runs.
        phones?.let {
            phones.moveToFirst()
            while (phones.isAfterLast == false) {
                // Indexes 0, 1 and 2 follow the order of the projection above. Reordering that
                // array would swap the fields in each triple.
                val contact = Triple<String?, String?, String?>(
                    phones.getString(0),
                    phones.getString(1),
                    phones.getString(2)
                )
                list.add(contact)
                phones.moveToNext()
            }
            phones.close()
        }
        return list
    }

    private fun loadContacts() {
        // The query runs on the io scheduler and initContact runs on the main thread. If the query
        // fails, the error is only printed, and the view model never gets the contact list.
        disposables += Single.fromCallable {
            queryContacts(
                activity = this
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.initContact(it)
            }, {
                it.printStackTrace()
            })
    }

    private fun loadKakaoFriends() {
        // retryWhen passes each failure of the friends call to this function from the Kakao auth
        // helpers. That function decides whether the call is subscribed again. Any error that
        // still reaches subscribe is reported to the view model as null friends.
        val incrementalAuthorizationRequiredFlowable = RxAuthOperations.instance.incrementalAuthorizationRequired(this)
        disposables += TalkApiClient.rx.friends()
            .retryWhen {
                incrementalAuthorizationRequiredFlowable(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ friends ->
                viewModel.initKakaoFriends(kakaoFriends = friends)
            }, {
                viewModel.initKakaoFriends(kakaoFriends = null)
            })
    }

    private fun requestContactPermission() {
        // Whether access is granted or denied, the view model gets a contact result: the loaded
        // list, or null. Only an error in the permission stream itself leaves initContact
        // uncalled.
        disposables += TedRx2Permission.with(this)
            .setRationaleTitle("주소록 접근 권한이 필요해요")
            .setRationaleMessage("주소록에서 라운딩 멤버를\n등록하는 데만 사용돼요.")
            .setDeniedTitle("주소록 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 주소록 접근을 허용해주세요.")
            .setPermissions(android.Manifest.permission.READ_CONTACTS)
            .request()
            .subscribe({
                if (it.isGranted) {
                    loadContacts()
                }
                else {
                    viewModel.initContact(null)
                }
            }, {
                it.printStackTrace()
            })
    }


    private fun bindObservables() {

        // toMutableList gives submitList a new list instance on every emission. ListAdapter skips
        // a list that is the same instance as the current one. The same list also marks the
        // selected rows in the main list and sets the count and the share button state.
        disposables += ClickThrottle.toObservable(this, viewModel.selectedContactListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                selectedContactAdapter.submitList(it)
                contactAdapter.updateSelectedItemList(it)
                binding.selectedContactRecyclerView.visibility = if (it.size > 0) View.VISIBLE else View.GONE
                if (it.size > 0) {
                    binding.selectedCountTextView.text = it.size.toString()
                    binding.selectedCountTextView.visibility = View.VISIBLE
                }
                else {
                    binding.selectedCountTextView.visibility = View.GONE
                }

                // The share click handler filters on this selected flag, so sharing only works
                // while at least one contact is selected.
                binding.shareTextView.isSelected = it.size > 0
            }, {
                it.printStackTrace()
            })

        // contactItemListSubject has two subscribers. This one submits each emission to the main
        // adapter. The next one scrolls back to the top.
        disposables += viewModel.contactItemListSubject
            .subscribeOn(Schedulers.io())
            .map { it.toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                contactAdapter.submitList(it)
            }, {
                it.printStackTrace()
            })

        disposables += viewModel.contactItemListSubject
            .subscribeOn(Schedulers.io())
            .delay(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                binding.contactRecyclerView.scrollToPosition(0)
            }, {
                it.printStackTrace()
            })

        disposables += viewModel.toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                toast(it)
            }, {
                it.printStackTrace()
            })

        // Each result emission shows the completion toast, then sets RESULT_OK with no data intent
        // and closes the screen.
        disposables += viewModel.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(
                    this,
                    "예약 내역 공유 완료!\n이제 친구들도 매장 후기를 작성할 수 있어요.",
                    Toast.LENGTH_LONG
                ).show()
                setResult(Activity.RESULT_OK)
                finish()
            }, {
                it.printStackTrace()
            })
    }

    private fun setupRecyclerViews() {
        this.binding.contactRecyclerView.layoutManager = LinearLayoutManager(this)
        this.binding.contactRecyclerView.adapter = contactAdapter
        // With no item animator, selection changes redraw the rows without change animations.
        this.binding.contactRecyclerView.itemAnimator = null
        this.binding.selectedContactRecyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        this.binding.selectedContactRecyclerView.adapter = selectedContactAdapter
        this.disposables += ClickThrottle.throttleClick(this.binding.deleteSearchTextOnContact)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                this.binding.editTextOnContact.setText("")
            }, {
                it.printStackTrace()
            })

        // afterTextChangeEvents emits the current text as soon as it is subscribed. This handler
        // therefore first runs during setup, with an empty query. After that it runs on every edit
        // and refreshes all three sources from the view model.
        this.disposables += RxTextView.afterTextChangeEvents(this.binding.editTextOnContact)
            .subscribe({
                if (it.editable().toString().count() == 0) {
                    this.viewModel.onTextChanged(query = "")
                    this.binding.deleteSearchTextOnContact.visibility = View.GONE
                }
                else {
                    this.viewModel.onTextChanged(query = it.editable().toString())
                    this.binding.deleteSearchTextOnContact.visibility = View.VISIBLE
                }
                viewModel.updateKakaoFriends()
                viewModel.updateContacts()
                viewModel.updateRecentContacts()
            }, {
                it.printStackTrace()
            })

        this.disposables += RxTextView.editorActionEvents(this.binding.editTextOnContact)
            .subscribe({
                // The trimmed text is searched on either a hardware Enter key event or the
                // keyboard's search action.
                if (it.keyEvent() != null && it.keyEvent()!!.keyCode == KeyEvent.KEYCODE_ENTER
                    || it.actionId() == EditorInfo.IME_ACTION_SEARCH
                ) {
                    val keyword = binding.editTextOnContact.text.toString().trim()
                    viewModel.search(keyword)
                }
            }, {
                it.printStackTrace()
            })


        this.disposables += ClickThrottle.throttleClick(this.binding.shareContainer)
            .subscribeOn(AndroidSchedulers.mainThread())
            .filter { this.binding.shareTextView.isSelected }
            .subscribe({
                this.viewModel.share()
            }, {
                it.printStackTrace()
            })

        this.disposables += ClickThrottle.throttleClick(this.binding.backButton)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.finish() }, {
                it.printStackTrace()
            })
    }

    /**
     * The two setup calls run first, so every subscription and click handler exists before the
     * view model receives its book id, selection and data loads.
     */
    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContactBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerViews()
        bindObservables()

        val bookId = intent.getStringExtra(IntentExtras.EDATA_BOOK_ID)
        // finish() does not end onCreate, so with a missing book id onCreate returns here and
        // the remaining init calls, the Kakao load and the permission request are skipped.
        if (bookId.isNullOrEmpty()) {
            toast("잘못된 접근입니다.")
            finish()
            return
        }
        else {
            viewModel.initBookId(bookId)
        }


        // API 33 and above use the typed getParcelableArrayListExtra overload, and older versions
        // use the deprecated one. A missing extra becomes an empty list.
        viewModel.initSelectedContact(
            selectedContactList = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra(
                EDATA_SELECTED_CONTACT_LIST, RoundingMember::class.java
                )
            }
            else {
                intent.getParcelableArrayListExtra<RoundingMember>(EDATA_SELECTED_CONTACT_LIST)
            }) ?: ArrayList<RoundingMember>()
        )
        // A missing member count becomes 0. The shop id is passed on only when the extra is
        // present.
        viewModel.initMemberCount(memberCount = intent.getIntExtra(EDATA_MEMBER_COUNT, 0))
        intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)?.let {
            viewModel.initShopId(shopId = it)
        }

        // The Kakao friends load and the permission request start in parallel. Each one reports
        // its result to the view model on its own, in whichever order they finish.
        loadKakaoFriends()
        requestContactPermission()
        viewModel.initRecentFriends()
    }

    override fun onDestroy() {
        // clear disposes every subscription made in this class before the views are destroyed, so
        // no stream callback reaches the binding after that.
        disposables.clear()
        super.onDestroy()
    }



}
