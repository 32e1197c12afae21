/*
 * An Android screen for editing an instructor's photos: one main image and a grid of other images,
 * each shown from view-model LiveData. Tapping an adapter's add slot starts a chain:
 * requestImagePermission, then pickImage, then CropImageActivity through cropLauncher, then
 * onCropResult, which hands the cropped URL and id to the view model. View-model subjects and
 * LiveData are turned into Rx streams that fill the adapters, the count labels and the loading
 * overlay. Saving defers to the view model, and a true resultSubject emission sets RESULT_OK and
 * closes the screen. Every subscription is added to one shared disposables container, which is
 * cleared in onDestroy.
 */
package com.melterio.quaberex.presentation.editInstructor.editInstructorImage.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import app.quaberex.util.plusAssign
import instructor.ui.InstructorImageAdapter
import app.base2.BaseActivity
import app.binding.EditInstructorImageListBinding
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle as RxUtils
import app.quaberex.util.toVisibleObservable
import com.melterio.quaberex.presentation.cropImage.view.CropImageActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorImage.viewModel.EditInstructorImageListViewModel
import gun0912.tedbottompicker.TedRxBottomPicker
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.tedpark.tedpermission.rx2.TedRx2Permission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.Observables
import org.jetbrains.anko.toast

class EditInstructorImageListActivity : BaseActivity() {
    companion object {
        /**
         * The intent carries no extras and is started through the caller's launcher, so the caller
         * gets the RESULT_OK that this screen sets after a successful save.
         */
        fun startActivity(
            activity : AppCompatActivity,
            launcher : ActivityResultLauncher<Intent>,
        ) {
            AnkoInternals.createIntent(
                activity,
                EditInstructorImageListActivity::class.java,
                emptyArray()
            )
                .let {
                    launcher.launch(it)
                }
        }
    }

    /**
     * Assigned in onCreate before setupViews and observeViewModel run; any earlier access throws
     * because the property is lateinit.
     */
    lateinit var binding: EditInstructorImageListBinding

