/*
 * Empty final class with no members beyond the implicit public constructor.
 */
package androidx.core.view;

public final class CompatStub6 {
}
