package app.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.Vector;

/** Small shared helpers. */
public class Utlis {
    /** Logs a message or an exception to standard error. */
    public static void println(Object message) {
        if (message instanceof Throwable) {
            ((Throwable) message).printStackTrace();
        } else {
            System.err.println(message);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static int positive(int value) {
        return Math.abs(value);
    }

    /** Splits on every occurrence of the separator, keeping empty pieces. */
    public static String[] split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        while ((at = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, at));
            start = at + separator.length();
        }
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static String trimTrailingWhitespace(String text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(0, end);
    }

    /**
     * The Graphics2 image transform for a stored J2ME transform code (0 none, 1 mirror and turn
     * 180, 2 mirror, 3 turn 180, 4 mirror and turn 270, 5 turn 90, 6 turn 270, 7 mirror and turn
     * 90); other codes draw untransformed.
     */
    public static short getRotationAngle(int code) {
        short[] angles = {0, -180, -360, 180, -90, 90, 270, -270};
        return code >= 0 && code < angles.length ? angles[code] : 0;
    }

    /** The same transform mirrored once more, for a sprite that faces the other way. */
    public static short getRotationAngleAlt(int code) {
        short angle = getRotationAngle(code);
        return (short) (angle == 0 ? -360 : angle == -360 ? 0 : -angle);
    }

    /** A file packed with the application. */
    public static FileHandle internal(String path) {
        return Gdx.files.internal(path);
    }
}
