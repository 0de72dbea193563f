/*
 * Takes a picture path from the "path" extra, which start sets, and loads it with Glide into
 * iv_picture under a top bar that only has a back button.
 */
package com.pelneria.jhvqc.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.pelneria.jhvqc.ads.AdBaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import czrz.pelneria.jhvqc.R

/** Shows the picture taken or picked on the camera screen; the project has no recognition service. */
class RecognitionActivity : AdBaseActivity() {
    companion object {
        fun start(context: Context, path: String) {
            context.startActivity(Intent(context, RecognitionActivity::class.java).putExtra("path", path))
        }
    }

    override fun getContentViewId() = R.layout.activity_recognition

    override fun init() {
        val topBar = findViewById<QMUITopBarLayout>(R.id.topbar)
        topBar.setTitle("拍照识图")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        // The path is passed to Glide as the same string the caller gave to start.
        Glide.with(this).load(intent.getStringExtra("path")).into(findViewById<ImageView>(R.id.iv_picture))
    }
}
