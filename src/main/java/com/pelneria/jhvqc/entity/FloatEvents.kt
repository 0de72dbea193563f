package com.pelneria.jhvqc.entity

/** The floating clock's time format: 0 is "hh:mm:ss", 1 is "HH:mm:ss". */
class TimeEvent(val format: Int)

/** The floating clock's picture: a drawable id, or -1 and an image path ("" for none). */
class ImageEvent(val resId: Int, val path: String)

/** The floating text's text. */
class UpdateEvent(val title: String)

/** The floating text's picture, as in [ImageEvent]. */
class ImageEvent2(val resId: Int, val path: String)