    val viewModel: EditInstructorImageListViewModel by viewModel()
    /**
     * Holds every subscription made by this activity, from permission requests, pickers,
     * view-model streams and clicks, so they can all be released together in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Registered in a property initializer, so it happens while the activity is constructed;
     * registerForActivityResult must be called before the activity reaches STARTED.
     */
    private val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCropResult)

    /**
     * Nothing happens unless the crop screen returned RESULT_OK with a non-null cropped_image_url.
     * A type of "main" updates the main image; any other value, including a missing extra read as
     * "", goes to the general list. A missing id defaults to 0.
     */
    private fun onCropResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val imageType : String = result.data?.getStringExtra("type") ?: ""
            val croppedId : Int = result.data?.getIntExtra("cropped_image_id", 0) ?: 0
            val croppedUrl : String? = result.data?.getStringExtra("cropped_image_url")

            croppedUrl?.let { uri ->
                if(imageType=="main") {
                    viewModel.onMainImageSelected(
                        uri,
                        croppedId
                    )
                } else {
                    viewModel.onImageSelected(
                        uri,
                        croppedId
                    )
                }
            }
        }
    }

    /**
     * The first lambda runs the permission, pick and crop chain with type "main"; the second
     * forwards deletion of the main image to the view model.
     */
    private val mainImageAdapter : InstructorImageAdapter =
        InstructorImageAdapter(
            { requestImagePermission("main") },
            { viewModel.onMainImageDeleteClicked() }
        )

    /**
     * Same wiring as the main adapter, but with type "image", and the delete callback passes the
     * tapped URL so the view model knows which entry to remove.
     */
    private val imageAdapter : InstructorImageAdapter =
        InstructorImageAdapter(
            { requestImagePermission("image") },
            { url -> viewModel.onImageDeleteClicked(url) }
        )

    /**
     * The type string is passed unchanged to pickImage and then to CropImageActivity, so the crop
     * result can be routed back to the right list.
     */
    private fun requestImagePermission(type : String) {
        TedRx2Permission
            .with(this)
            .setPermissions(*AppUtils.imagePermission)
            .setRationaleTitle("앨범 접근 권한이 필요해요")
            .setRationaleMessage("프로필 사진을 등록하기 위해 앨범 접근 권한이 필요해요.")
            .setDeniedTitle("앨범 접근 허용이 필요해요")
            .setDeniedMessage("설정 -> 권한에서 저장공간 접근을 허용해주세요.")
            .request()
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a granted result continues to the picker; a denial ends here with
                    // nothing beyond the library's denied dialog.
                    if (it.isGranted()) {
                        pickImage(type)
                    }
                },
                {
                    it.printStackTrace()
                }
            )
            .let(disposables::add)
    }

    /**
     * Each URI the picker emits opens the crop screen via cropLauncher, so the image reaches the
     * view model only after cropping, in onCropResult.
     */
    private fun pickImage(type : String) {
        TedRxBottomPicker
            .with(this)
            .show()
            .subscribe(
                { uri ->
                    CropImageActivity.startActivity(cropLauncher, this, uri, type)
                },
                {
                    it.printStackTrace()
                }
            )
            .let(disposables::add)
    }

    private fun observeViewModel() {
        viewModel
            .resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a true emission closes the screen; a false emission is ignored and the
                    // user stays on the page.
                    if(it) {
                        setResult(RESULT_OK)
                        finish()
                    }
                },
                { it.printStackTrace() }
            )
            .let { disposables += it }

        viewModel
            .toastSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    toast(it)
                },
                { it.printStackTrace() }
            )
            .let { disposables += it }

        // Loading emissions are mapped by toVisibleObservable to a visibility value that is
        // assigned directly to the overlay.
        viewModel.loadingSubject.subscribeOn(Schedulers.io()).toVisibleObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.loadingContainer.visibility = it
                },
                { it.printStackTrace() }
            ).let(disposables::add)

        // combineLatest waits until both lists have emitted at least once, then recomputes on
        // every change. For example, 1 main image and 4 other images produce "(5/10)".
        Observables.combineLatest(
            RxUtils.toObservable(this, viewModel.mainImageListLiveData),
            RxUtils.toObservable(this, viewModel.imageListLiveData)
        ).subscribeOn(Schedulers.io()).map {
            it.first.size + it.second.size
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                binding.totalImageCountTextView.text = "($it/10)"
            },
            {
                it.printStackTrace()
            }
        ).let(disposables::add)

        // Each image entry is reduced to its url string, which is what the adapter's list holds.
        RxUtils.toObservable(this, viewModel.mainImageListLiveData).subscribeOn(Schedulers.io())
            .map { it.map { it.url } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.mainImageTitleTextView.text = "대표사진(${it.size}/1)"
                    // an extra "additem" entry stands for the add slot
                    if(it.isEmpty()) {
                        mainImageAdapter.submitList(
                            it.toMutableList().apply { this.add("additem") }
                        )
                    } else {
                        mainImageAdapter.submitList(
                            it
                        )
                    }
                },
                {
                    it.printStackTrace()
                }
            ).let(disposables::add)

        RxUtils.toObservable(this, viewModel.imageListLiveData)
            .subscribeOn(Schedulers.io())
            .map { it.map { it.url } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    binding.imageListTitleTextView.text = "프로필 사진(${it.size}/9)"
                    // Below nine images an add slot is appended: 3 URLs become 4 items. At 9 the
                    // list is submitted as is, so no further image can be added from the grid.
                    if(it.size < 9) {
                        imageAdapter.submitList(
                            it.toMutableList().apply { this.add("additem") }
                        )
                    } else {
                        imageAdapter.submitList(it)
                    }
                },
                {
                    it.printStackTrace()
                }
            )
            .let(disposables::add)
    }

    private fun setupViews() {

        binding.mainImageRecyclerView
            .apply {
                this.adapter = mainImageAdapter
                // Both grids use three columns.
                this.layoutManager = GridLayoutManager(this@EditInstructorImageListActivity,3)
            }

        binding.imageRecyclerView
            .apply {
                this.adapter = imageAdapter
                this.layoutManager = GridLayoutManager(this@EditInstructorImageListActivity,3)
            }

        RxUtils
            .throttleClick(binding.exitButton)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    finish()
                },
                {
                    it.printStackTrace()
                }
            ).let(disposables::add)

        // consumes clicks on the loading overlay
        RxUtils
            .throttleClick(binding.loadingContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                },
                {
                    it.printStackTrace()
                }
            ).let(disposables::add)

        // Save clicks go through onSaveClicked, which checks for a main image before involving the
        // view model.
        RxUtils
            .throttleClick(binding.saveContainer)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onSaveClicked()
                },
                {
                    it.printStackTrace()
                }
            ).let(disposables::add)

    }

    private fun onSaveClicked() {
        // Only a loaded list of size 0 is blocked here. If the LiveData has no value yet, the null
        // size is not equal to 0, so the request still goes on to the view model.
        if(viewModel.mainImageListLiveData.value?.size == 0) {
            toast("대표사진을 등록해주세요!")
            return
        } else {
            // The outcome comes back through resultSubject, which observeViewModel turns into
            // setResult and finish.
            viewModel.onImageSaveButtonClicked()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setupViews and observeViewModel, since both read views
        // from it.
        binding = EditInstructorImageListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
    }

    override fun onDestroy() {
        // Clearing before super disposes every subscription, so no later emission touches binding
        // or the adapters of a destroyed activity.
        disposables.clear()
        super.onDestroy()
    }
}
