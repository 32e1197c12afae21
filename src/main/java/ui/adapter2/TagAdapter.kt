package ui.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemReviewInfoTagBinding

/**
 * tagMap is kept by reference and read at bind time. The diff callback only compares the tag
 * strings, so changing a count in tagMap without a list change that rebinds the row leaves the old
 * count on screen.
 */
class TagAdapter(
    diffCallBack: DiffUtil.ItemCallback<String>,
    private val tagMap: LinkedHashMap<String, Int>
) : ListAdapter<String, TagAdapter.TagViewHolder>(diffCallBack)  {

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.tagTextView.text = getItem(position)
        // A tag with no entry in tagMap shows 0. For example, if tagMap holds "A" to 3, the row
        // for "A" shows "3명", and any other tag shows "0명".
        holder.tagCountTextView.text = "${tagMap[getItem(position)] ?: 0}명"
    }

    /**
     * 새로운 TagViewHolder를 만들어 반환하는 함수
     *
     * onCreateViewHolder()는 RecyclerView가 새로운 아이템을 표시하기 위해 새로운 ViewHolder를 만들어야 할 때 자동으로 호출되는 함수
     * ViewHolder는 화면에 보이는 아이템 하나를 나타내는 객체 이 함수에서 ViewHolder를 만들어야만 각 아이템을 화면에 올바르게 표시할 수 있음
     * 즉, RecyclerView에서 아이템을 화면에 표시하려면 먼저 그 아이템을 담을 ViewHolder가 필요한데, 바로 그 ViewHolder를 생성하는 역할을 함
     * 어댑터를 만들면, RecyclerView는 데이터 리스트에 데이터가 아이템 개수만큼 필요할 때마다 onCreateViewHolder()를 호출하고,
     * onCreateViewHolder()는 ViewHolder 객체를 반환
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // ItemReviewInfoTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // 이 코드는 XML 레이아웃을 기반으로 ViewBinding 객체를 생성
        // LayoutInflater.from(parent.context): 이 줄은 parent의 컨텍스트를 사용하여 LayoutInflater를 생성
        // LayoutInflater는 XML 레이아웃을 View 객체로 변환하는 데 사용
        // ViewBinding.inflate(LayoutInflater, ViewGroup, Boolean): inflate() 메소드는 ViewBinding 클래스에서 제공하는 팩토리 메소드
        // 이 메소드는 XML 레이아웃을 ViewBinding 객체로 변환
        // 첫 번째 매개변수인 LayoutInflater는 레이아웃을 inflate하는 데 사용됩니다.
        // 두 번째 매개변수인 parent는 새로운 뷰를 연결할 부모 뷰 그룹
        // 세 번째 매개변수인 false는 inflate된 뷰를 즉시 parent에 연결하지 않고 반환하도록 지정 (RecyclerView의 레이아웃 관리에 따라 이후에 연결됨)
        val binding = ItemReviewInfoTagBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // 새로운 TagViewHolder 반환
        return TagViewHolder(binding)
    }

    // RecyclerView의 각 아이템을 표시하기 위해 뷰를 담는 ViewHolder 클래스
    // ViewHolder는 화면에 표시되는 아이템의 뷰들을 관리하며, 필요한 경우 성능 최적화를 위해 재사용됩니다.
    inner class TagViewHolder(binding: ItemReviewInfoTagBinding) : RecyclerView.ViewHolder(binding.root) {
        // binding 객체를 사용하여 tagTextView를 뷰와 연결합니다.
        // 이 코드는 XML 레이아웃 파일에서 tagTextView를 Kotlin 코드로 연결
        val tagTextView : TextView = binding.tagTextView
        val tagCountTextView : TextView = binding.tagCountTextView
    }
}
