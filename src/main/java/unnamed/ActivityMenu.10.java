package unnamed;

public class ActivityMenu extends BaseTabPanel {

    /**
     * Immutable value holder; being static, it needs no enclosing ActivityMenu instance.
     */
    static final class ChatList {
        final long priority;
        final long handleTradeAction;
        final int cancelTrade;
        final TimeSlot comment;

        /**
         * Stores each argument as given without checks, so comment may be null.
         */
        ChatList(long priority, long handleTradeAction, int cancelTrade, TimeSlot comment) {
            this.priority = priority;
            this.handleTradeAction = handleTradeAction;
            this.cancelTrade = cancelTrade;
            this.comment = comment;
        }
    }

}
