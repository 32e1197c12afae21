/*
 * Opens the tag score screen from any Context and passes a tag string as an intent extra under
 * EDATA_TAG. The view model is resolved lazily through Koin, and onCreate only sets the layout.
 */
package com.melterio.quaberex.presentation.tagScore.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.tagScore.viewModel.TagScoreViewModel
import org.jetbrains.anko.intentFor
import org.koin.androidx.viewmodel.ext.android.viewModel

class TagScoreActivity : AppCompatActivity() {

    val viewModel: TagScoreViewModel by viewModel()

    companion object {
        val EDATA_TAG =  "EDATA_TAG"

        fun startActivity(context: Context, tag: String){

            val intent = context.intentFor<TagScoreActivity>(
                EDATA_TAG to tag
            ).apply {
                // NEW_TASK lets a non-Activity context, such as an application context, start this
                // activity without throwing.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            }
            context.startActivity(intent)

        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_score)
    }
}
