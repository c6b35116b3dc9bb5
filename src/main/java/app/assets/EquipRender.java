/*
 * Per-part equipment render settings, with a field-by-field copy and predicates that read the
 * numeric type code.
 */
package app.assets;

public class EquipRender {
    public Slot[] slots;
    /** Part kind: 1 head, 2 body, 3 cloak, 4 special. */
    public int type;
    public int stride;
    public int index = -1;
    public int phase = 0;
    public float scale = 1.0f;
    public int peak = 0x80000000;
    public float alpha = 0.0f;

    @Override
    public Object clone() {
        return copy();
    }

    public EquipRender copy() {
        EquipRender out = new EquipRender();
        out.stride = this.stride;
        out.type = this.type;
        out.index = this.index;
        out.phase = this.phase;
        out.scale = this.scale;
        out.peak = this.peak;
        out.alpha = this.alpha;
        // The slots array reference is shared, not duplicated, so edits to its elements affect
        // both objects.
        out.slots = this.slots;
        return out;
    }

    public boolean isHead() {
        return type == 1;
    }

    public boolean isBody() {
        return type == 2;
    }

    public boolean isCloak() {
        return type == 3;
    }

    public boolean isSpecialType() {
        return type == 4;
    }
}
