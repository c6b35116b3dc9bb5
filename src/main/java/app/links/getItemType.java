package app.links;

/**
 * Extends ChatLinkRule.
 */
public interface getItemType extends ChatLinkRule {}
