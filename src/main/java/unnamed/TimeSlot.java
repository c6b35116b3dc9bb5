/*
 * Holds a named, prioritized time window and decides whether it is active now. No constructor sets
 * intervalHours or activeHours, so the cycle check in isActiveNow applies only when callers assign
 * them.
 */
package unnamed;

import app.assets.Utlis;

import java.util.Calendar;

public class TimeSlot {
    public int priority;
    public int startHour;
    public int endHour;
    public int baseMinute;
    public int repeatDays;
    public String name;
    public String category = "GENERIC";

    public int intervalHours;
    public int activeHours;
    public String[] labels;
    public boolean alwaysOn;
    public String label;

    public TimeSlot() {
    }

    /**
     * Leaves intervalHours and activeHours at zero, so isActiveNow uses the start/end range unless
     * they are set later.
     */
    public TimeSlot(int priority, String name, int startHour, int endHour, int baseMinute,
                    int repeatDays) {
        this.priority = priority;
        this.startHour = startHour;
        this.endHour = endHour;
        this.name = name;
        this.baseMinute = baseMinute;
        this.repeatDays = repeatDays;
    }

    public TimeSlot(int priority,
                    String name,
                    int startHour,
                    int endHour,
                    int baseMinute,
                    int repeatDays,
                    boolean alwaysOn,
                    String label) {
        this(priority, name, startHour, endHour, baseMinute, repeatDays);
        this.alwaysOn = alwaysOn;
        this.label = label;
    }

    /**
     * Checks whether this slot is active at the current time of day: always when
     * alwaysOn is set, otherwise by a repeating cycle or by the start/end range.
     *
     * @return true if the slot is active now
     */
    public final boolean isActiveNow() {
        if (this.alwaysOn) return true;

        // Both must be positive; this also keeps cycleSeconds nonzero for the modulo below.
        if (this.intervalHours > 0 && this.activeHours > 0) {
            Calendar now = Calendar.getInstance();
            int currentTotalSeconds = now.get(Calendar.HOUR_OF_DAY) * 3600 +
                    now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
            // startHour is subtracted directly from the seconds-of-day count, with no conversion.
            int startSeconds = this.startHour;
            int diff = currentTotalSeconds - startSeconds;

            // Java's % keeps the dividend's sign, so diff is made non-negative first, one day per
            // pass.
            while (diff < 0) {
                diff += 86_400;
            }
            // 86400 = 24*3600

            int cycleSeconds = this.intervalHours * 60;
            int durationSeconds = this.activeHours * 60;

            // Example: intervalHours 2 and activeHours 1 give cycle 120 and duration 60; diff 130
            // lands at 10, which counts as active.
            int positionInCycle = diff % cycleSeconds;

            return positionInCycle < durationSeconds;
        }

        return Utlis.isTimeInRange(startHour, endHour);
    }

    public static final InviteMessageComparator hintTooltip = new InviteMessageComparator();
}
