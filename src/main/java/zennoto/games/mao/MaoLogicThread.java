package zennoto.games.mao;

import zennoto.games.mao.items.Card;
import zennoto.games.mao.players.AIPlayer;
import zennoto.games.mao.players.HumanPlayer;
import zennoto.games.mao.players.Player;
import zennoto.games.mao.rules.Rule;
import zennoto.games.mao.utils.Artifacts;
import zennoto.games.mao.utils.Config;
import zennoto.games.mao.utils.MaoLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The logic thread of the Mao game. The core run() method is located here. The
 * logic of how the game works is located here too.
 *
 */
class MaoLogicThread implements Runnable {
	/*
	 * 
	 * STATIC VARIABLES
	 * 
	 */

	/**
	 * Random number generator for shuffling cards.
	 */
	private static Random rng = new Random();

	/*
	 * 
	 * CARD VARIABLES
	 * 
	 */

	/**
	 * The cards in the deck.
	 */
	private List<Card> deck = new ArrayList<Card>();

	/**
	 * The cards in the discard pile.
	 */
	private List<Card> discardPile = new ArrayList<Card>();

	/**
	 * A copy of the discard pile upon change that's safe for concurrency.
	 */
	private List<Card> discardPileCopy = new ArrayList<Card>();

	/**
	 * A copy of the first person's hand upon change that's safe for
	 * concurrency.
	 */
	private List<Card> firstPersonHandCopy = new ArrayList<Card>();

	/*
	 * 
	 * PLAYER VARIABLES
	 * 
	 */

	/**
	 * The list of players. Every player has a hand.
	 */
	private List<Player> players = new ArrayList<Player>();

	/**
	 * A list of all available rules.
	 */
	private List<Rule> availableRules = new ArrayList<Rule>();

	/**
	 * The names of the rules as defined by the Mao player's rule decisions.
	 */
	private List<String> phraseRuleNames = new ArrayList<String>();

	/*
	 * 
	 * GAME VARIABLES
	 * 
	 */

	/**
	 * The length of the longest last output line (for UI use).
	 */
	private int longestOutputLineLength = 0;

	/**
	 * The number of cards to give at the start of the game.
	 */
	private int numCardsPerHand;

	/**
	 * The number of discards to be shown to the player.
	 */
	private int numDiscardsToShow;

	/**
	 * Whether a round is occurring or not.
	 */
	private volatile boolean roundToggle;

	/**
	 * Whether the first person is a human or not.
	 */
	private boolean firstPersonHuman;

	/**
	 * How long to pause in between cards played.
	 */
	private int animationTime;

	/**
	 * Index keeping track of who Mao is.
	 */
	private int maoPlayerIndex;

	/**
	 * Index keeping track of first person.
	 */
	private int firstPersonIndex;

	/**
	 * Index keeping track of the current player.
	 */
	private int currentPlayerIndex;

	/**
	 * The output of the most recent text.
	 */
	private String lastOutput;

	/**
	 * The progress made in a card animation (-1 to 1), or null if none
	 * occurring.
	 */
	private Float animationProgress = null;

	/**
	 * The last card played, or null if none.
	 */
	private Card lastCardPlayed = null;

	/*
	 * 
	 * CONSTRUCTORS
	 * 
	 */

	/**
	 * Creates and initializes the Mao game.
	 * 
	 * @param numCardsPerHand
	 *            The number of cards to give at the start of the round.
	 * @param numDiscardsToShow
	 *            The number of cards to have on the discard pile at any given
	 *            time.
	 */
	public MaoLogicThread(int numCardsPerHand, int numDiscardsToShow) {
		// Basic game variables.
		this.setLastOutput("Welcome to Mao.");
		this.numCardsPerHand = numCardsPerHand;
		this.numDiscardsToShow = numDiscardsToShow;

		// No round runs until startNewRound sets this; until then run only polls.
		this.roundToggle = false;

		// Number of players (by default 6 players)
		int numPlayers = Config.getInteger("numPlayers", 6);

		// Number of decks (by default 2 decks).
		int numDecks = Config.getInteger("numDecks", 2);

		// Whether to start off in a First Person view and display a hand.
		this.firstPersonHuman = Config.getBoolean("firstPersonHuman", true);

		// How long to animate cards being played.
		this.animationTime = Config.getInteger("animationTime", 500);


		// Initialize the game.
		this.initDeck(numDecks);
		// This must run after firstPersonHuman is read from Config above, because initPlayers
		// picks the player type from it.
		this.initPlayers(numPlayers);
		this.initRules();
	}

