/*
 * Exercises MaoLogicThread from outside, in two ways. The first two cases run the game loop on a
 * daemon thread and poll getLastOutput until a deadline passes, so a stuck game fails instead of
 * hanging. The other cases call the game directly on the test thread. The private fields deck,
 * discardPile, maoPlayerIndex and animationTime, and the private drawFromDeck, are reached by
 * reflection through the field helper. Each case builds its own game, so no state is shared
 * between them.
 */
package zennoto.games.mao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.players.AIPlayer;
import zennoto.games.mao.players.Player;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class MaoLogicThreadTest {

	@Test
	void roundHandedToTheComputerPlaysOnToAWinner() throws Exception {
		MaoLogicThread game = new MaoLogicThread(7, 4);
		// numpad + four times: 100 ms between plays, and five pauses after the win.
		for(int i = 0; i < 4; i++)
			game.decreasePauseTime();
		// The loop runs on its own daemon thread, so an unfinished round cannot keep the JVM alive
		// once the test ends.
		Thread thread = new Thread(game);
		thread.setDaemon(true);
		thread.start();
		Thread.sleep(200);

		// Enter, then T: the human Mao picks a rule, draws twice and passes the seat on.
		game.startNewRound();
		game.toggleFirstPerson();
		Player human = game.getFirstPersonPlayer();
		// One 120-second deadline bounds every wait below, so together they cannot exceed it.
		long end = System.currentTimeMillis() + 120000;
		// Phrases appear only once the game asks the human Mao to pick a rule, so speaking one any
		// earlier would have nothing to answer.
		while(human.getAvailablePhrases().isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		human.getSpokenPhrases().add(human.getAvailablePhrases().get(0));
		// Draws are repeated every 10 ms until the seat belongs to someone else, however many
		// draws the game demands.
		while(game.getFirstPersonPlayer() == human && System.currentTimeMillis() < end) {
			human.drawCard();
			Thread.sleep(10);
		}
		assertTrue(game.getFirstPersonPlayer() instanceof AIPlayer);

		// Output is polled every 2 ms, so a " Won!" line could be missed if it were replaced
		// within that gap.
		String message = game.getLastOutput();
		while(!message.endsWith(" Won!") && System.currentTimeMillis() < end) {
			Thread.sleep(2);
			message = game.getLastOutput();
		}
		assertTrue(message.endsWith(" Won!"), message);
		// Stripping the suffix leaves the winner's name, which must belong to a player whose hand
		// is now empty.
		String winner = message.substring(0, message.length() - " Won!".length());
		assertTrue(game.getPlayers().stream().anyMatch(player -> player.getName().equals(winner) && player.getHand().isEmpty()));
	}

	@Test
	@SuppressWarnings("unchecked")
	void aCardPlayedOnItsTwinFromTheOtherDeckCountsAsAPlay() throws Exception {
		MaoLogicThread game = new MaoLogicThread(7, 4);
		for(int i = 0; i < 5; i++)
			game.decreasePauseTime();
		game.startNewRound();
		// A computer Mao whose one card has the suit and rank of the top card plays first.
		field("maoPlayerIndex").set(game, 1);
		Player mao = game.getPlayers().get(1);
		Card top = ((List<Card>) field("discardPile").get(game)).get(0);
		mao.getHand().clear();
		// 1 - getDeckIndex maps deck 0 to 1 and deck 1 to 0, so the card differs from the top card
		// only in its deck.
		mao.getHand().add(new Card(1 - top.getDeckIndex(), top.getSuit(), top.getRank()));
		// The deck size is kept because any draw would shrink it, so an unchanged size means the
		// twin was accepted as a legal play.
		int deckSize = ((List<Card>) field("deck").get(game)).size();
		Thread thread = new Thread(game);
		thread.setDaemon(true);
		thread.start();

		String won = mao.getName() + " Won!";
		long end = System.currentTimeMillis() + 10000;
		while(!game.getLastOutput().startsWith(won) && System.currentTimeMillis() < end)
			Thread.sleep(2);
		assertTrue(game.getLastOutput().startsWith(won), game.getLastOutput());
		assertEquals(deckSize, ((List<Card>) field("deck").get(game)).size());
	}

	@Test
	@SuppressWarnings("unchecked")
	void dealtFromTwoFullDecksAndRefilledFromTheHiddenDiscards() throws Exception {
		MaoLogicThread game = new MaoLogicThread(7, 4);
		game.startNewRound();
		List<Card> deck = (List<Card>) field("deck").get(game);
		List<Card> pile = (List<Card>) field("discardPile").get(game);
		// Deck, pile and all hands together must hold 104 cards with each card twice. That works
		// only if Card.equals treats the two decks' copies as equal.
		List<Card> all = new ArrayList<Card>(deck);
		all.addAll(pile);
		for(Player player : game.getPlayers()) {
			assertEquals(7, player.getHandSize());
			all.addAll(player.getHand());
		}
		assertEquals(104, all.size());
		for(Card card : all)
			assertEquals(2, Collections.frequency(all, card));

		// Everything left in the deck goes on the pile under its top card, and the deck runs out.
		pile.addAll(deck);
		deck.clear();
		// The first four pile cards, newest first, are the ones expected to stay on the pile after
		// the refill.
		List<Card> shown = new ArrayList<Card>(pile.subList(0, 4));
		List<Card> hand = new ArrayList<Card>();
		Method drawFromDeck = MaoLogicThread.class.getDeclaredMethod("drawFromDeck", List.class, boolean.class);
		drawFromDeck.setAccessible(true);
		drawFromDeck.invoke(game, hand, false);
		assertEquals(1, hand.size());
		assertEquals(shown, pile);
		// Trace: 104 cards minus the 42 in hands leaves 62 on the pile. Four stay shown and one is
		// drawn, leaving 57 for the deck.
		assertEquals(104 - 42 - 4 - 1, deck.size());
	}

	@Test
	void sortKeyOrdersTheHandAndSpeedKeysStopAtTheirBounds() throws Exception {
		MaoLogicThread game = new MaoLogicThread(7, 4);
		game.startNewRound();
		Collections.shuffle(game.getFirstPersonPlayer().getHand());
		game.sortFirstPersonHand();
		List<Card> hand = game.getFirstPersonHand();
		List<Card> sorted = new ArrayList<Card>(hand);
		// The reference order is suit first, then rank, both by enum order.
		sorted.sort((a, b) -> a.getSuit() != b.getSuit() ? a.getSuit().compareTo(b.getSuit()) : a.getRank().compareTo(b.getRank()));
		assertEquals(7, hand.size());
		assertEquals(sorted, hand);

		Field animationTime = field("animationTime");
		// Two hundred steps each way are enough to hit both bounds, which cap animationTime at
		// 10000 and 0.
		for(int i = 0; i < 200; i++)
			game.increasePauseTime();
		assertEquals(10000, animationTime.get(game));
		for(int i = 0; i < 200; i++)
			game.decreasePauseTime();
		assertEquals(0, animationTime.get(game));
	}

	/**
	 * setAccessible opens the private members these cases read and write.
	 */
	private static Field field(String name) throws Exception {
		Field field = MaoLogicThread.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
