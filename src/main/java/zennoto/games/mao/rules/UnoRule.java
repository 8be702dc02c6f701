/*
 * A fixed two-card rule: the newest card passes only when it shares rank or suit with the card
 * before it.
 */
package zennoto.games.mao.rules;

import zennoto.games.mao.items.Card;

import java.util.List;

public class UnoRule extends Rule {

	public UnoRule() {
		sequenceLength = 2;
	}
	
	@Override
	public String getName() {
		return "Uno Rule";
	}

	@Override
	protected boolean testSequence(List<Card> cardSequence ) {
		Card cardOne = cardSequence.get(0);
		Card cardTwo = cardSequence.get(1);
		
		return (cardOne.getRank().equals(cardTwo.getRank()) || cardOne.getSuit().equals(cardTwo.getSuit()));
	}
}
