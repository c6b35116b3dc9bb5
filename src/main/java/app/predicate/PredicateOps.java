package app.predicate;

import java.util.Objects;

/**
 * Builds and evaluates the combined predicates: and (CombinedPredicate), or (CompositePredicate),
 * negate (ActionGate) and equality with a fixed value (EquipRender).
 */
public final class PredicateOps {
    private PredicateOps() {
    }

    public static CharacterBase combineAnd(CharacterBase first, CharacterBase other) {
        return new CombinedPredicate(first, Objects.requireNonNull(other));
    }

    public static CharacterBase combineOr(CharacterBase first, CharacterBase other) {
        return new CompositePredicate(first, Objects.requireNonNull(other));
    }

    public static CharacterBase negate(CharacterBase predicate) {
        return new ActionGate(predicate);
    }

    public static boolean testCombined(CharacterBase first, CharacterBase second, Object value) {
        return first.test(value) && second.test(value);
    }

    public static boolean testComposite(CharacterBase first, CharacterBase second, Object value) {
        return first.test(value) || second.test(value);
    }

    public static boolean testGate(CharacterBase predicate, Object value) {
        return !predicate.test(value);
    }

    public static boolean testSingle(Object expected, Object value) {
        return Objects.equals(expected, value);
    }
}
