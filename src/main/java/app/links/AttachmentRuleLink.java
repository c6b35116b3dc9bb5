package app.links;

/**
 * Extends AttachmentRule.
 */
public interface AttachmentRuleLink extends AttachmentRule {}
