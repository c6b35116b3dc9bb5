package app.assets;

/** The connection to the game server. */
public class Session {
    /** Frames until the next movement may be sent; BaseScreen counts it down each frame. */
    public static int movementSendCooldownTicks;
}