	/*
	 * 
	 * GETTERS
	 * 
	 */

	/**
	 * Returns the list of players.
	 * 
	 * @return A reference to the list of players.
	 */
	public List<Player> getPlayers() {
		// This is the live list that the logic thread also changes, not a copy.
		return this.players;
	}

	/**
	 * Returns the index of the current player.
	 * 
	 * @return A number corresponding to the unique index of the current player.
	 */
	public int getCurrentPlayerIndex() {
		return currentPlayerIndex;
	}

	/**
	 * Returns a reference that corresponds to the current player.
	 * 
	 * @return The current player.
	 */
	public Player getCurrentPlayer() {
		// This is only meaningful once a round has started. Before that, currentPlayerIndex keeps
		// its initial 0.
		return players.get(currentPlayerIndex);
	}

	/**
	 * Returns a reference that corresponds to the first person player.
	 * 
	 * @return The first person player.
	 */
	public Player getFirstPersonPlayer() {
		// firstPersonIndex is set to 0 in initPlayers and not changed elsewhere here. The object
		// at that index can be swapped between HumanPlayer and AIPlayer in run.
		return players.get(firstPersonIndex);
	}

	/**
	 * Returns a COPY of the first person players hand. This is done so that
	 * there won't be an issue with concurrency. This copy is updated by the
	 * updateFirstPersonHandCopy() method upon a change of state of the first
	 * person players hand.
	 * 
	 * @return A reference to the cards that correspond to the first person
	 *         player's hand.
	 */
	public synchronized List<Card> getFirstPersonHand() {
		// A fresh list is returned on each call, so the caller can iterate over it while the logic
		// thread replaces the contents of firstPersonHandCopy. The Card objects themselves are
		// shared, not copied.
		List<Card> firstPersonHandCopyCopy = new ArrayList<Card>();

		// Copy the contents of firstPersonHandCopy to firstPersonHandCopyCopy.
		firstPersonHandCopyCopy.addAll(firstPersonHandCopy);

		return firstPersonHandCopyCopy;
	}

	/**
	 * Sorts the first person player's hand and refreshes its copy.
	 */
	public synchronized void sortFirstPersonHand() {
		// Have the first person player sort their hand.
		this.getFirstPersonPlayer().sortHand();

		// Since the order has changed, update the first person players hand
		// copy.
		this.updateFirstPersonHandCopy();
	}

	/**
	 * Updates the first person hand copy. This is to ensure asynchronous
	 * concurrency.
	 */
	private synchronized void updateFirstPersonHandCopy() {
		// Clear the previous hand.
		this.firstPersonHandCopy.clear();

		// Place the contents of the current first person players hand into
		// firstPersonHandCopy.
		this.firstPersonHandCopy.addAll(this.getFirstPersonPlayer().getHand());
	}

	/**
	 * Returns a COPY of the cards displayed in the discard pile. This copy is
	 * updated every time updateDiscardPileCopy() is called (whenever the
	 * discard pile goes through an update).
	 * 
	 * @return A reference to the cards that correspond to the discard pile.
	 */
	public synchronized List<Card> getDiscardPile() {
		// A new list per call for the same reason as getFirstPersonHand. It holds at most
		// numDiscardsToShow cards, top first.
		List<Card> discardPileCopyCopy = new ArrayList<Card>();

		// Copy the contents of discardPileCopy to discardPileCopyCopy.
		discardPileCopyCopy.addAll(discardPileCopy);

		return discardPileCopyCopy;
	}

	/**
	 * Updates the discard pile copy. This is to ensure asynchronous
	 * concurrency.
	 */
	private synchronized void updateDiscardPileCopy() {
		// Clear the previous discard pile.
		this.discardPileCopy.clear();

		// The total length of the discardPileCopy should be either
		// numDiscardsToShow, or if discardPile is less than that, it
		// should be
		// the discardPile's size.
		int totalLength = Math.min(this.discardPile.size(),
				this.numDiscardsToShow);

		// Place the contents of the current discard pile into
		// discardPileCopy.
		for (int i = 0; i < totalLength; i++) {
			// The shown slice is always the newest cards, because the top is index 0. For example,
			// with 5 cards on the pile and numDiscardsToShow 3, only indices 0 to 2 are copied.
			this.discardPileCopy.add(this.discardPile.get(i));
		}
	}

