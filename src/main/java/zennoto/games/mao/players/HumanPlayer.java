/*
 * Player driven by another thread: play and pickPhraseRules spin until that thread supplies a card
 * index through playCard or drawCard, or fills spokenPhrases. The volatile chosenCardIndex and the
 * synchronized spokenPhrases list are the hand-off points between the threads.
 */
package zennoto.games.mao.players;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.rules.Rule;
import zennoto.games.mao.rules.UnoRule;

import java.util.ArrayList;
import java.util.List;

public class HumanPlayer extends Player {

	/**
	 * null means still waiting, -1 means draw, and any other value is a position in hand.
	 */
	private volatile Integer chosenCardIndex = null;
	
	public HumanPlayer(String name) {
		playRules.add(new UnoRule());
		this.name = name;
	}

	public HumanPlayer(Player player) {
		this.hand = player.hand;
		this.playRules = player.playRules;
		this.chosenPhraseRules = player.chosenPhraseRules;
		this.phraseRuleNames = player.phraseRuleNames;
		this.spokenPhrases = player.spokenPhrases;
		this.name = player.name;
		this.ruleSelectionMode = player.ruleSelectionMode;
		this.maoRulePool = player.maoRulePool;
		this.conceptWebMap = player.conceptWebMap;
	}

	public List<String> pickPhraseRules(List<Rule> availableRules) {
		List<String> phraseRuleNames = new ArrayList<String>();
		
		if(availableRules.isEmpty())
			return phraseRuleNames;
		
		// Setting the pool and ruleSelectionMode makes getAvailablePhrases offer the pool's rule
		// names instead of this player's phrases.
		maoRulePool = availableRules;
		spokenPhrases.clear();
		ruleSelectionMode = true;
		// Wait until phrases have been chosen
		while(spokenPhrases.isEmpty()) {}
		// Each spoken name is matched by name to a rule in the pool, which is moved into
		// chosenPhraseRules.
		for(String spokenPhrase : spokenPhrases) {
			Rule maoRule = null;
			for(Rule availableRule : availableRules) {
				if(availableRule.getName().equals(spokenPhrase)) {
					maoRule = availableRule;
					break;
				}
			}
			chosenPhraseRules.add(maoRule);
			phraseRuleNames.add(maoRule.getName());
			availableRules.remove(maoRule);
		}
		ruleSelectionMode = false;
		spokenPhrases.clear();
		
		return phraseRuleNames;
	}
	
	public void addPhraseRuleNames(List<String> phraseRuleNames) {
		this.phraseRuleNames.addAll(phraseRuleNames);
	}

	public List<String> play(List<Card> discardPile, int numDiscardsToShow) {
		chosenCardIndex = null;
		do {
			chosenCardIndex = null;
			// Wait until a card is chosen or a draw is requested (-1)
			while(chosenCardIndex == null) {}
		} while(chosenCardIndex > -1 && !testPlayRules(discardPile, hand.get(chosenCardIndex)));
		
		if(chosenCardIndex > -1) {
			Card chosenCard = hand.get(chosenCardIndex);
			// intValue selects remove(int) by position; passing the Integer would call
			// remove(Object).
			hand.remove(chosenCardIndex.intValue());
			discardPile.add(0, chosenCard);
		}

		// Returns the shared list of phrases recorded by the other thread, not a copy.
		return spokenPhrases;
	}

	public List<String> approve(List<Card> discardPile) {		
		return testPhraseRules(discardPile);
	}

	public void drawCard() {
		chosenCardIndex = -1;
	}

	public void playCard(Integer index) {
		chosenCardIndex = index;
	}

	public String learnFrom(List<Card> discardPile, int numDiscardsToShow, List<String> applicableRules) {
		return "";
	}
}
