package com.pelneria.jhvqc.entity

/** The barrage settings saved as JSON under "barrage"; "" colours mean the defaults, fontSize is sp. */
class BarrageModel(
    var text: String = "",
    var fontSize: Float = 40f,
    var speed: Int = 0,
    var fontColor: String = "",
    var bgColor: String = ""
)
