/*
 * Keeps one shared queue of waypoints for the character to walk, fed by a PathPlanner thread and
 * drained by the game loop. requestPath records the target and the current map and character
 * position, clears the queue and wakes or flags the worker through workerState and workerLock.
 * computePath builds a point list that is either a straight segment, an L-shaped route through one
 * corner, or a detour above both ends. processQueue turns queued points into the character's move
 * targets one at a time. stopPathing clears the flags and the queue and signals the worker.
 */
package unnamed;

import app.assets.Char;
import app.assets.DataCenter;
import app.assets.Utlis;

import java.util.Vector;

public class PathController {
    private static Vector pathQueue = new Vector();
    private static boolean busy = false;
    /**
     * Read by notifyWorker: 1 means the worker may be waiting on workerLock; notifyWorker writes 2
     * in any other state.
     */
    private static int workerState = 0;
    private static Object workerLock = new Object();
    private static int targetX;
    /**
     * Holds the GameScreen map id captured at the last request, not a point value.
     */
    private static int targetPoints;
    private static int lastCharX;
    private static int originX;
    private static int lastCharY;
    private static int targetY;
    /** Set from a path request until the worker has planned it (PathPlanner). */
    static volatile boolean planning;

    static int setTargetY(int i) {
        return targetY = i;
    }

    static boolean isBusy() {
        return busy;
    }

    static int setOriginX(int originX) {
        return PathController.originX = originX;
    }

    static int setWorkerState(int i) {
        return workerState = i;
    }

    static int getTargetY() {
        return targetY;
    }

    static Object getWorkerLock() {
        return workerLock;
    }

    static int getWorkerState() {
        return workerState;
    }

    static int setLastCharY(int i) {
        return lastCharY = i;
    }

    static int getLastCharY() {
        return lastCharY;
    }

    static int getLastCharX() {
        return lastCharX;
    }

    private static void notifyWorker() {
        // notify is only issued in state 1; in every other state the request is recorded by
        // writing 2 instead.
        if (workerState == 1) {
            synchronized (workerLock) {
                workerLock.notify();
            }
        } else {
            workerState = 2;
        }
    }

    static int setLastCharX(int lastCharX) {
        return PathController.lastCharX = lastCharX;
    }

    static int getOriginX() {
        return originX;
    }

    static Vector getQueue() {
        return pathQueue;
    }

    public static void requestPath(int x, int i, int y) {
        // A request identical to the last one (same three arguments, same map, character still at
        // the same cx and cy) is ignored, unless the worker is in state 1.
        if (workerState == 1 || x != targetX || i != originX || y != targetY || targetPoints != GameScreen.getInstance().mapId || lastCharX != Char.getInstance().cx || lastCharY != Char.getInstance().cy) {
            targetX = x;
            originX = i;
            targetY = y;
            // Old waypoints are dropped before the worker is signalled, so the character does not
            // keep walking a stale route.
            pathQueue.removeAllElements();
            targetPoints = GameScreen.getInstance().mapId;
            lastCharX = Char.getInstance().cx;
            lastCharY = Char.getInstance().cy;
            busy = true;
            planning = true;
            notifyWorker();
        }
    }

    /** Whether a path is still to be walked, or still being planned. */
    public static boolean hasPendingPath() {
        return planning || pathQueue.size() > 0;
    }

    public static Vector computePath(Placement from, Placement to) {
        Vector path = new Vector();
        if (Char.getInstance().findGroundBelow() == null) {
            boolean active = GameScreen.getInstance().isActive;
        }
        // A direct segment is taken whenever from-to is not blocked, giving the path [from, to].
        if (!GameScreen.getInstance().isBlocked(from, to) || (from.cx == to.cx || from.cy == to.cy) && !GameScreen.getInstance().isBlocked(from, to)) {
            path.add(from);
        } else {
            // First corner tried goes horizontally, then vertically; if either leg is blocked, the
            // vertical-then-horizontal corner is tried next.
            Placement corner = Placement.create(to.cx, from.cy);
            if (GameScreen.getInstance().isBlocked(from, corner) || GameScreen.getInstance().isBlocked(to, corner)) {
                corner = Placement.create(from.cx, to.cy);
                if (GameScreen.getInstance().isBlocked(from, corner) || GameScreen.getInstance().isBlocked(to, corner)) {
                    int minY = from.cy;
                    short toY = to.cy;
                    if (toY < minY) {
                        minY = toY;
                    }
                    // Try horizontal detours at increasing distances above both points
                    for (int step = 1; step < 200; step++) {
                        // The offset accumulates, so the detour line sits 10, 30, 60, ... units
                        // above the higher point (smaller cy) after steps 1, 2, 3.
                        minY -= step * 10;
                        Placement mid1 = Placement.create(from.cx, minY);
                        Placement mid2 = Placement.create(to.cx, minY);
                        // A blocked vertical leg at any height aborts the whole search with null
                        // rather than trying higher.
                        if (GameScreen.getInstance().isBlocked(from, mid1) || GameScreen.getInstance().isBlocked(to, mid2)) {
                            return null;
                        }
                        if (!GameScreen.getInstance().isBlocked(mid1, mid2)) {
                            path.add(from);
                            path.add(mid1);
                            path.add(mid2);
                            path.add(to);
                            return path;
                        }
                    }
                    // All 199 heights failed: an empty vector is returned, not null.
                    return path;
                } else {
                    path.add(from);
                    path.add(corner);
                }
            } else {
                path.add(from);
                path.add(corner);
            }
        }
        path.add(to);
        return path;
    }

    /**
     * Returns the same live Vector as getQueue.
     */
    public static Vector getPathQueueView() {
        return pathQueue;
    }

    public static void startPathThread() {
        busy = true;
        pathQueue.removeAllElements();
        try {
            Thread worker = new Thread(new PathPlanner(), "PathPlanner");
            // Daemon, so this thread alone does not keep the JVM running.
            worker.setDaemon(true);
            worker.start();
        } catch (Exception e) {
            Utlis.println(e);
        }
    }

    public static void stopPathing() {
        busy = false;
        planning = false;
        pathQueue.removeAllElements();
        notifyWorker();
    }

    public static void processQueue() {
        // While not busy, any points the worker adds are discarded on every call.
        if (!busy) {
            pathQueue.clear();
            return;
        }
        if (pathQueue.size() > 0 && Char.getInstance().pointMove == null) {
            // The head counts as the point already reached, so it is removed only once the
            // character has no active pointMove; the new head becomes the next target, using
            // moveSpeed for both components.
            pathQueue.removeElementAt(0);
            if (pathQueue.size() > 0) {
                Placement from = (Placement) pathQueue.firstElement();
                Char.getInstance().pointMove = new Entity(from.cx, from.cy, Char.getInstance().moveSpeed, Char.getInstance().moveSpeed);
                Char.getInstance().updateFacingDirection(Char.getInstance().pointMove);
                DataCenter.getInstance();
            }
        }
    }
}
