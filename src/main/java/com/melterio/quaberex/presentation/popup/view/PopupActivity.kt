/*
 * Shows a popup screen with a fixed list of coupon notice lines in a vertical list, and closes
 * when cancel is tapped. onCreate inflates the binding before calling setupViews, which reads it.
 */
package com.melterio.quaberex.presentation.popup.view

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import app.binding.PopupBinding
import app.notice.NoticeAdapter

class PopupActivity : BaseActivity() {

    private lateinit var binding: PopupBinding

    /**
     * Built when the activity is constructed, holding four fixed notice strings before any view
     * exists.
     */
    private val noticeAdapter = NoticeAdapter().apply {
        submitList(
            listOf(
                "김캐디 앱 내에서 결제시 사용 가능합니다.",
                "다른 쿠폰과 중복 사용할 수 없습니다.",
                "유효기간이 지나면 해당 쿠폰은 소멸됩니다.",
                "본 이벤트는 회사 사정에 따라 변경되거나 조기 종료될 수 있습니다."
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PopupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
    }

    private fun setupViews() {
        with(binding) {
            // The RecyclerView needs a layout manager to display any rows.
            noticeRecyclerview.layoutManager = LinearLayoutManager(this@PopupActivity)
            noticeRecyclerview.adapter = noticeAdapter

            // finish closes only this screen.
            cancelButton.setOnClickListener { finish() }
        }
    }
}
