package app.links;

/**
 * Extends ChatBase; the nested ChatHolderItem is not a ChatHolder subtype.
 */
public interface ChatHolder extends ChatBase {

    /**
     * Nested in ChatHolder; extends ChatBase directly.
     */
    interface ChatHolderItem extends ChatBase {}
}
