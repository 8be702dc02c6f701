/*
 * Covers both player kinds against a pile whose top card, index 0, is the five of clubs. The pile
 * is rebuilt for each test, since JUnit makes a new instance per method. AIPlayer chooses rules
 * and cards on its own. A HumanPlayer blocks inside pickPhraseRules or play until another thread
 * acts through getSpokenPhrases, playCard or drawCard, so those calls run in CompletableFuture
 * tasks. The test thread then sleeps and acts.
 */
package zennoto.games.mao.players;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.items.Card.Rank;
import zennoto.games.mao.items.Card.Suit;
import zennoto.games.mao.rules.Rule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class PlayerTest {

	private final Card fiveOfClubs = new Card(0, Suit.Clubs, Rank.Five);
	private final Card fiveOfHearts = new Card(0, Suit.Hearts, Rank.Five);
	private final Card kingOfClubs = new Card(0, Suit.Clubs, Rank.King);
	private final Card twoOfSpades = new Card(0, Suit.Spades, Rank.Two);

	private final List<Card> pile = new ArrayList<Card>(Arrays.asList(fiveOfClubs));

	@Test
	void aCardMustMatchTheTopCardsRankOrSuit() {
		Player player = new AIPlayer("Ann");
		// The five of hearts matches by rank and the king of clubs by suit. The two of spades
		// matches neither.
		assertTrue(player.testPlayRules(pile, fiveOfHearts));
		assertTrue(player.testPlayRules(pile, kingOfClubs));
		assertFalse(player.testPlayRules(pile, twoOfSpades));
	}

	@Test
	void computerPlaysItsFirstLegalCardAndSaysTheRuleItChose() {
		AIPlayer player = new AIPlayer("Ann");
		Rule spade = ruleNamed("Spade");
		assertEquals(Arrays.asList("Spade"), player.pickPhraseRules(new ArrayList<Rule>(Arrays.asList(spade))));
		Card fiveOfSpades = new Card(0, Suit.Spades, Rank.Five);
		player.getHand().addAll(Arrays.asList(twoOfSpades, fiveOfSpades, fiveOfHearts));

		// The two of spades is illegal and skipped. The five of spades matches by rank, goes to
		// index 0 of the pile, and the chosen rule's phrase is returned.
		assertEquals(Arrays.asList("Spade"), player.play(pile, 4));
		assertSame(fiveOfSpades, pile.get(0));
		assertEquals(Arrays.asList(twoOfSpades, fiveOfHearts), player.getHand());

		player.getHand().clear();
		player.getHand().add(kingOfClubs);
		// The king of clubs matches neither the suit nor the rank of the five of spades, so
		// nothing is played and an empty list comes back.
		assertTrue(player.play(pile, 4).isEmpty());
		assertEquals(Arrays.asList(kingOfClubs), player.getHand());
		assertEquals(2, pile.size());
	}

	@Test
	void humanPicksARuleByClickingItsName() throws Exception {
		HumanPlayer player = new HumanPlayer("Human");
		List<Rule> pool = Rule.getAllRules();
		CompletableFuture<List<String>> picked = CompletableFuture.supplyAsync(() -> player.pickPhraseRules(pool));

		long end = System.currentTimeMillis() + 5000;
		while(!player.getAvailablePhrases().contains("Spade") && System.currentTimeMillis() < end)
			Thread.sleep(10);
		// The extra pause gives the picker time to begin watching the spoken phrases before the
		// click arrives.
		Thread.sleep(200);
		player.getSpokenPhrases().add("Spade");

		assertEquals(Arrays.asList("Spade"), picked.get(5, TimeUnit.SECONDS));
		// The picked rule is taken out of the shared pool. Its click is consumed, and only its
		// phrase remains available.
		assertFalse(pool.stream().anyMatch(rule -> rule.getName().equals("Spade")));
		assertTrue(player.getSpokenPhrases().isEmpty());
		assertEquals(Arrays.asList("Spade"), player.getAvailablePhrases());
	}

	@Test
	void humanPlaysTheSelectedCardOnlyWhenItIsLegal() throws Exception {
		HumanPlayer player = new HumanPlayer("Human");
		player.getHand().addAll(Arrays.asList(twoOfSpades, kingOfClubs));
		CompletableFuture<List<String>> turn = CompletableFuture.supplyAsync(() -> player.play(pile, 4));

		Thread.sleep(200);
		// The two of spades is refused, so the turn keeps waiting and the pile still holds one
		// card.
		player.playCard(0);
		Thread.sleep(200);
		assertFalse(turn.isDone());
		assertEquals(1, pile.size());
		player.playCard(1);

		turn.get(5, TimeUnit.SECONDS);
		assertSame(kingOfClubs, pile.get(0));
		assertEquals(Arrays.asList(twoOfSpades), player.getHand());

		turn = CompletableFuture.supplyAsync(() -> player.play(pile, 4));
		Thread.sleep(200);
		// Drawing ends the turn without playing, so the pile gains nothing over the king already
		// placed.
		player.drawCard();
		turn.get(5, TimeUnit.SECONDS);
		assertEquals(2, pile.size());
		assertEquals(Arrays.asList(twoOfSpades), player.getHand());
	}

	private static Rule ruleNamed(String name) {
		for(Rule rule : Rule.getAllRules()) {
			if(rule.getName().equals(name))
				return rule;
		}
		// A missing rule stops the test with its name rather than passing on a null.
		throw new AssertionError("no rule " + name);
	}
}
