/*
 * Shows the user's own posts as a list, with text chosen by category. When a row is bound,
 * onBindViewHolder fills its three text views and stores the post id and shop name in the holder
 * through setPostInfo. Clicking the row logs an analytics event and opens PostActivity with those
 * stored values.
 */
package app.review

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemMyPostBinding
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ReviewDiffCallback
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.presentation.post.view.PostActivity
import org.jetbrains.anko.internals.AnkoInternals

class ReviewAdapter : ListAdapter<Review, ReviewAdapter.ReviewViewHolder>(
    ReviewDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        return ReviewViewHolder(
            ItemMyPostBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        val item = getItem(position)

        // Category "R" is a written review and "S" is a recorded score, and each gets its own
        // wording.
        when (item.category) {
            "R" -> {
                holder.contentTextView.text = item.content
                // When the content is null or empty, the view is hidden so no blank line shows.
                holder.contentTextView.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                
                // With no shop name, shopPart is empty and the sentence simply leaves the shop
                // out.
                val shopPart = item.shop_name?.let { "${it}에 " } ?: ""
                // sub_category "RS" picks the score-boasting wording, and any other value picks
                // the review wording.
                val notiText = if (item.sub_category == "RS") "회원님이 ${shopPart}스코어를 자랑했습니다." else "회원님이 ${shopPart}후기를 남겼습니다."
                holder.notiTextView.text = notiText

                holder.dateTextView.text = AppUtils.changeTimeToQuaberexTime(item.reg_date)
                // A null shop name is stored as an empty string, because the holder field is
                // non-null.
                holder.setPostInfo(item.idx, item.shop_name?: "")
            }

            "S" -> {
                // Missing parts are dropped: shop "A" with score 85 gives "A에 85타를 기록했습니다.", and
                // with both null only "기록했습니다." remains.
                val shopName = item.shop_name?.let { "${it}에 " } ?: ""
                val stringBuilder = StringBuilder(shopName)
                item.score?.let {
                    stringBuilder.append("${it}타를 ")
                }
                stringBuilder.append("기록했습니다.")
                holder.contentTextView.text = stringBuilder.toString()
                holder.contentTextView.visibility = View.VISIBLE

                val notiText = item.shop_name?.let { "회원님이 ${item.shop_name}에 " }
                    ?: "회원님이 "
                holder.notiTextView.text = "${notiText}스코어를 남겼습니다."
                holder.setPostInfo(item.idx, item.shop_name?: "")
                
                holder.dateTextView.text = AppUtils.changeTimeToQuaberexTime(item.reg_date)
            }
        }
    }

    inner class ReviewViewHolder(binding: ItemMyPostBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        val contentTextView: TextView = binding.contentTextView
        val notiTextView: TextView = binding.notiTextView
        val dateTextView: TextView = binding.dateTextView
        /**
         * These keep their defaults of 0 and empty until setPostInfo runs during bind.
         */
        private var postId: Int = 0
        private var shopName: String = ""

        /**
         * The listener is attached once per holder, and the post it opens comes from the fields
         * last set by setPostInfo.
         */
        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            // If the view or its context is null, the click does nothing.
            view?.context?.let {
                AnalyticsTracker.logEvent(it, "review_detail_view", "source" to "내가 쓴 글")

                val data: HashMap<String, Any> = HashMap()
                data[IntentExtras.EDATA_POST_ID] = postId
                data[IntentExtras.EDATA_SHOP_NAME] = shopName

                // The map entries become Pair extras for Anko's createIntent, and the activity is
                // started from the row's context.
                it.startActivity(AnkoInternals.createIntent(it, PostActivity::class.java, *data.map { (key, value) -> key to (value as Any) }.toTypedArray()))
            }
        }

        fun setPostInfo(postId: Int, shopName: String) {
            this.postId = postId
            this.shopName = shopName
        }
    }
}
