/*
 * Holds one labelled sequence, storing the caller's list as is, and defines the equality that
 * ConceptWebManager uses for duplicate checks.
 */
package zennoto.games.mao.concept;

import zennoto.games.mao.items.Item;

import java.util.List;

public class TrainingSample {
    private List<Item> input;
    private boolean output;

    public TrainingSample(List<Item> input, boolean output) {
        this.input = input;
        this.output = output;
    }

    public List<Item> getInput() {
        return input;
    }

    public boolean getOutput() {
        return output;
    }

    @Override
    public boolean equals(Object o) {
        TrainingSample trainingSample = (TrainingSample) o;

        // Two sequences match only when they have equal length and equal items at every position,
        // compared by Item.equals; a null position matches only another null.
        if(input.size() != trainingSample.input.size()) {
            return false;
        }

        boolean isEqual = true;
        for(int i = 0; i < input.size(); i++) {
            if(input.get(i) != null) {
                isEqual = isEqual && input.get(i).equals(trainingSample.input.get(i));
            } else {
                isEqual = isEqual && trainingSample.input.get(i) == null;
            }
        }

        return isEqual;
    }
}
