/*
 * Computer-controlled player that plays the first card in hand passing every play rule. It decides
 * which phrases to speak by testing its own chosen rules directly, and by testing the recent
 * discards against one ConceptWebManager per phrase name learned from others. learnFrom trains
 * those managers each turn with the sample and whether the phrase actually applied.
 */
package zennoto.games.mao.players;

import zennoto.games.mao.concept.ConceptWebManager;
import zennoto.games.mao.items.Card;
import zennoto.games.mao.items.Item;
import zennoto.games.mao.rules.Rule;
import zennoto.games.mao.rules.UnoRule;

import java.util.ArrayList;
import java.util.List;

public class AIPlayer extends Player {
	
	public AIPlayer(String name) {
		this.playRules.add(new UnoRule());
		this.name = name;
	}

	/**
	 * Assigns the other player's list and map references, so both objects share the same hand and
	 * learned state.
	 */
	public AIPlayer(Player player) {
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
		// Takes exactly one rule at random and removes it from the passed pool, so a later picker
		// using the same list cannot take it.
		int i = rng.nextInt(availableRules.size());
		chosenPhraseRules.add(availableRules.get(i));
		phraseRuleNames.add(availableRules.get(i).getName());
		availableRules.remove(i);
		
		return phraseRuleNames;
	}
	
	public void addPhraseRuleNames(List<String> phraseRuleNames) {
		this.phraseRuleNames.addAll(phraseRuleNames);
	}
	
	public List<String> play(List<Card> discardPile, int numDiscardsToShow) {
		Card chosenCard = null;
		
		// Hand order decides: the lowest-index legal card is played; if none is legal, nothing is
		// played and an empty phrase list is returned.
		for(int i = 0; i < hand.size(); i++) {
			if(testPlayRules(discardPile, hand.get(i))) {
				chosenCard = hand.get(i);
				break;
			}
		}
		
		if(chosenCard != null) {
			hand.remove(chosenCard);
			// Index 0 is the top of the discard pile, which createSample reads first.
			discardPile.add(0, chosenCard);
			
			return speakPhrases(discardPile, numDiscardsToShow);
		}
		
		return new ArrayList<String>();
	}
	
	private List<String> speakPhrases(List<Card> discardPile, int numDiscardsToShow) {
		List<String> spokenPhrases = new ArrayList<String>();
		
		spokenPhrases.addAll(testPhraseRules(discardPile));

		for(String phraseRuleName : phraseRuleNames) {
			List<Item> sample = createSample(discardPile, numDiscardsToShow);
			ConceptWebManager conceptWebManager = conceptWebMap.get(phraseRuleName);
			// A manager is created the first time a phrase name is checked and stored, so later
			// calls reuse the same learned state.
			if(!conceptWebMap.containsKey(phraseRuleName)) {
				conceptWebManager = new ConceptWebManager();
				conceptWebMap.put(phraseRuleName, conceptWebManager);
			}
			if(conceptWebManager.testInput(sample))
				spokenPhrases.add(phraseRuleName);
		}

		return spokenPhrases;
	}
	
	public List<String> approve(List<Card> discardPile) {		
		return testPhraseRules(discardPile);
	}

	public void drawCard() {
		// Does nothing
	}

	public void playCard(Integer index) {
		// Does nothing
	}

	public String learnFrom(List<Card> discardPile, int numDiscardsToShow, List<String> applicableRules) {
		String fullResults = "";
		for(String phraseRuleName : phraseRuleNames) {
			ConceptWebManager conceptWebManager = conceptWebMap.get(phraseRuleName);
			// The label is whether this phrase name is among the rules that actually applied; only
			// non-null result text is reported, prefixed by the phrase name.
			String results = conceptWebManager.addSample(createSample(discardPile, numDiscardsToShow),
					applicableRules.contains(phraseRuleName));
			if(results != null)
				fullResults += phraseRuleName + "\n" + results + "\n";
		}
		
		return fullResults;
	}

	private List<Item> createSample(List<Card> discardPile, int numDiscardsToShow) {
		List<Item> sample = new ArrayList<Item>();
		// Takes the top numDiscardsToShow cards, or the whole pile if it is smaller; e.g. a pile
		// of 2 with 3 to show gives 2 items.
		int totalLength = Math.min(discardPile.size(), numDiscardsToShow);
		
		for(int i = 0; i < totalLength; i++) {
			sample.add(discardPile.get(i));
		}
		return sample;
	}
}
