/*
 * Checks the concept classes from the smallest part up. First SubConcept comparisons on cards,
 * then breeding two SubConcepts, then Concept and ConceptWeb outputs, and finally
 * ConceptWebManager learning a suit rule from labelled samples. In the SubConcept constructor, the
 * cases show the third argument choosing an equal or not-equal test. The last argument decides
 * whether the fourth is a literal ordinal or the index of another card.
 */
package zennoto.games.mao.concept;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.items.Card.Rank;
import zennoto.games.mao.items.Card.Suit;
import zennoto.games.mao.items.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConceptTest
{
    /**
     * These select which card attribute a SubConcept compares.
     */
    private static final int SUIT = 0, RANK = 1;

    private final List<Item> twoOfSpades = Arrays.asList(new Card(0, Suit.Spades, Rank.Two));

    @Test
    void subConceptPastTheEndOfTheInput() {
        // Both sides missing count as equal, one side missing as not equal.
        assertTrue(new SubConcept(SUIT, 2, true, 3, false).getOutput(twoOfSpades));
        assertFalse(new SubConcept(SUIT, 2, false, 3, false).getOutput(twoOfSpades));
        // Card 0 exists and card 3 does not, so equality fails and the not-equal form holds.
        assertFalse(new SubConcept(SUIT, 0, true, 3, false).getOutput(twoOfSpades));
        assertTrue(new SubConcept(SUIT, 0, false, 3, false).getOutput(twoOfSpades));
        assertFalse(new SubConcept(RANK, 3, true, Rank.Two.ordinal(), true).getOutput(twoOfSpades));
        assertTrue(new SubConcept(RANK, 3, false, Rank.Two.ordinal(), true).getOutput(twoOfSpades));
    }

    @Test
    void bredSubConceptKeepsTheMeaningOfItsRightSide() {
        // "The newest card is a King" bred with "card 1 has the rank of card 0".
        SubConcept king = new SubConcept(RANK, 0, true, Rank.King.ordinal(), true);
        SubConcept sameRank = new SubConcept(RANK, 1, true, 0, false);
        List<Item> twoKings = Arrays.asList(new Card(0, Suit.Spades, Rank.King), new Card(0, Suit.Hearts, Rank.King));
        List<Item> twoThree = Arrays.asList(new Card(0, Suit.Spades, Rank.Two), new Card(0, Suit.Spades, Rank.Three));

        // breed runs a hundred times, and every child must agree with both parents. Both parents
        // are true for two Kings and false for Two then Three.
        for (int i = 0; i < 100; i++) {
            SubConcept child = SubConcept.breed(king, sameRank);
            assertTrue(child.getOutput(twoKings), child.toString());
            assertFalse(child.getOutput(twoThree), child.toString());
        }
    }

    @Test
    void conceptIsTheShareOfSubConceptsAndTheWebSortsItsConcepts() {
        Concept spade = new Concept(Arrays.asList(new SubConcept(SUIT, 0, true, Suit.Spades.ordinal(), true)));
        Concept spadeAce = new Concept(Arrays.asList(new SubConcept(SUIT, 0, true, Suit.Spades.ordinal(), true),
                new SubConcept(RANK, 0, true, Rank.Ace.ordinal(), true)));

        // The two of spades passes the suit part but not the Ace part, so one of two gives 0.5.
        assertEquals(0.5f, spadeAce.getOutput(twoOfSpades));
        // The Spade concept is listed first, but its output of 1 comes after 0.5.
        assertEquals(Arrays.asList(0.5f, 1f), new ConceptWeb(Arrays.asList(spade, spadeAce)).getOutput(twoOfSpades));
    }

    @Test
    void managerLearnsARuleFromLabelledSamples() {
        ConceptWebManager manager = new ConceptWebManager();
        List<List<Item>> inputs = new ArrayList<>();
        // All 52 single-card hands from deck 0, each labelled by whether it is a Spade.
        for (Suit suit : Suit.values()) {
            for (Rank rank : Rank.values()) {
                inputs.add(Arrays.asList(new Card(0, suit, rank)));
            }
        }

        // Three passes over the samples happen before any input is tested.
        for (int pass = 0; pass < 3; pass++) {
            for (List<Item> input : inputs) {
                manager.addSample(input, isSpade(input));
            }
        }

        for (List<Item> input : inputs) {
            assertEquals(isSpade(input), manager.testInput(input), input.toString());
        }
    }

    private static boolean isSpade(List<Item> input) {
        return ((Card) input.get(0)).getSuit() == Suit.Spades;
    }
}
