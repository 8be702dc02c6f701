/*
 * Lets concept code read an item's attributes as enums by index.
 */
package zennoto.games.mao.items;

public interface Item {
	public Enum<?>[][] getEnumList();
	public Enum<?> getEnumValue(int enumIndex);
	public int getTotalPossibilities();
}
