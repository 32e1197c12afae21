/*
 * Shows score book rounds, built from a ListAdapter that diffs items with ScoreItemDiffCallback.
 * The setters store view-wide state: list or grid mode, date filtering, average score, the user's
 * picture and the banner. Each setter then redraws every row, since all of that state goes into
 * each bind. Mock items get skeleton holders and are never bound. Score rows compute the date
 * header, the difference from the average, the member strip, the click callbacks and the banner.
 */
package score

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ItemScoreSkeletonBinding
import app.binding.ScoreItemBinding
import app.quaberex.util.ScoreItemDiffCallback

import com.bumptech.glide.Glide
import com.melterio.quaberex.data.entity.Banner
import com.melterio.quaberex.data.entity.ScoreItem
import com.melterio.quaberex.data.entity.ScoreRoundingMember

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The rounds of the score book. A mock item shows a skeleton row; a round with no score yet shows
 * the add button (shopId, place, bookId, idx, date, has members, members); a scored round opens on
 * click. The banner sits on the first row of the list view.
 */
class ScoreListAdapter(
    private val addScoreCallBack: (String, String, String, Int, String, Boolean, List<ScoreRoundingMember>) -> Unit,
    private val scoreCallBack: (ScoreItem) -> Unit,
    private val bannerCallBack: (Banner) -> Unit
) : ListAdapter<ScoreItem, RecyclerView.ViewHolder>(ScoreItemDiffCallback()) {

    /**
     * isList false turns off both the date headers and the banner.
     */
    private var isDateFiltered = false
    private var isList = true
    private var avgScore = 0.0
    private var myProfileUrl: String? = null
    private var banner: Banner? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setDateFiltered(isDateFiltered: Boolean) {
        this.isDateFiltered = isDateFiltered
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setIsList(isList: Boolean) {
        this.isList = isList
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setAvgScore(avgScore: Double) {
        this.avgScore = avgScore
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMyProfileUrl(myProfileUrl: String?) {
        this.myProfileUrl = myProfileUrl
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setBanner(banner: Banner?) {
        this.banner = banner
        notifyDataSetChanged()
    }

    /**
     * A null isMock counts as a real round.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position).isMock == true) VIEW_TYPE_SKELETON else VIEW_TYPE_SCORE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_SKELETON) {
            SkeletonViewHolder(ItemScoreSkeletonBinding.inflate(inflater, parent, false))
        } else {
            ScoreViewHolder(ScoreItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Skeleton holders have nothing to bind, so they return here.
        if (holder !is ScoreViewHolder) return
        val binding = holder.binding
        val context = binding.root.context

        // The date header shows only in the list, on the first round of each day.
        val day = item.roundingDate?.let { DAY_FORMAT.format(it) }
        // Headers compare formatted days, not timestamps. For example, rows on 3월 5일, 3월 5일 and 3월
        // 6일 give headers on rows 0 and 2 only. A null roundingDate never gets a header.
        val previousDay = if (position > 0) getItem(position - 1).roundingDate?.let { DAY_FORMAT.format(it) } else null
        binding.dateDivider.isVisible = isList && !isDateFiltered && day != null && day != previousDay
        binding.dayTextView.text = day.orEmpty()

        binding.roundingLocationTextView.text = item.place.orEmpty()
        binding.scoreContentTextView.text = item.memo.orEmpty()
        binding.scoreContentTextView.isVisible = !item.memo.isNullOrEmpty()

        // A null score is treated as 0. It shows "-" and the add button, and it skips the
        // difference.
        val score = item.score ?: 0
        binding.scoreTextView.text = if (score == 0) "-" else "${score}타"
        binding.addScoreButton.isVisible = score == 0
        // Above the average is shown with a plus, below with a minus; no average, no difference.
        if (score != 0 && avgScore != 0.0) {
            // With score 88 and average 90.5, the difference is -2.5 and shows as "-2.5". With
            // score 95 and average 90, it shows as "+5.0".
            val diff = score - avgScore
            binding.scoreDiffTextView.text = String.format(Locale.KOREA, "%+.1f", diff)
            binding.scoreDiffTextView.isVisible = true
        } else {
            binding.scoreDiffTextView.isVisible = false
        }

        val members = item.roundMembers.orEmpty()
        binding.roundingMemberTextView.text = if (members.isEmpty()) "" else "${members.size}명과 함께"
        binding.roundingMemberTextView.isVisible = members.isNotEmpty()
        // A new inner adapter and layout manager are set on every bind, so the strip keeps no
        // state between rows.
        val memberAdapter = ScoreRoundingMemberAdapter()
        binding.roundingMemberRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.roundingMemberRecyclerView.adapter = memberAdapter
        // My own picture leads the row when the round has company.
        memberAdapter.submitList(
            if (members.isEmpty()) emptyList() else listOf(ScoreRoundingMember(profile = myProfileUrl)) + members
        )
        binding.roundingMemberRecyclerView.isVisible = members.isNotEmpty()

        // The listener captures this bind's item and members; a rebind replaces it. A null idx is
        // sent as 0, and a null date as an empty string.
        binding.addScoreButton.setOnClickListener {
            addScoreCallBack(
                item.shopId.orEmpty(),
                item.place.orEmpty(),
                item.bookId.orEmpty(),
                item.idx ?: 0,
                item.roundingDate?.let { DATE_FORMAT.format(it) }.orEmpty(),
                members.isNotEmpty(),
                members
            )
        }
        binding.clickableScoreContainer.setOnClickListener { scoreCallBack(item) }

        // A mock banner, or one with an empty image, hides the banner even on the first row.
        val shownBanner = banner?.takeIf { position == 0 && isList && !it.isMock && it.image.isNotEmpty() }
        binding.scoreBannerImageView.isVisible = shownBanner != null
        if (shownBanner != null) {
            Glide.with(context).load(shownBanner.image).into(binding.scoreBannerImageView)
            binding.scoreBannerImageView.setOnClickListener { bannerCallBack(shownBanner) }
        } else {
            // Clearing the listener stops a recycled holder from keeping an earlier banner's
            // click.
            binding.scoreBannerImageView.setOnClickListener(null)
        }
        // INVISIBLE hides the last row's divider but keeps its space, so every row has the same
        // height.
        binding.divider.visibility = if (position == itemCount - 1) View.INVISIBLE else View.VISIBLE
    }

    class ScoreViewHolder(val binding: ScoreItemBinding) : RecyclerView.ViewHolder(binding.root)

    class SkeletonViewHolder(binding: ItemScoreSkeletonBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val VIEW_TYPE_SKELETON = 0
        private const val VIEW_TYPE_SCORE = 1
        /**
         * DAY_FORMAT text is used for both the header and the day comparison. DATE_FORMAT writes
         * local time with no zone, for the add-score callback.
         */
        private val DAY_FORMAT = SimpleDateFormat("M월 d일", Locale.KOREA)
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.KOREA)
    }
}
