package standin;

import com.listener.SDKListener;

import app.assets.AppListener;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * Stands in for the platform's sign-in service (the SDKListener that AppListener.requestSdkLogin
 * asks): the player is signed in at once under the name it was given, and the client gets the
 * token for that name in AppListener.loginToken. A token is the name, ':' and a digest of it, so
 * the game server stand-in can tell whose it is (nameOf) without asking this service.
 */
public final class SignIn implements SDKListener {
    private final String name;
    private final PrintStream log;

    public SignIn(String name, PrintStream log) {
        this.name = name;
        this.log = log;
    }

    @Override
    public void requestLogin() {
        AppListener.getInstance().loginToken = tokenFor(name);
        log.println("[sign-in] signed in as \"" + name + "\", token " + tokenFor(name));
    }

    public static String tokenFor(String name) {
        return name + ":" + digest(name);
    }

    /** The name a token was given for, or null when this service did not give it. */
    public static String nameOf(String token) {
        int colon = token == null ? -1 : token.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        String name = token.substring(0, colon);
        return token.substring(colon + 1).equals(digest(name)) ? name : null;
    }

    private static String digest(String name) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(("stand-in sign-in:" + name).getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash, 0, 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
