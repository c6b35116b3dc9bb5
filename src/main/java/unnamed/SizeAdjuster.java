/*
 * Animates one dimension of a DialogOptionsRenderer towards a target size, a fraction of the
 * remaining distance per call. The caller polls needsResize and calls advance each tick; advance
 * writes the new value straight into the renderer's field and returns true once when the target is
 * reached. Calling reset sets a new target and clears the in-progress state.
 */
package unnamed;

public class SizeAdjuster {

    private DialogOptionsRenderer style;
    /**
     * Selects the renderer field: 0 cx, 1 cy, 2 width, 3 height; any other value leaves the
     * renderer untouched.
     */
    private byte mode;
    /**
     * 0 idle, 1 moving, 2 just arrived (cleared within the same advance call).
     */
    private byte state;
    private int slack;
    private int carry;
    private int lastSize;
    private int limit;

    public SizeAdjuster(DialogOptionsRenderer target, byte type, int first) {
        style = target;
        mode = type;
        lastSize = first;
        limit = first;
    }

    /**
     * True while the selected field differs from limit, or while state is still 1 after a step.
     */
    public final boolean needsResize() {
        switch (mode) {
        case 0: if (style.cx != limit) return true;
        break;
        case 1: if (style.cy != limit) return true;
        break;
        case 2: if (style.width != limit) return true;
        break;
        case 3: if (style.height != limit) return true;
        }

        return state == 1;
    }

    // Moves the selected dimension towards the limit, keeping the fractional step (low 4 bits) in carry.
    public final boolean advance() {
        switch (mode) {
        case 0:
            if (style.cx == limit) {
                if (lastSize != 0 && lastSize != limit) {
                    limit = lastSize;
                } else if (state > 0) {
                    state = 2;
                }
            } else {
                // Shift binds after subtraction, so a quarter of the gap is added in sixteenths:
                // limit 100, cx 60 gives slack 160, cx 70, carry 0; next 120, cx 77, carry 8.
                slack = limit - style.cx << 2;
                carry += slack;
                style.cx += (carry >> 4);
                carry &= 15;
                state = 1;
            }
        break;
        case 1:
            if (style.cy == limit) {
                if (lastSize != 0 && lastSize != limit) {
                    limit = lastSize;
                } else if (state > 0) {
                    state = 2;
                }
            } else {
                slack = limit - style.cy << 2;
                carry += slack;
                style.cy += (carry >> 4);
                carry &= 15;
                state = 1;
            }
        break;
        case 2:
            if (style.width == limit) {
                if (state > 0) state = 2;
            } else {
                slack = limit - style.width << 2;
                carry += slack;
                style.width += (carry >> 4);
                carry &= 15;
                state = 1;
            }
        break;
        case 3:
            if (style.height == limit) {
                if (state > 0) state = 2;
            } else {
                slack = limit - style.height << 2;
                carry += slack;
                style.height += (carry >> 4);
                carry &= 15;
                state = 1;
            }
        }

        // state becomes 2 only after a move (state > 0), so arrival returns true once.
        if (state == 2) {
            state = 0;
            return true;
        }

        return false;
    }

    public final void reset(int value) {
        // Clearing carry keeps leftover sixteenths of the previous move from biasing the next one.
        carry = slack = 0;
        state = 0;
        lastSize = limit = value;
    }

}
