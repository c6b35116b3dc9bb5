package app.assets;

import unnamed.Environment2;

/** The auto-play options: the configuration flags of the same numbers, and the options' version. */
public class AutoPro {
    /** Compared with the version published beside the options to tell whether a newer one exists. */
    public static String version = "1";

    public static boolean isAuto(int option) {
        return Environment2.getInstance().isFlagSet(option);
    }
}
