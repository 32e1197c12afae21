package ui.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.quaberex.util.ItemDiffCallback

import app.binding.ItemShopListImmediateBookableTimeBinding

// ListAdapter를 사용
// ListAdapter는 RecyclerView의 Adapter를 만드는 데 있어 DiffUtil을 사용하여 리스트 내의 변경사항을 최적화하는 RecyclerView.Adapter의 서브클래스
class TimeAdapter(private val callBack: (Unit) -> Unit) : ListAdapter<String, TimeAdapter.TimeViewHolder>(
    ItemDiffCallback()) {
    override fun onBindViewHolder(holder: TimeViewHolder, position: Int) {
        val time = getItem(position)
        holder.timeTextView.text = time
        // Holders are reused, so the listener is set again on every bind. The callback gets only
        // Unit, so the caller cannot tell which time was tapped.
        holder.timeTextView.setOnClickListener { callBack(Unit) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeViewHolder {
        // Passing false leaves attaching the view to RecyclerView.
        val binding = ItemShopListImmediateBookableTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TimeViewHolder(binding)
    }

    // RecyclerView의 각 아이템을 표시하기 위해 뷰를 담는 ViewHolder 클래스
    // ViewHolder는 화면에 표시되는 아이템의 뷰들을 관리하며, 필요한 경우 성능 최적화를 위해 재사용
    inner class TimeViewHolder(binding: ItemShopListImmediateBookableTimeBinding) : RecyclerView.ViewHolder(binding.root) {
        // binding 객체를 사용하여 timeTextView를 뷰와 연결합니다.
        // 이 코드는 XML 레이아웃 파일에서 timeTextView를 Kotlin 코드로 연결
        val timeTextView : TextView = binding.timeTextView
    }
}
