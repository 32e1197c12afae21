/*
 * Shows a TableMenu list in a vertical RecyclerView, or an empty-state container when the list is
 * absent or empty. The companion startActivity passes the list under IntentExtras.EDATA_FNB_LIST.
 * onCreate inflates the binding, wires the adapter, reads the extra, then sets which of the two
 * views is visible. The back button only finishes the activity.
 */
package com.melterio.quaberex.presentation.fnb.view

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.base2.BaseActivity
import com.melterio.quaberex.data.entity.TableMenu
import app.binding.FnbBinding
import org.jetbrains.anko.internals.AnkoInternals
import menu.MenuAdapter
import app.quaberex.util.IntentExtras

class FNBActivity : BaseActivity() {
    /**
     * Created on first use in onCreate and filled once from the intent extra.
     */
    private val adapter by lazy { MenuAdapter() }
    private lateinit var binding: FnbBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FnbBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.fnbRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.fnbRecyclerView.adapter = adapter

        if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra(IntentExtras.EDATA_FNB_LIST, TableMenu::class.java)
        } else {
            intent.getParcelableArrayListExtra<TableMenu>(IntentExtras.EDATA_FNB_LIST)
        }
        // API 33 added the class-typed getParcelableArrayListExtra, and older versions use the
        // reified form. A missing extra falls back to an empty list, which selects the empty
        // state.
        val fnbList: List<TableMenu> = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableArrayListExtra(IntentExtras.EDATA_FNB_LIST, TableMenu::class.java)
        } else {
            intent.getParcelableArrayListExtra<TableMenu>(IntentExtras.EDATA_FNB_LIST)
        }) ?: ArrayList()

        if (fnbList.size > 0) {
            adapter.addItems(fnbList)

            binding.fnbRecyclerView.visibility = View.VISIBLE
            binding.noFNBContainer.visibility = View.GONE
        } else {
            binding.fnbRecyclerView.visibility = View.GONE
            binding.noFNBContainer.visibility = View.VISIBLE
        }

        binding.backButtonOnFNB.setOnClickListener { finish() }
    }

    companion object {

        fun startActivity(context: Context, fnbList: List<TableMenu>) {
            context.startActivity(
                AnkoInternals.createIntent(
                    context,
                    FNBActivity::class.java,
                    IntentExtras.EDATA_FNB_LIST to fnbList
                )
            )
        }
    }
}
