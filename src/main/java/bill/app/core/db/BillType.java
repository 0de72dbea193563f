/*
 * Holds one entry of BillDao's fixed type catalogue and never changes once built; TypeAdapter
 * picks between its two icons by selection.
 */
package bill.app.core.db;

/**
 * A bill type: imageId is the highlighted icon, shown and stored once the type is chosen; plainImageId
 * is the icon of an unchosen type.
 */
public class BillType {
    private final String typeName;
    private final int imageId;
    private final int plainImageId;

    /**
     * The arguments come in the order name, highlighted icon, plain icon, as in BillDao's
     * catalogue.
     */
    public BillType(String typeName, int imageId, int plainImageId) {
        this.typeName = typeName;
        this.imageId = imageId;
        this.plainImageId = plainImageId;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getImageId() {
        return imageId;
    }

    public int getPlainImageId() {
        return plainImageId;
    }
}
