package app.assets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.weltarex.model.Caption;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Vector;
import java.util.zip.Inflater;

import unnamed.Hud;
import unnamed.ScreenFactory;
import unnamed.ServerConnection;

/** Small shared helpers. */
public class Utlis {
    /** The server list's address; the launcher sets it. */
    public static String ipsv;
    /** Connect timeout of downloads and connection checks, in ms (reads wait twice as long). */
    public static int timeOut = 5000;
    /** Server time minus this device's clock, in ms; the server sends it after login. */
    public static long timeAdd;

    private static final Random random = new Random();

    /** Logs a message or an exception to standard error. */
    public static void println(Object message) {
        if (message instanceof Throwable) {
            ((Throwable) message).printStackTrace();
        } else {
            System.err.println(message);
        }
    }

    /** Logs an exception with what was being done when it happened. */
    public static void println(Exception e, String context) {
        System.err.println(context);
        e.printStackTrace();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The time on the server's clock, in ms. */
    public static long time() {
        return System.currentTimeMillis() + timeAdd;
    }

    public static long currentTimeSeconds() {
        return time() / 1000L;
    }

    /** Today on the server's clock (UTC+7): 0 for Monday through 6 for Sunday. */
    public static int getDay() {
        return (int) ((((time() + 25200000L) / 86400000L) + 3L) % 7L);
    }

    /**
     * Whether this device's time of day, in seconds since midnight, lies from start to end
     * inclusive; a start after the end spans midnight.
     */
    public static boolean isTimeInRange(int start, int end) {
        Calendar now = Calendar.getInstance();
        int seconds = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
        if (start > end) {
            return seconds >= start || seconds <= end;
        }
        return seconds >= start && seconds <= end;
    }

    /** Seconds as "h:mm:ss", or "mm:ss" under an hour; negative counts show as zero. */
    public static String formatTimeLong(int seconds) {
        seconds = Math.max(0, seconds);
        int hours = seconds / 3600;
        String minutesAndSeconds = twoDigits(seconds / 60 % 60) + ":" + twoDigits(seconds % 60);
        return hours > 0 ? hours + ":" + minutesAndSeconds : minutesAndSeconds;
    }

    /** Seconds in words, in the two largest units: "2 ngày 3 giờ", "5 phút 7 giây". */
    public static String getTextTimeFormSeconds(int seconds) {
        seconds = Math.max(0, seconds);
        int days = seconds / 86400;
        int hours = seconds / 3600 % 24;
        int minutes = seconds / 60 % 60;
        if (days > 0) {
            return days + Caption.daysSuffix + hours + " " + Caption.hours;
        }
        if (hours > 0) {
            return hours + " " + Caption.hoursPrefix + minutes + " " + Caption.minutes;
        }
        if (minutes > 0) {
            return minutes + " " + Caption.minutes + " " + seconds % 60 + " " + Caption.seconds;
        }
        return seconds + " " + Caption.seconds;
    }

    /** Milliseconds as seconds, with one decimal only when needed: 1500 gives "1.5". */
    public static String millisecondsToSeconds(int millis) {
        return millis % 1000 == 0 ? String.valueOf(millis / 1000) : String.valueOf(millis / 100 / 10.0f);
    }

    /** "HH:mm dd/MM/yyyy". */
    public static String formatFullDateTime(long millis) {
        return new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new Date(millis));
    }