	/**
	 * Returns the length of the longest line output so far.
	 * 
	 * @return An integer corresponding to the length of the longest line output
	 *         so far.
	 */
	public int getLongestOutputLineLength() {
		return this.longestOutputLineLength;
	}

	/**
	 * Decreases the pause time in-between turns.
	 */
	public void decreasePauseTime() {
		if (this.animationTime >= 100) {
			// animationTime moves in steps of 100 and never goes below 0. A value under 100 is
			// left as it is.
			this.animationTime -= 100;
		}
	}

	/**
	 * Increases the pause time in-between turns.
	 */
	public void increasePauseTime() {

		if (this.animationTime <= 9900) {
			// The upper limit is 10000, since only values up to 9900 are raised.
			this.animationTime += 100;
		}
	}

	/**
	 * Toggles whether the first person player is AI controlled or not.
	 */
	public void toggleFirstPerson() {
		// The change takes effect at the end of the current turn in run, where the first person
		// player object is replaced.
		this.firstPersonHuman = !firstPersonHuman;
	}

	/**
	 * Starts a new round if no round is currently running.
	 */
	public void startNewRound() {
		// Check to make sure the previous round is over.
		if (!roundToggle) {
			// Reset the deck to make a new round possible.
			this.resetDeck();

			// Deal the cards.
			this.dealCards();

			// Set the round toggle to be open again.
			this.roundToggle = true;
		}
	}

	/*
	 * 
	 * UTILITY
	 * 
	 */

	/**
	 * Initializes numDecks decks of every suit and rank into the main deck in
	 * the object.
	 * 
	 * @param numDecks
	 *            The number of decks to create.
	 */
	private void initDeck(int numDecks) {
		// Add the proper number of decks.
		for (int i = 0; i < numDecks; i++) {
			// Add every possible card.
			for (Card.Suit suit : Card.Suit.values()) {
				// The first argument is the deck number i. With numDecks 2, each suit and rank
				// pair is created twice, once with 0 and once with 1.
				for (Card.Rank rank : Card.Rank.values()) {
					// Add the card with the respective rank, suit and ID
					this.deck.add(new Card(i, suit, rank));
				}
			}
		}

		// Shuffle the deck.
		this.shuffleDeck();
	}

	/**
	 * Initializes numPlayers players and assigns them random names.
	 * 
	 * @param numPlayers
	 *            The number of players to create.
	 */
	private void initPlayers(int numPlayers) {
		// Keeps track of who's holding Mao.
		this.maoPlayerIndex = 0;

		// Keeps track of who's in first person.
		this.firstPersonIndex = 0;

		// Keeps track of all the AI players' names to avoid name conflict.
		List<String> allNames = new ArrayList<String>();

		// Get the name of the first person player.
		String firstPersonName = Config.getString("firstPersonName", "Human");

		// Add the first person player (based on whether or not they're
		// controlled by the player or not).
		if (firstPersonHuman) {
			// The first person is always added first, which matches firstPersonIndex being 0.
			players.add(new HumanPlayer(firstPersonName));
		} else {
			players.add(new AIPlayer(firstPersonName));
		}

		// Add the remaining players as randomly named AI players.
		for (int i = 1; i < numPlayers; i++) {
			String name = "";

			// Keep trying a random name until one that is not existing is
			// found.
			do {
				// This needs at least numPlayers - 1 distinct names from Artifacts, or the loop
				// never ends. allNames only records AI names, not firstPersonName.
				name = Artifacts.getRandomName();
			} while (allNames.contains(name));

			// Add the name to the list of all names (to avoid name conflict).
			allNames.add(name);

			// Add a new AI player.
			players.add(new AIPlayer(name));
		}
	}

	/**
	 * Adds all possible rules to the available rule set. 
	 */
	private void initRules() {
		// Add all possible rules.
		this.availableRules.addAll(Rule.getAllRules());
	}

	/**
	 * Returns the last bit of text output by the game.
	 * 
	 * @return A string corresponding to the last bit of text output by the
	 *         game.
	 */
	public synchronized String getLastOutput() {
		// This is synchronized because the UI thread reads lastOutput while the logic thread sets
		// it.
		return this.lastOutput;
	}

