package unnamed;

/** Makes the screens that the start path switches to. */
public class ScreenFactory {
    /** The boot screen; it goes on from Hud.pendingState. */
    public static Screen2 create() {
        return new Hud();
    }

    public static Screen2 createLoginScreen() {
        return LoginScreen.getInstance();
    }
}
