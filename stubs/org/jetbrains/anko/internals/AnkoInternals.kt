// Stand-in for Anko commons 0.10.8 (org.jetbrains.anko:anko-commons, not served): starts an
// activity with the given pairs as extras, adding no flags.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Non-String values must be Serializable; Anko also accepts Parcelable and Bundle.
            if (value is String) intent.putExtra(key, value) else intent.putExtra(key, value as Serializable?)
        }
        ctx.startActivity(intent)
    }
}
