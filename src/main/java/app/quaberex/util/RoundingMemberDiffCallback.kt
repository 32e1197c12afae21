package app.quaberex.util

import androidx.recyclerview.widget.DiffUtil

import com.melterio.quaberex.data.entity.RoundingMember

/**
 * 라운딩 멤버 목록을 출력해 주는 리사이클러 뷰의 DiffUtil 계산
 */
class RoundingMemberDiffCallback : DiffUtil.ItemCallback<RoundingMember>() {
    /**
     * 아이템이 동일한지 아닌지 판단하는 함수
     * 고유번호(mem_id)로 판단한다.
     *
     * @param oldItem        갱신 전 아이템 (old list)
     * @param newItem        갱신 후 아이템
     * @return 새/구 아이템의 고유번호가 같으면 동일 아이템
     */
    override fun areItemsTheSame(oldItem: RoundingMember, newItem: RoundingMember) =
            oldItem.mem_id == newItem.mem_id

    /**
     * 아이템의 내용이 동일한지 다른지 판단
     * 화면에 표시할 내용을 실제 DATA 클래스와 비교한다.
     *
     * 내용이 동일하면 TRUE 를 리턴
     * 같은 아이템이고 내용이 다를때 FALSE 를 리턴
     * @param oldItem        갱신 전 아이템 (old list)
     * @param newItem        갱신 후 아이템
     * @return 화면 상 표현하는 내용이 같으면 TRUE
     */
    override fun areContentsTheSame(oldItem: RoundingMember, newItem: RoundingMember): Boolean =
            oldItem.mem_id == newItem.mem_id
                    && oldItem.mem_name == newItem.mem_name
                    && oldItem.profile_image == newItem.profile_image
}
