/*
 * A final class that declares no fields or methods and allows no subclasses.
 */
package androidx.core.view;

public final class CharacterSlotList {
}
