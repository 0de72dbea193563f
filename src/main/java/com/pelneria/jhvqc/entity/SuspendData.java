/*
 * Pairs a TaibenModel with a display mode chosen from typeNone, typeBig or typeMin; the default
 * constructor gives typeNone with no data.
 */
package com.pelneria.jhvqc.entity;

public final class SuspendData {

    private TaibenModel data;
    private int showType;

    public static final int typeNone = 0;
    public static final int typeBig = 1;
    public static final int typeMin = 2;

    public SuspendData() {
        this.showType = typeNone;
    }

    /**
     * The type is stored as given; nothing limits it to the three constants.
     */
    public SuspendData(int type, TaibenModel data) {
        showType = type;
        this.data = data;
    }

    /**
     * Returns null for a default-constructed instance until setData is called.
     */
    public final TaibenModel getData() {
        return data;
    }

    public final int getShowType() {
        return showType;
    }

    public final void setData(TaibenModel task) {
        this.data = task;
    }

    public final void setShowType(int showType) {
        this.showType = showType;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
