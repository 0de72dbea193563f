// Stand-in for Anko sdk 0.10.8 (not served): the set-only TextView.textAppearance property.
package org.jetbrains.anko

import android.widget.TextView
import androidx.core.widget.TextViewCompat

var TextView.textAppearance: Int
    get() = throw UnsupportedOperationException("textAppearance has no getter")
    set(value) = TextViewCompat.setTextAppearance(this, value)
