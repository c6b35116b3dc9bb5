package app.links;

/**
 * Root marker interface of this hierarchy.
 */
public interface ChatBase {

}
