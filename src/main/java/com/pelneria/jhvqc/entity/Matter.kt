/*
 * LitePal stores Matter rows through LitePalSupport. Both dates default to the moment of
 * construction, and typeId starts at 0.
 */
package com.pelneria.jhvqc.entity

import org.litepal.crud.LitePalSupport
import java.io.Serializable
import java.util.Date

/** A countdown day: its text, target date, creation time and the id of its TypeBean. */
class Matter : LitePalSupport(), Serializable {
    var id: Long = 0
    var matterContent: String = ""
    var targetDate: Date = Date()
    var createDate: Date = Date()
    var typeId: Int = 0
}
