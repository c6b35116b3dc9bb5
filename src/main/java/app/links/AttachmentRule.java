package app.links;

/**
 * Extends ChatBaseSub.
 */
public interface AttachmentRule extends ChatBaseSub {}
