/*
 * Represents a playing card as a suit and a rank. It exposes those two attributes by index through
 * Item, so concept code can read them generically. Cards order by suit first, then rank, and the
 * class also turns a textual rule fragment into a SubConcept.
 */
package zennoto.games.mao.items;

import zennoto.games.mao.concept.SubConcept;

import java.io.File;

public class Card implements Comparable<Card>, Item {
	
	public static enum Suit {
		Diamonds, Clubs, Hearts, Spades
	}
	
	public static enum Rank {
		Two, Three, Four, Five, Six, Seven,
		Eight, Nine, Ten, Jack, Queen, King, Ace
	}
	
	// Possible values of each attribute, indexed like getEnumValue
	private static Enum<?>[][] enumList = {
			Suit.values(),
			Rank.values()
	};
	
	private int deckIndex;
	private Suit suit;
	private Rank rank;
	
	public Card(int deckIndex, Suit suit, Rank rank) {
		this.deckIndex = deckIndex;
		this.suit = suit;
		this.rank = rank;
	}
	
	public String toString() {
		return rank + " of " + suit;
	}
	
	public int getDeckIndex() {
		return deckIndex;
	}
	
	public Suit getSuit() {
		return suit;
	}
	
	public Rank getRank() {
		return rank;
	}
	
	public File getFile() {
		// The image name joins the two enum names, e.g. HeartsQueen.gif under cards; if that file
		// is absent, EmptyCard.gif is used instead.
		File cardFile = new File("cards", suit.name() + rank.name() + ".gif");
		if(!cardFile.exists()) {
			cardFile = new File("cards", "EmptyCard.gif");
		}
		return cardFile;
	}
	
	public Integer getNumValue() {
		// Suit dominates the ordering: with 13 ranks, Clubs Four gives 13*1 + 2 = 15, so every
		// Diamonds card (0 to 12) sorts before every Clubs card.
		return Rank.values().length*suit.ordinal() + rank.ordinal();
	}
	
	public int compareTo(Card o) {
		return getNumValue().compareTo(o.getNumValue());
	}
	
	public boolean equals(Object o) {
		if(o == null)
			return false;
		Card otherCard = (Card)o;
		
		// deckIndex is ignored, so two cards of the same suit and rank from different decks are
		// equal.
		return rank.equals(otherCard.rank) && suit.equals(otherCard.suit);
	}

	public Enum<?>[][] getEnumList() {
		return enumList;
	}

	public Enum<?> getEnumValue(int enumIndex) {
		switch(enumIndex) {
		case 0: 
			return suit;
		case 1: 
			return rank;
		default:
			return null;
		}
	}

	public int getTotalPossibilities() {
		return Suit.values().length*Rank.values().length;
	}

	public static SubConcept parseSubConcept(String enumType, String lhs, String equals, String rhs) {
		int rhsIndex;
		boolean isEqualSign;
		boolean isRhsEnum;
		
		// Any type other than "Suit" is treated as Rank, index 1.
		int enumIndex = enumType.equals("Suit") ? 0 : 1;
		int lhsIndex = Integer.parseInt(lhs);
		isEqualSign = equals.equals("==");
		// A numeric rhs is kept as a raw number; otherwise it is looked up as a constant name of
		// the chosen enum and stored as its ordinal, with isRhsEnum set; an unknown name makes
		// valueOf throw IllegalArgumentException.
		try {
			rhsIndex = Integer.parseInt(rhs);
			isRhsEnum = false;
		} catch(NumberFormatException nfe) {
			if(enumIndex == 0)
				rhsIndex = Suit.valueOf(rhs).ordinal();
			else
				rhsIndex = Rank.valueOf(rhs).ordinal();
			isRhsEnum = true;
		}
		return new SubConcept(enumIndex, lhsIndex, isEqualSign, rhsIndex, isRhsEnum);
	}
}
