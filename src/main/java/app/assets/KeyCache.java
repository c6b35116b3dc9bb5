package app.assets;

/** The key of encrypted assets. None ships with the client, so there is none to give. */
public class KeyCache {
    public static byte[] getKey() {
        return null;
    }
}
