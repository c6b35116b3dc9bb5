/*
 * A final class with no members; instances hold no data and expose no behavior.
 */
package androidx.core.view;

public final class ImageCacheState {
}
