package com.melterio.quaberex.presentation.instructorDetail.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.PagerAdapter
import app.base2.BaseActivity
import bottomsheet.ReviewBottomSheetDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.RemotePostMediaItem
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.Type
import com.melterio.quaberex.presentation.editInstructor.editInstructorAddress.view.EditInstructorAddressActivity
import com.melterio.quaberex.presentation.editInstructor.editInstructorTag.view.EditInstructorTagActivity
import com.melterio.quaberex.presentation.media.view.MediaActivity
import com.melterio.quaberex.presentation.postCreate.view.PostCreateActivity
import app.binding.ShopDetailMoreBottomSheetBinding

class InstructorDetailActivity : BaseActivity() {
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.fetchInstructor(instructorId)
            // The review list is emptied before reloading so that only freshly loaded reviews are
            // shown, not old ones mixed with new.
            reviewAdapter.setDataList(listOf())
            viewModel.loadReview(instructorId)
        }

    private fun observeData() {
        with(viewModel) {
            onEditAddress.observe(this@InstructorDetailActivity) {
                EditInstructorAddressActivity.startActivity(this@InstructorDetailActivity, resultLauncher)
            }
            onEditTag.observe(this@InstructorDetailActivity) {
                EditInstructorTagActivity.startActivity(
                    this@InstructorDetailActivity,
                    resultLauncher,
                    viewModel.instructorLiveData.value?.id ?: 0
                )
            }
        }

    }

    private fun createImagePagerAdapter(imageUrls: List<String>) =
        object : PagerAdapter() {
            override fun getCount(): Int = imageUrls.size

            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.layout_instructor_profile_image, container, false)

                val imageView = view.findViewById<ImageView>(R.id.profileImageView)

                Glide.with(context)
                    .load(imageUrls[position])
                    .apply(RequestOptions.centerCropTransform())
                    .into(imageView)

                // Opens the media viewer with all images, starting at the tapped one
                view.setOnClickListener {
                    MediaActivity.startActivity(
                        context,
                        imageUrls.map {
                            RemotePostMediaItem(
                                type = Type.IMAGE,
                                filePath = it,
                                sortKey = it,
                            )
                        },
                        position
                    )
                }

                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }

    private fun showReviewMenu(review: Review) {
        val dialog: BottomSheetDialog = ReviewBottomSheetDialog(this@InstructorDetailActivity)
        val binding = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)

        // In this menu the edit button is relabelled and triggers copying instead of editing.
        binding.editButton.text = "복사하기"

        // 수정 버튼 클릭 리스너 설정
        binding.editButton.setOnClickListener {

            viewModel.onCopyClicked(review)
            dialog.dismiss()
        }

        // 삭제 버튼 클릭 리스너 설정
        binding.moreButton.setOnClickListener {
            viewModel.onDeleteCommentClicked(review)
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)

        // 다이얼로그에 설정한 binding의 루트 뷰를 설정
        dialog.setContentView(binding.root)
        dialog.show()
    }

    private fun showReviewEditDialog(review: Review) {
        val dialog: BottomSheetDialog = ReviewBottomSheetDialog(this@InstructorDetailActivity)
        val binding = ShopDetailMoreBottomSheetBinding.inflate(layoutInflater)
        // Only the edit action is offered here, so the second button is hidden.
        binding.moreButton.visibility = View.GONE

        // 수정 버튼 클릭 리스너 설정
        binding.editButton.setOnClickListener {
            // Started directly rather than through resultLauncher, so returning from it does not
            // trigger the refetch above.
            PostCreateActivity.startActivityForInstructorEdit(
                this@InstructorDetailActivity,
                review.idx.toString()
            )
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawableResource(R.color.transparent)

        // 다이얼로그에 설정한 binding의 루트 뷰를 설정
        dialog.setContentView(binding.root)
        dialog.show()
    }


}
