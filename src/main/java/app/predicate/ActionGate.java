/*
 * Wraps one CharacterBase and delegates all four methods to PredicateOps: and, or and negate pass
 * this gate itself as an operand, while test passes the wrapped predicate and the value.
 */
package app.predicate;

public final class ActionGate implements CharacterBase {
    /**
     * Final and public, so it is fixed at construction and readable by callers.
     */
    public final CharacterBase screenRegistry;

    public ActionGate(CharacterBase screenRegistry) {
        this.screenRegistry = screenRegistry;
    }

    @Override
    public CharacterBase and(CharacterBase other) {
        return PredicateOps.combineAnd(this, other);
    }

    @Override
    public CharacterBase negate() {
        return PredicateOps.negate(this);
    }

    @Override
    public CharacterBase or(CharacterBase other) {
        return PredicateOps.combineOr(this, other);
    }

    // Evaluates the wrapped predicate against the value.
    @Override
    public final boolean test(Object CharacterPOJO) {
        return PredicateOps.testGate(screenRegistry, CharacterPOJO);
    }
}