	/**
	 * Sets the last bit of text output by the game.
	 * 
	 * @param output The output string to display.
	 */
	private synchronized void setLastOutput(String output) {
		this.lastOutput = output;
	}

	/**
	 * Returns the player who won the game (has no cards). If it finds no
	 * player, returns null.
	 * 
	 * @return A reference to a player that has won the game, otherwise null.
	 */
	private Player findWinner() {
		// This returns the first player in index order with an empty hand. It is only called after
		// a turn inside a running round, never before dealing.
		for (int i = 0; i < players.size(); i++) {
			// Found the player with no cards.
			if (players.get(i).getHand().isEmpty()) {
				return players.get(i);
			}
		}

		// Failed to find a player with no cards.
		return null;
	}

	/**
	 * Shuffles the deck based on how many cards are in the deck at the time of
	 * being called. It simply swaps 2*deck.size() positions in the deck based
	 * on two randomly selected indices.
	 */
	private void shuffleDeck() {
		// Swap 2*deck.size() positions in th deck based on two randomly
		// selected indices.
		for (int i = 0; i < 2 * deck.size(); i++) {
			// Two indices in the deck.
			int a = rng.nextInt(deck.size());
			// Because the loop bound is 2 * deck.size(), an empty deck never reaches nextInt(0),
			// which would throw. A deck of 104 cards gets 208 swaps. a and b may be equal, which
			// makes that swap a no-op.
			int b = rng.nextInt(deck.size());

			// Swap card at index a with the card at index b.
			Card cardA = this.deck.get(a);
			Card cardB = this.deck.get(b);

			// Both cards are read before either set, so the swap holds even when a equals b.
			this.deck.set(b, cardA);
			this.deck.set(a, cardB);
		}
	}

	/**
	 * Deals the main deck into the players' hands and the discard pile. Every
	 * player gets numCardsPerHand cards, and one card is placed on the
	 * discard pile.
	 */
	private void dealCards() {
		// Draw from the main deck numCardsPerHand times and place them in
		// the
		// player's hand.
		for (int i = 0; i < numCardsPerHand; i++) {
			for (int j = 0; j < players.size(); j++) {
				// Cards are dealt one per player per pass. With 6 players and 7 cards per hand
				// that is 42 draws. If the deck and hidden discards run out, later players simply
				// get fewer cards.
				drawFromDeck(this.players.get(j).getHand(), false);
			}
		}

		// Sort the first person player's hand.
		this.getFirstPersonPlayer().sortHand();

		// Add top card to the discard pile.
		drawFromDeck(this.discardPile, true);
	}

	/**
	 * Draws a card from the top of the deck. If there are no more cards in the
	 * deck, the cards in the discard pile not being shown is put back into the
	 * deck and shuffled. Synchronized like sortFirstPersonHand, so the UI
	 * thread never sorts a hand while a card is added to it.
	 * 
	 * @param hand
	 *            The hand to append a card from the deck to.
	 * @param addToFront
	 *            Whether to add the card to the front of the hand.
	 */
	private synchronized void drawFromDeck(List<Card> hand, boolean addToFront) {
		// A card, initially null. If it doesn't equal null, then
		// hand.add(card).
		Card card = null;

		// If the deck contains cards, remove the card at the top of the deck
		// & assign the card this value.
		if (!deck.isEmpty()) {
			// Index 0 is the top of the deck. The refill check below runs after this removal, so
			// taking the last card refills the deck at once rather than on the next draw.
			card = deck.get(0);
			deck.remove(0);
		}

		/*
		 * When finally out of cards in the deck, the remaining cards in the
		 * discard pile not being shown to the player are shuffled (but the
		 * discard pile remains in the same order; ie. the order by which the
		 * cards were placed).
		 */
		if (deck.isEmpty() && discardPile.size() > numDiscardsToShow) {
			// Add cards not being shown in the discard pile to
			// this.deck.
			deck.addAll(discardPile.subList(numDiscardsToShow,
					discardPile.size()));

			// Save the discard pile temporarily.
			List<Card> newPile = new ArrayList<Card>();
			// Copy the shown cards out before clear(). A subList is a view backed by discardPile,
			// so clearing the pile while still holding that view would invalidate it.
			newPile.addAll(discardPile.subList(0, numDiscardsToShow));

			// Reset the discard pile.
			discardPile.clear();

			// Add back to the discard pile only cards being shown to the
			// player.
			discardPile.addAll(newPile);

			// Shuffle the deck with the new cards added to the deck.
			shuffleDeck();
		}

		// The deck was originally empty, so place the top card (now the first
		// card) into the card to be returned.
		if (card == null && !deck.isEmpty()) {
			// This second take only happens when the deck was empty on entry and has just been
			// refilled from the hidden discards. If the deck and the hidden part of the pile are
			// both empty, no card is added and the hand is left unchanged.
			card = deck.get(0);
			deck.remove(0);
		}

		// As long as a card can be drawn, add it to the hand.
		if (card != null) {
			if (addToFront) {
				// Index 0 of the discard pile is its top card. Every other reader of the pile (the
				// copy, the turn checks, the refill) relies on that order.
				hand.add(0, card);
			} else {
				hand.add(card);
			}
		}
	}

