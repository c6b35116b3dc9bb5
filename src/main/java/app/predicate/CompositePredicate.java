/*
 * Holds two CharacterBase predicates and delegates all four methods to PredicateOps. The
 * combinators receive this composite as a single operand. Test hands both stored predicates, in
 * field order, with the value to testComposite.
 */
package app.predicate;

public final class CompositePredicate implements CharacterBase {
    public final CharacterBase screenRegistry;
    public final CharacterBase handleTradeAction;

    public CompositePredicate(CharacterBase screenRegistry, CharacterBase handleTradeAction) {
        this.screenRegistry = screenRegistry;
        this.handleTradeAction = handleTradeAction;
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

    // Evaluates both wrapped predicates against the value.
    @Override
    public final boolean test(Object CharacterPOJO) {
        // The argument order follows the constructor: screenRegistry goes first and
        // handleTradeAction second, so swapping the fields changes which predicate testComposite
        // sees in each slot.
        return PredicateOps.testComposite(screenRegistry, handleTradeAction, CharacterPOJO);
    }
}
