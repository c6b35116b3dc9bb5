package unnamed;

/**
 * Hands a text to the connection listener: logPrimary as a line, logSecondary as a message.
 */
public final class LogHelper {

   public static void logPrimary(CanvasCallback callback, String info) {
      callback.onLine(info);
   }

   public static void logSecondary(CanvasCallback callback, String info) {
      callback.showMessage(info);
   }
}