    /** "HH:mm:ss dd/MM/yyyy". */
    public static String formatDateTimeWithSeconds(long millis) {
        return new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").format(new Date(millis));
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** The digits of a version number joined by dots: 123 gives "1.2.3". */
    public static String formatVersionNumber(int version) {
        String digits = String.valueOf(version);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0) {
                text.append('.');
            }
            text.append(digits.charAt(i));
        }
        return text.toString();
    }

    /** Groups of three digits separated by dots: 1234567 gives "1.234.567". */
    public static String numberFormat(long value) {
        String digits = String.valueOf(Math.abs(value));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                text.append('.');
            }
            text.append(digits.charAt(i));
        }
        return (value < 0 ? "-" : "") + text;
    }

    /** The template with every "#" replaced by the value. */
    public static String replaceAll(String template, String value) {
        return template.replace("#", value);
    }

    /** The first letter in upper case; text longer than max is cut and ends with "...". */
    public static String capitalizeAndTruncate(String text, int max) {
        if (text == null || text.length() == 0) {
            return text;
        }
        text = Character.toUpperCase(text.charAt(0)) + text.substring(1);
        return text.length() > max ? text.substring(0, Math.max(0, max - 3)) + "..." : text;
    }

    public static int positive(int value) {
        return Math.abs(value);
    }

    /** The quotient rounded up, for whole rows of a grid. */
    public static int ceilDivide(int value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    /** A random number from 0 up to but not including max (0 when max is not positive). */
    public static int nextInt(int max) {
        return max > 0 ? random.nextInt(max) : 0;
    }

    /** A random number from min up to but not including max (min when the range is empty). */
    public static int nextInt(int min, int max) {
        return min + nextInt(max - min);
    }

    /** One of the values, at random. */
    public static int nextInt(int[] values) {
        return values[nextInt(values.length)];
    }

    public static boolean nextBoolean() {
        return random.nextBoolean();
    }

    /** Whether the point lies in the rectangle given by its left, top, right and bottom. */
    public static boolean inRange(int left, int top, int right, int bottom, int x, int y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /** Whether two rectangles, each given by left, top, right and bottom, overlap. */
    public static boolean inRange(int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
        return left <= right2 && left2 <= right && top <= bottom2 && top2 <= bottom;
    }

    /** The distance between two points, rounded down. */
    public static int getRange2(int x1, int y1, int x2, int y2) {
        long dx = x2 - x1;
        long dy = y2 - y1;
        return (int) Math.sqrt(dx * dx + dy * dy);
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

    /** A file in the application's own storage, where downloads and settings are kept. */
    public static FileHandle external(String path) {
        return Gdx.files.local(path);
    }

    /**
     * An entry of the unified data (music and sounds) by its path without extension, such as
     * "music/26": the stored copy first, then the packed one; null when neither exists. An mp3
     * entry is used as it is.
     */
    public static FileHandle unifiedData(String path) {
        String[] names = {path + ".mp3", path + ".dnd"};
        for (int i = 0; i < names.length; i++) {
            FileHandle stored = external(Binary.storagePath + names[i]);
            if (stored.exists()) {
                return stored;
            }
            FileHandle packed = internal(Binary.storagePath + names[i]);
            if (packed.exists()) {
                return packed;
            }
        }
        return null;
    }

    /**
     * The unified data entries this client has are stored plainly, so they are passed on as they
     * are; no packed form is unpacked here.
     */
    public static byte[] decodeByteArray(byte[] data) {
        return data;
    }

    /**
     * Assets kept in a bit-reversed form are not decoded by this client: the bytes stay as they
     * are, so AssetDecryptor gives up on them. Plain images never reach here.
     */
    public static void reverseBit(byte[] data) {
    }

    /** Inflates zlib data (the stored game catalogue). */
    public static byte[] inflateByteArray(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
            byte[] buffer = new byte[65536];
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new java.util.zip.DataFormatException("truncated zlib data");
                }
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            inflater.end();
        }
    }

    /** Stored text (saved accounts, codes, mail receivers) in the form it is kept in. */
    public static String encodeString(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Text kept by encodeString, back in plain form. */
    public static String decodeString(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }

    /** A download address with the spaces in its path escaped. */
    public static String normalizeImagePath(String url) {
        return url.trim().replace(" ", "%20");
    }

    /** The body of an HTTP GET, or null when it fails. */
    public static byte[] downloadFile(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(normalizeImagePath(url)).openConnection();
            connection.setConnectTimeout(timeOut);
            connection.setReadTimeout(timeOut << 1);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[65536];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                return out.toByteArray();
            }
        } catch (Exception e) {
            println(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Starts over from the boot screen, which checks the version and downloads what storage lacks
     * (after Binary.deleteAll: everything).
     */
    public static void reloadResources() {
        Hud.pendingState = Hud.initialState;
        DataCenter.getInstance().setScreen(ScreenFactory.create());
    }

    /** Whether the device has a connected network (always true where it cannot tell). */
    public static boolean haveNetwork() {
        try {
            if (Gdx.app instanceof Context) {
                ConnectivityManager manager = (ConnectivityManager) ((Context) Gdx.app).getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isConnected();
            }
        } catch (Exception e) {
            println(e);
        }
        return true;
    }

    /** Whether the game server chosen now accepts connections. */
    public static boolean checkServerConnection() {
        DataCenter dataCenter = DataCenter.getInstance();
        return dataCenter.ipServer != null && checkConnection(dataCenter.ipServer, dataCenter.portServer);
    }

    /** Whether a connection to host and port can be opened (it is closed at once). */
    public static boolean checkConnection(String host, int port) {
        try {
            new ServerConnection(host, port).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether an NPC's quest dialogue is open over the world (the world's entities are not drawn then). */
    public static boolean isQuestDialogueActive() {
        Object screen = DataCenter.getInstance().currentScreen;
        return screen instanceof unnamed.GameScreen && ((unnamed.GameScreen) screen).panel instanceof unnamed.QuestDialog;
    }

    /** Where segment a1-a2 crosses segment b1-b2, or null when they do not cross (parallel ones never do). */
    public static unnamed.Placement findLineIntersection(unnamed.Placement a1, unnamed.Placement a2, unnamed.Placement b1, unnamed.Placement b2) {
        long d = (long) (a2.cx - a1.cx) * (b2.cy - b1.cy) - (long) (a2.cy - a1.cy) * (b2.cx - b1.cx);
        if (d == 0) {
            return null;
        }
        long t = (long) (b1.cx - a1.cx) * (b2.cy - b1.cy) - (long) (b1.cy - a1.cy) * (b2.cx - b1.cx);
        long u = (long) (b1.cx - a1.cx) * (a2.cy - a1.cy) - (long) (b1.cy - a1.cy) * (a2.cx - a1.cx);
        if (d < 0) {
            d = -d;
            t = -t;
            u = -u;
        }
        if (t < 0 || t > d || u < 0 || u > d) {
            return null;
        }
        return unnamed.Placement.create((int) (a1.cx + (a2.cx - a1.cx) * t / d), (int) (a1.cy + (a2.cy - a1.cy) * t / d));
    }

    /** The foot of the perpendicular from p to segment a-b, or null when it falls outside the segment. */
    public static unnamed.Placement projectPointOnLine(unnamed.Placement p, unnamed.Placement a, unnamed.Placement b) {
        long dx = b.cx - a.cx;
        long dy = b.cy - a.cy;
        long len = dx * dx + dy * dy;
        if (len == 0) {
            return null;
        }
        long t = (p.cx - a.cx) * dx + (p.cy - a.cy) * dy;
        if (t < 0 || t > len) {
            return null;
        }
        return unnamed.Placement.create((int) (a.cx + dx * t / len), (int) (a.cy + dy * t / len));
    }

    /**
     * The colour tag of an element (1 to 5, in the order of Caption.elementNames) for text that
     * names it; white for any other value.
     */
    public static String getElementColorCode(int element) {
        switch (element) {
            case 1: return "c#kim";
            case 2: return "c#tho";
            case 3: return "c#thuy";
            case 4: return "c#hoa";
            case 5: return "c#moc";
            default: return "c#white";
        }
    }

    /** The transform of the n-th step of a turning icon: the stored transform codes in turn. */
    public static short getRotationByModulo(byte step) {
        return getRotationAngle(Math.floorMod(step, 8));
    }

    /** Whether the text is null or empty (ActionGate). */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
