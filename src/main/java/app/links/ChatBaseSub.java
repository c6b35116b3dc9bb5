package app.links;

/**
 * This is a child of ChatBase
 */
public interface ChatBaseSub extends ChatBase {}
