// Stand-in for LitePal's LitePalSupport (LitePal is not served): save() inserts a model this instance has
// not saved or loaded before and updates it otherwise, writing the row id into the model's id field.
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    private transient long baseObjId;

    public boolean save() {
        try {
            String table = getClass().getSimpleName();
            if (baseObjId > 0) {
                LitePal.getDatabase().update(table, LitePal.values(this), "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = LitePal.getDatabase().insertOrThrow(table, null, LitePal.values(this));
                assignBaseObjId(id);
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        // Only this row is removed; LitePal's delete also removes rows of associated models that
        // hold a foreign key to it.
        int rows = LitePal.getDatabase().delete(getClass().getSimpleName(), "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Called by LitePal after an insert or a load: remembers the row and fills the model's id field. */
    public void assignBaseObjId(long id) {
        baseObjId = id;
        for (Field f : LitePal.fields(getClass())) {
            if (!f.getName().equalsIgnoreCase("id")) continue;
            try {
                if (f.getType() == int.class || f.getType() == Integer.class) f.set(this, (int) id);
                else f.set(this, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
