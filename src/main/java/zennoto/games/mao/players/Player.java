/*
 * Holds the state and rule checks shared by both player kinds: the hand, the play rules a card
 * must satisfy, phrase rules this player chose, phrase names learned from others, and one
 * ConceptWebManager per phrase name. Subclasses implement the turn actions. Their copy
 * constructors reuse these fields directly, so a player can be rebuilt as the other kind while
 * keeping its state.
 */
package zennoto.games.mao.players;

import zennoto.games.mao.concept.ConceptWebManager;
import zennoto.games.mao.items.Card;
import zennoto.games.mao.rules.Rule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class Player {
	/**
	 * One generator shared by every player instance.
	 */
	protected static Random rng = new Random();
	
	protected List<Card> hand;
	protected List<Rule> playRules;
	protected List<Rule> chosenPhraseRules;
	protected List<String> phraseRuleNames;
	protected List<String> spokenPhrases;
	protected String name;
	
	protected boolean ruleSelectionMode;
	protected List<Rule> maoRulePool;
	
	protected HashMap<String, ConceptWebManager> conceptWebMap;
	
	public Player() {
		hand = new ArrayList<Card>();
		playRules = new ArrayList<Rule>();
		chosenPhraseRules = new ArrayList<Rule>();
		phraseRuleNames = new ArrayList<String>();
		// Wrapped as synchronized because HumanPlayer waits for this list to be filled from
		// another thread.
		spokenPhrases = Collections.synchronizedList(new ArrayList<String>());
		ruleSelectionMode = false;
		maoRulePool = new ArrayList<Rule>();
		conceptWebMap = new HashMap<String, ConceptWebManager>();
	}
	public String toString() {
		return name;
	}
	public String getName() {
		return name;
	}
	public List<Card> getHand() {
		return hand;
	}
	public int getHandSize() {
		return hand.size();
	}
	public void sortHand() {
		Collections.sort(hand);
	}
	public List<String> getAvailablePhrases() {
		List<String> availablePhrases = new ArrayList<String>();
		
		// During rule selection the pool's rule names are offered; otherwise this player's chosen
		// rule names are offered, followed by the names learned from others.
		if(ruleSelectionMode) {
			for(Rule maoRule : maoRulePool) {
				availablePhrases.add(maoRule.getName());
			}
		} else {
			for(Rule phraseRule : chosenPhraseRules) {
				availablePhrases.add(phraseRule.getName());
			}
		
			availablePhrases.addAll(phraseRuleNames);
		}
		
		return availablePhrases;
	}
	public List<String> getSpokenPhrases() {
		return spokenPhrases;
	}
	public void setSpokenPhrases(List<String> spokenPhrases) {
		this.spokenPhrases = spokenPhrases;
	}
	
	public List<String> testRules(List<Rule> rules, List<Card> discardPile, Card chosenCard) {
		List<String> applicableRules = new ArrayList<String>();
		
		for(Rule rule : rules) {
			if(rule.testState(discardPile, chosenCard))
				applicableRules.add(rule.getName());
		}
		
		return applicableRules;
	}
	public boolean testPlayRules(List<Card> discardPile, Card chosenCard) {
		List<String> applicableRules = testRules(playRules, discardPile, chosenCard);
		// A card is legal only when every play rule passes; with no play rules, any card is
		// accepted.
		return applicableRules.size() == playRules.size();
	}
	public boolean testPlayRules(List<Card> discardPile) {
		// Passes null as the card, so the rules are run against the discard pile with no candidate
		// card.
		return testPlayRules(discardPile, null);
	}
	public List<String> testPhraseRules(List<Card> discardPile, Card chosenCard) {
		return testRules(chosenPhraseRules, discardPile, chosenCard);
	}
	public List<String> testPhraseRules(List<Card> discardPile) {
		return testPhraseRules(discardPile, null);
	}
	
	public abstract List<String> pickPhraseRules(List<Rule> availableRules);
	public abstract void addPhraseRuleNames(List<String> phraseRuleNames);
	public abstract List<String> play(List<Card> discardPile, int numDiscardsToShow);
	public abstract List<String> approve(List<Card> discardPile);
	public abstract void drawCard();
	public abstract void playCard(Integer index);
	public abstract String learnFrom(List<Card> discardPile, int numDiscardsToShow, List<String> applicableRules);
	
}
