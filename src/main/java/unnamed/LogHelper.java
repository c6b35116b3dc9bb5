package unnamed;

/**
 * Both methods ignore the info text and only fire the callback.
 */
public final class LogHelper {

   public static void logPrimary(CanvasCallback callback, String info) {
      callback.trigger();
   }

   public static void logSecondary(CanvasCallback callback, String info) {
      callback.trigger();
   }
}
