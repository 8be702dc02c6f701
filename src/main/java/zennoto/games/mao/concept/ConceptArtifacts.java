package zennoto.games.mao.concept;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.items.Item;
import zennoto.games.mao.utils.Config;

/*
 * Shared values used by the rest of the concept package: the reference item
 * whose enums are compared and the maximum length of an input sequence.
 */
public class ConceptArtifacts
{
    /**
     * In this package it is only read through getEnumList and getTotalPossibilities.
     */
    public final static Item referenceItem = new Card(0, Card.Suit.Spades, Card.Rank.Ace);
    /**
     * The sequence length follows the numDiscardsToShow setting, which defaults to 4.
     */
    public final static int maxSequenceLength = Config.getInteger("numDiscardsToShow", 4);
}
