package unnamed;

/**
 * A screen that plays quest dialogues on its own, outside the world: while its mode is 0,
 * QuestDialog points the task guide at the bottom right of a page that is fully shown. No screen
 * of this kind is written yet.
 */
public abstract class TaskScreen extends Screen2 {
    public int mode;
}
