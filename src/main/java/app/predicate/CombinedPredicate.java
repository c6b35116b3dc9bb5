/*
 * Holds two CharacterBase operands and answers test by passing both, with the input, to
 * PredicateOps.testCombined. and, or and negate each hand this node to PredicateOps, so larger
 * predicate trees can be built on top of it.
 */
package app.predicate;

public final class CombinedPredicate implements CharacterBase {
    public final CharacterBase ScreenRegistry;
    public final CharacterBase handleTradeAction;

    /**
     * The first argument is stored as ScreenRegistry and the second as handleTradeAction, with no
     * null check.
     */
    public CombinedPredicate(CharacterBase other, CharacterBase handleTradeAction) {
        this.ScreenRegistry = other;
        this.handleTradeAction = handleTradeAction;
    }

    @Override
    public final boolean test(Object value) {
        // The operand order here matches the constructor order.
        return PredicateOps.testCombined(this.ScreenRegistry, this.handleTradeAction, value);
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
}
