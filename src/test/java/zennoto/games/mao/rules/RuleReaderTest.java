/*
 * Checks RuleReader on the shipped rules directory and on rule files written to a temporary
 * directory. A file's first line is the rule's phrase. Each later line is one alternative made of
 * space-separated conditions of the form attribute,index,operator,value. The value is a literal
 * name or another card index. The cases show that the alternatives are ORed and the conditions on
 * a line are ANDed.
 */
package zennoto.games.mao.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.items.Card.Rank;
import zennoto.games.mao.items.Card.Suit;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RuleReaderTest {

	@Test
	void everyShippedRuleIsReadUnderItsPhrase() throws Exception {
		List<String> names = new ArrayList<String>();
		for(Rule rule : Rule.getAllRules())
			names.add(rule.getName());

		List<String> phrases = new ArrayList<String>();
		// The rules directory is resolved against the working directory, and the first line of
		// each file is taken as its phrase.
		for(File file : new File("rules").listFiles())
			phrases.add(Files.readAllLines(file.toPath()).get(0));

		assertEquals(phrases.size(), names.size());
		assertTrue(names.containsAll(phrases));
	}

	@Test
	void ruleFileJudgesPilesOldestFirst(@TempDir Path dir) throws Exception {
		// Newest an Ace of another suit than the card before it, or a Heart of the same rank.
		Path file = dir.resolve("rule");
		// File indices count from the oldest card. With two cards, index 1 is the pile's newest
		// card, which is pile index 0.
		Files.write(file, Arrays.asList("Aces", "Rank,1,==,Ace Suit,0,!=,1", "Suit,1,==,Hearts Rank,0,==,1"));
		Rule rule = RuleReader.getRule(file.toFile());

		assertEquals("Aces", rule.getName());
		// Index 0 of a pile is its newest card.
		assertTrue(rule.testState(pile(Suit.Spades, Rank.Ace, Suit.Diamonds, Rank.King)));
		assertFalse(rule.testState(pile(Suit.Diamonds, Rank.King, Suit.Spades, Rank.Ace)));
		assertFalse(rule.testState(pile(Suit.Spades, Rank.Ace, Suit.Spades, Rank.King)));
		// Only the second line holds here: the newest card is a Heart and both cards are Twos.
		assertTrue(rule.testState(pile(Suit.Hearts, Rank.Two, Suit.Clubs, Rank.Two)));
		assertFalse(rule.testState(pile(Suit.Hearts, Rank.Two, Suit.Clubs, Rank.Three)));
		// With one card, index 1 in the rule file is absent, so neither line can hold.
		assertFalse(rule.testState(Arrays.asList(new Card(0, Suit.Hearts, Rank.Ace))));
	}

	@Test
	void malformedRuleFileIsSkipped(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("good"), Arrays.asList("Spade", "Suit,0,==,Spades"));
		// The empty line makes the file unreadable. getRules drops it and still returns the good
		// rule.
		Files.write(dir.resolve("blank"), Arrays.asList("Blank", "", "Suit,0,==,Spades"));

		List<Rule> rules = RuleReader.getRules(dir.toFile());

		assertEquals(1, rules.size());
		assertEquals("Spade", rules.get(0).getName());
	}

	private static List<Card> pile(Suit newestSuit, Rank newestRank, Suit olderSuit, Rank olderRank) {
		return Arrays.asList(new Card(0, newestSuit, newestRank), new Card(0, olderSuit, olderRank));
	}
}
