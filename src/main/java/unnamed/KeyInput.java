package unnamed;

import java.util.ArrayDeque;

/**
 * The keys and characters typed since the focused field or window last took them.
 */
public final class KeyInput {
    /** The last key pressed, or Integer.MIN_VALUE. */
    public static int keyCode = Integer.MIN_VALUE;
    /** Arrow keys held as game keys: 2 up, 4 left, 6 right, 8 down, 5 fire. */
    public static final boolean[] keyStates = new boolean[10];
    private static final ArrayDeque<Character> typed = new ArrayDeque<>();

    private KeyInput() {
    }

    public static synchronized void keyTyped(char c) {
        typed.addLast(c);
    }

    public static synchronized void keyPressed(int code) {
        keyCode = code;
    }

    /**
     * The next character typed, or Integer.MIN_VALUE when none is waiting.
     */
    public static synchronized int pollChar() {
        Character c = typed.pollFirst();
        return c == null ? Integer.MIN_VALUE : c;
    }

    public static synchronized void consume() {
        keyCode = Integer.MIN_VALUE;
        typed.clear();
        for (int i = 0; i < keyStates.length; i++) {
            keyStates[i] = false;
        }
    }
}
