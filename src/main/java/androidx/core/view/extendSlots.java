/*
 * A final class with no members, not extendable because it is final.
 */
package androidx.core.view;

public final class extendSlots {
}
