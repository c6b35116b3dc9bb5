package app.links;

/**
 * Child of AttachmentRule.
 */
public interface AttachmentRuleChild extends AttachmentRule {}
