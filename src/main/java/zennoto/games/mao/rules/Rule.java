/*
 * Base for card rules: testState builds a window of the last sequenceLength cards, optionally
 * ending with a proposed card, and subclasses judge that window in testSequence.
 */
package zennoto.games.mao.rules;

import zennoto.games.mao.items.Card;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class Rule {

	protected int sequenceLength;
	
	public static List<Rule> getAllRules(){
		return RuleReader.getRules(new File("./rules"));
	}
	
	public boolean testState(List<Card> discardPile, Card chosenCard) {
		List<Card> cardSequence = new ArrayList<Card>();
		if (chosenCard != null) 
			cardSequence.add(chosenCard);
		
		int index = 0;
		// discardPile index 0 is treated as newest: each card is inserted at the front. With
		// length 3 and pile [K,Q,J], the window grows [K], [Q,K], [J,Q,K].
		while( cardSequence.size() != sequenceLength && index < discardPile.size() ) {
			cardSequence.add(0, discardPile.get(index));
			index++;
		}

		// A pile too short to fill the window fails the rule.
		if (cardSequence.size() < sequenceLength) return false;			

		return testSequence(cardSequence);
	}
	
	public boolean testState(List<Card> discardPile) {
		return testState(discardPile, null);
	}
	
	public abstract String getName();
	
	protected abstract boolean testSequence(List<Card> cardSequence);
	
}
