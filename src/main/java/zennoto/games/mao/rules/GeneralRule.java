/*
 * Adapts a ConceptWeb into a Rule, with the name and window length supplied by the caller, such as
 * RuleReader.
 */
package zennoto.games.mao.rules;

import zennoto.games.mao.concept.ConceptWeb;
import zennoto.games.mao.items.Card;
import zennoto.games.mao.items.Item;

import java.util.ArrayList;
import java.util.List;

public class GeneralRule extends Rule {

	final String name;
	final ConceptWeb conceptWeb;
	
	public GeneralRule(String name, int sequenceLength, ConceptWeb conceptWeb) {
		this.name = name;
		this.sequenceLength = sequenceLength;
		this.conceptWeb = conceptWeb;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	protected boolean testSequence(List<Card> cardSequence) {
		// A List<Card> is not a List<Item>, so the cards are copied into a new list for the web.
		List<Item> itemSequence = new ArrayList<Item>();
		itemSequence.addAll(cardSequence);
		List<Float> output = conceptWeb.getOutput(itemSequence);
		// Only an exact final output of 1 passes.
		return output.get(output.size() - 1) == 1F;
	}

}
