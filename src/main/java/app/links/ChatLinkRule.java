/*
 * Declares an empty marker interface under ChatBase, which getItemType extends.
 */
package app.links;

public interface ChatLinkRule extends ChatBase {}
