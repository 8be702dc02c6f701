package zennoto.games.mao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.players.AIPlayer;
import zennoto.games.mao.players.Player;

import java.lang.reflect.Field;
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
		Thread thread = new Thread(game);
		thread.setDaemon(true);
		thread.start();
		Thread.sleep(200);

		// Enter, then T: the human Mao picks a rule, draws twice and passes the seat on.
		game.startNewRound();
		game.toggleFirstPerson();
		Player human = game.getFirstPersonPlayer();
		long end = System.currentTimeMillis() + 120000;
		while(human.getAvailablePhrases().isEmpty() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		human.getSpokenPhrases().add(human.getAvailablePhrases().get(0));
		while(game.getFirstPersonPlayer() == human && System.currentTimeMillis() < end) {
			human.drawCard();
			Thread.sleep(10);
		}
		assertTrue(game.getFirstPersonPlayer() instanceof AIPlayer);

		String message = game.getLastOutput();
		while(!message.endsWith(" Won!") && System.currentTimeMillis() < end) {
			Thread.sleep(2);
			message = game.getLastOutput();
		}
		assertTrue(message.endsWith(" Won!"), message);
		String winner = message.substring(0, message.length() - " Won!".length());
		assertTrue(game.getPlayers().stream().anyMatch(player -> player.getName().equals(winner) && player.getHand().isEmpty()));
	}

	@Test
	void sortKeyOrdersTheHandAndSpeedKeysStopAtTheirBounds() throws Exception {
		MaoLogicThread game = new MaoLogicThread(7, 4);
		game.startNewRound();
		Collections.shuffle(game.getFirstPersonPlayer().getHand());
		game.sortFirstPersonHand();
		List<Card> hand = game.getFirstPersonHand();
		List<Card> sorted = new ArrayList<Card>(hand);
		sorted.sort((a, b) -> a.getSuit() != b.getSuit() ? a.getSuit().compareTo(b.getSuit()) : a.getRank().compareTo(b.getRank()));
		assertEquals(7, hand.size());
		assertEquals(sorted, hand);

		Field animationTime = MaoLogicThread.class.getDeclaredField("animationTime");
		animationTime.setAccessible(true);
		for(int i = 0; i < 200; i++)
			game.increasePauseTime();
		assertEquals(10000, animationTime.get(game));
		for(int i = 0; i < 200; i++)
			game.decreasePauseTime();
		assertEquals(0, animationTime.get(game));
	}
}
