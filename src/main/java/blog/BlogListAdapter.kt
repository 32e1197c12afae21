/*
 * Shows a list of Blog entries in a RecyclerView. ListAdapter compares submitted lists using the
 * supplied callback. onCreateViewHolder inflates one row binding per holder, and onBindViewHolder
 * fills in the title, blog name and thumbnail. Each holder keeps the bound entry's URL, so a tap
 * on its container opens WebViewActivity with that URL.
 */
package blog

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BlogReviewItemBinding
import com.bumptech.glide.Glide
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Blog
import org.jetbrains.anko.internals.AnkoInternals

/**
 * The caller supplies the DiffUtil callback, so it decides how items are matched and when rows are
 * rebound.
 */
class BlogListAdapter(
    private val context: Context,
    private val diffCallBack: DiffUtil.ItemCallback<Blog>,
) :
    ListAdapter<Blog, BlogListAdapter.BlogViewHolder>(diffCallBack) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlogViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view to the parent itself.
        val binding = BlogReviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BlogViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BlogViewHolder, position: Int) {
        // getItem reads from the list most recently submitted to this ListAdapter.
        val data = getItem(position)

        // 이미지 라운드 처리
        holder.thumbnailImageView.clipToOutline = true

        // 제목 설정
        holder.blogPostTitleTextView.text = data.title ?: ""

        // 블로그 이름 설정
        holder.blogInfoTextView.text = data.blog_name ?: ""

        // Glide로 썸네일 로드
        Glide.with(context)
            .load(data.thumbnail)
            .into(holder.thumbnailImageView)

        // url 설정
        holder.setUrl(data.url)
    }

    // ViewHolder 클래스 정의
    inner class BlogViewHolder(
        binding: BlogReviewItemBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * onBindViewHolder overwrites this on every bind, so a reused holder opens the URL of the
         * item it currently shows rather than one it showed before.
         */
        private var url = ""

        // 뷰바인딩 적용
        val thumbnailImageView: ImageView = binding.thumbnailImageView
        val blogPostTitleTextView: TextView = binding.blogPostTitleTextView
        val blogInfoTextView: TextView = binding.blogInfoTextView
        val container: ConstraintLayout = binding.container

        // 클릭 이벤트 설정
        init {
            // The holder itself is the listener, registered once when the holder is created, not
            // on each bind.
            container.setOnClickListener(this)
        }

        fun setUrl(blogUrl: String) {
            url = blogUrl
        }

        override fun onClick(view: View?) {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity. The extras carry the URL, an internal URL type and a fixed screen title.
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    WebViewActivity::class.java,
                    arrayOf(
                        Pair("EDATA_WEB_URL", url),
                        Pair("URL_TYPE", "internal"),
                        Pair("EDATA_TITLE", "블로그 후기 보기")
                    )
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
