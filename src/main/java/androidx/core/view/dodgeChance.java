/*
 * A final class holding no state and offering no methods.
 */
package androidx.core.view;

public final class dodgeChance {
}