	/**
	 * Resets the deck by moving the cards from the discard pile and all the
	 * player hands into the deck, then shuffles them together.
	 */
	private void resetDeck() {
		// The deck must take each list's cards before that list is cleared. Reversing the order
		// would drop the cards from the game.
		this.deck.addAll(this.discardPile);
		this.discardPile.clear();

		for (int i = 0; i < this.players.size(); i++) {
			this.deck.addAll(this.players.get(i).getHand());
			this.players.get(i).getHand().clear();
		}

		// Shuffling after gathering mixes the cards from hands and the pile together.
		this.shuffleDeck();
	}

	/**
	 * Returns the current progress of the animation.
	 * 
	 * @return The animation progress (-1 to 1), or null if no animation is
	 *         occurring.
	 */
	public Float getAnimationProgress() {
		return this.animationProgress;
	}


	/**
	 * Transforms x on the input interval (0,1) to the interval (0,1) using a
	 * nonlinear function.
	 * 
	 * @param x
	 *            The old value in the interval (0,1).
	 * @return The new value in the interval (0,1).
	 */
	private float transform(float x) {
		// Return the nonlinear function.
		return (float) (-Math.pow(x - 1, 4) + 1);
	}

	/**
	 * Animates a card moving to, or out of, the discard pile, based on what
	 * this.animationProgress is set to. To be run upon a new card being played,
	 * or upon the first person player being given a new card to animate.
	 * 
	 * @param toDiscardPile
	 *            True if the card is going to the discard pile, false if
	 *            otherwise.
	 */
	private void animateCard(boolean toDiscardPile) {
		// If the animation should occur.
		if (animationTime > 0) {
			// The direction of the card sliding (positive if moving towards
			// discard pile, negative otherwise).
			int direction = toDiscardPile ? 1 : -1;

			// The time the animation started.
			long startTime = System.currentTimeMillis();

			// Gets the current time.
			long currentTime;

			// Continues while currentTime - startTime is less than
			// animationTime.
			while ((currentTime = System.currentTimeMillis()) - startTime < animationTime) {
				// Set the animation progress based on the amount of time that
				// has elapsed, into our (-1, 1) interval.
				animationProgress = direction
						* transform((currentTime - startTime) / (animationTime * 1.0F));

				// Make sure the main thread gets a chance to update the UI.
				try {
					// The short sleep lets the UI thread read animationProgress between updates.
					// progress follows -(x - 1)^4 + 1, giving 0 at x = 0, 0.9375 at x = 0.5 and 1
					// at x = 1, negated when moving away from the pile. An interrupt only ends
					// this sleep early; the loop still runs until animationTime has passed.
					Thread.sleep(2);
				} catch (InterruptedException e) {
				}
			}

			// The animation has finished, so the animation progress is null.
			animationProgress = null;
		}
	}

