package app.assets;

/** How a notice is shown: an ordinary message or an error. */
public enum MessageStyle {
    normal, error
}