	/**
	 * Thread sleeps for time specified by animationTime. To be called when
	 * there are no cards being played to discard pile for thatTime period of
	 * time.
	 */
	private void pause() {
		try {
			// The sleep lasts animationTime milliseconds, so 0 returns immediately. An interrupt
			// cuts the pause short without being reported.
			Thread.sleep(this.animationTime);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Returns the last card played represented by the object Card.
	 * 
	 * @return The last card played.
	 */
	public Card getLastCardPlayed() {
		return this.lastCardPlayed;
	}

	/**
	 * Sets the last card played.
	 * 
	 * @param lastCardPlayed
	 *            The card last played, or null if none.
	 */
	private void setLastCardPlayed(Card lastCardPlayed) {
		this.lastCardPlayed = lastCardPlayed;
	}

	/*
	 * 
	 * GAME LOGIC
	 * 
	 */

	/**
	 * The run method of this MaoLogicThread object. Encompasses the entire
	 * logic of the Mao card game.
	 */
	@Override
	public void run() {
		// When no round is running, this loop keeps polling roundToggle without sleeping until
		// startNewRound sets it.
		while (true) {
			// If a new game has started.
			if (roundToggle) {
				// Mao player gives a new rule.
				setLastOutput("Please pick a new rule to add.");

				// Mao player picks a rule, and other players are notified
				// of that rule.
				List<String> newPhraseRuleNames = players.get(maoPlayerIndex)
						.pickPhraseRules(this.availableRules);

				// Add the chosen phrase rule names to phraseRuleNames.
				phraseRuleNames.addAll(newPhraseRuleNames);

				// All non-Mao players update their phrase rule name list.
				for (Player player : players) {
					// The Mao player chose these rules, so only the other players are told about
					// them.
					if (!player.equals(players.get(maoPlayerIndex))) {
						player.addPhraseRuleNames(newPhraseRuleNames);
					}
				}

				// Mao starts with a turn in the next round.
				currentPlayerIndex = maoPlayerIndex;

				// Found when a player has won.
				Player winningPlayer = null;

				// Update the discard pile copy.
				this.updateDiscardPileCopy();

				// Update the first person hand copy.
				this.updateFirstPersonHandCopy();

				// Continue looping until there is a winner.
				while (winningPlayer == null) {
					// Current player.
					Player currentPlayer = players.get(currentPlayerIndex);

					// Notify of current player.
					setLastOutput(currentPlayer.getName() + "'s turn.");

					// Top card of discard pile.
					Card oldDiscardPileTop = discardPile.get(0);

					// An array of words the player spoke.
					List<String> spokenPhrases = new ArrayList<String>();

					/*
					 * Have the player attempt to play two turns. If on their
					 * second turn the turn fails, they pass.
					 */
					for (int i = 0; i < 2; i++) {
						// Try the player's turn. Retrieve the words he spoke.
						spokenPhrases = currentPlayer
								.play(discardPile, numDiscardsToShow);

						// The player played a card if the discard pile no
						// longer has the same card on top of it.
						if (oldDiscardPileTop != discardPile.get(0)) {
							// Since the player's hand has changed state, the
							// first person player's hand copy must be
							// updated.
							this.updateFirstPersonHandCopy();

							// No need to continue turn progress.
							break;
						} else {
							// If it's the first attempt and the player
							// hasn't played, they draw a card and try again.
							if (i != 1) {
								// Output to the console.
								setLastOutput(currentPlayer.getName()
										+ " draws a card.");

								// Draw a card and add it to the player's
								// hand.
								drawFromDeck(currentPlayer.getHand(), false);

								// Animate the card being drawn from the
								// deck.
								this.animateCard(false);

								// Since the first person player's hand
								// has changed state, it must be updated
								// to its UI.
								this.updateFirstPersonHandCopy();
							}
						}
					}

					// The player played a card if the discard pile no
					// longer has the same card on top of it.
					if (oldDiscardPileTop != discardPile.get(0)) {
						// The player didn't speak.
						if (spokenPhrases.isEmpty()) {
							// This is reached when a card was played but no phrases were returned.
							setLastOutput(currentPlayer.getName()
									+ " remains quiet.");
						}
						// The player spoke.
						else {
							// Will be set to a string of the phrases
							// spoken.
							String phraseOutput = currentPlayer.getName()
									+ ": ";

							// Iterate through all phrases spoken, placing
							// each word/phrase in quotes after the other.
							for (String spokenPhrase : spokenPhrases) {
								phraseOutput += "\"" + spokenPhrase + "\" ";
							}

							// Remove the final space from the string.
							phraseOutput = phraseOutput.substring(0,
									phraseOutput.length() - 1);

							// For phrases A and B this reads Name: "A" "B". The space the loop
							// leaves after the last quote has already been cut.
							setLastOutput(phraseOutput);
						}

						// Player places the card in the pile. Set the card
						// to be animated in the UI.
						this.setLastCardPlayed(this.discardPile.get(0));

						// Animate the card being played.
						this.animateCard(true);


						// End the animation of the last card played.
						this.setLastCardPlayed(null);

						// Update the discard pile since a new card has been
						// added.
						this.updateDiscardPileCopy();

						// Notify each Player, and retrieve each
						// Player's updated list of learned
						// rules that they're approved of.
						List<String> applicableRules = new ArrayList<String>();

						// Notify each player and gather their
						// approved rules into applicableRules.
						for (int i = 0; i < players.size(); i++) {
							// Adds all of Player[i]'s approved phrases into
							// applicableRules.
							applicableRules.addAll(players.get(i)
									.approve(discardPile));
						}


						// Check for any words or phrases in spokenPhrases
						// that were not in applicableRules.
						for (String spokenPhrase : spokenPhrases) {
							// Player is forced to notify of an error and
							// forced to draw.
							if (!applicableRules.contains(spokenPhrase)) {
								// Output to screen.
								setLastOutput("Not supposed to say "
										+ spokenPhrase + ".");

								// Animate a card leaving the discard pile.
								this.animateCard(false);

								// Draw a card and add it to the
								// player's hand.
								drawFromDeck(currentPlayer.getHand(), false);
							}
						}

						// Check for any words or phrases in
						// applicableRules that were not in spokenPhrases.
						for (String applicableRule : applicableRules) {
							// Player is forced to notify of an error and
							// forced to draw.
							if (!spokenPhrases.contains(applicableRule)) {
								// Output to screen.
								setLastOutput("Didn't say "
										+ applicableRule + ".");

								// Animate a card leaving the discard pile.
								this.animateCard(false);

								// Draw a card and add it to the
								// player's hand.
								drawFromDeck(currentPlayer.getHand(), false);
							}
						}

						/*
						 * The current player learns from the last play. The
						 * results are written to the log rather than shown
						 * on screen.
						 */
						String fullResults = currentPlayer.learnFrom(
								discardPile, numDiscardsToShow,
								applicableRules);

						// If the player had an incorrect ruleset.
						if (!fullResults.isEmpty()) {
							// Only a non-empty result from learnFrom is written to the log,
							// preceded by the player's description.
							MaoLogger.println(currentPlayer.toString());
							// Written to the log only, never to lastOutput.
							MaoLogger.println(fullResults);
						}
					}
					// The player passed.
					else {
						// A pass only follows a failed attempt, a draw and a second failed
						// attempt, so a passing player has already taken one card. The pause keeps
						// a pass about as long on screen as an animated play.
						setLastOutput(currentPlayer.getName() + " passes.");
						
						// Pause for a bit.
						pause();
					}

					// If the current mode is to have the first player be a
					// human yet the current first player isn't, switch.
					if (firstPersonHuman
							&& players.get(firstPersonIndex) instanceof AIPlayer) {
						// Replace the current AIPlayer with a HumanPlayer.
						players.set(firstPersonIndex, new HumanPlayer(
								players.get(firstPersonIndex)));

					}
					// If the current mode is to have the first player be an
					// AI yet the current first player isn't, switch.
					else if (!firstPersonHuman
							&& players.get(firstPersonIndex) instanceof HumanPlayer) {
						// Replace the current HumanPlayer with an AIPlayer.
						players.set(firstPersonIndex, new AIPlayer(players
								.get(firstPersonIndex)));
					}

					// Move on to the next player.
					currentPlayerIndex = (currentPlayerIndex + 1)
							% players.size();

					// See if anyone won.
					winningPlayer = findWinner();

				}

				// The winner becomes the Mao player.
				maoPlayerIndex = players.indexOf(winningPlayer);


				// Build the winning message.
				String winningString = winningPlayer.getName() + " Won!";

				// If the first person player is a human, add a custom
				// message.
				if (this.getFirstPersonPlayer() instanceof HumanPlayer) {
					// Only a human first person gets the Enter prompt; an AI first person starts
					// the next round by itself below.
					winningString += " Press Enter to start a new round.";
				}

				// Notify of the round's win.
				setLastOutput(winningString);

				// End the round.
				roundToggle = false;

				// If the first person is an AI, start a new round
				// automatically.
				if (this.getFirstPersonPlayer() instanceof AIPlayer) {
					// The game pauses five times after a round ends.
					this.pause();
					// Together these five pauses wait 5 × animationTime before the next round. At
					// the default of 500 that is 2.5 seconds; at 0 the next round starts at once.
					this.pause();
					this.pause();
					this.pause();
					this.pause();

					// Start a new round.
					this.startNewRound();
				}
			}
		}
	}
}
