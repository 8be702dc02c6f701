/*
 * Holds a disjunction of Concepts: an item sequence satisfies the web when at least one Concept
 * scores 1.0. getOutput returns every Concept's score in ascending order, so callers read the last
 * element as the best match. makeNewConceptWeb, mutateSelf and breed mirror Concept's versions one
 * level up, with maxConcepts bounding the count and Concept.equals rejecting duplicates.
 */
package zennoto.games.mao.concept;

import zennoto.games.mao.items.Item;
import zennoto.games.mao.utils.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/*
 * A list of Concepts containing || operators.
 */
public class ConceptWeb
{
    private static Random rng = new Random();

    private List<Concept> concepts = new ArrayList<>();

    private static int maxConcepts = Config.getInteger("maxConcepts", 10);
    private static float mutationChance = Config.getFloat("mutationChance", 0.1f);


    private ConceptWeb() {
    }

    public static ConceptWeb makeNewConceptWeb() {
        ConceptWeb conceptWeb = new ConceptWeb();

        // Draws 1..maxConcepts Concepts; duplicates are skipped, so fewer may remain, but never
        // zero.
        int totalConcepts = rng.nextInt(maxConcepts) + 1;
        for (int i = 0; i < totalConcepts; i++) {
            Concept concept = Concept.makeNewConcept();
            if (!conceptWeb.concepts.contains(concept)) {
                conceptWeb.concepts.add(concept);
            }
        }

        return conceptWeb;
    }

    public ConceptWeb(List<Concept> concepts) {
        this.concepts = concepts;
    }

    public void mutateSelf() {
        // Moves the size to a random goal in 1..maxConcepts: surplus Concepts are removed at
        // random, and missing ones are drawn new, each skipped if already present.
        int totalConceptsGoal = rng.nextInt(maxConcepts) + 1;
        int totalConceptsCurrent = concepts.size();
        for(int i = 0; i < totalConceptsCurrent - totalConceptsGoal; i++) {
            concepts.remove(rng.nextInt(concepts.size()));
        }
        for(int i = totalConceptsCurrent; i < totalConceptsGoal; i++) {
            Concept concept = Concept.makeNewConcept();
            if(!concepts.contains(concept)) {
                concepts.add(concept);
            }
        }
    }

    public List<Float> getOutput(List<Item> input) {
        List<Float> truthPercentages = new ArrayList<>();
        for (Concept concept : concepts) {
            truthPercentages.add(concept.getOutput(input));
        }
        // The ascending sort puts the highest score last, and ConceptWebManager reads that
        // element; a value of exactly 1f means some Concept is fully satisfied. For example,
        // scores 0.5, 1.0, 0.25 become [0.25, 0.5, 1.0].
        Collections.sort(truthPercentages);
        return truthPercentages;
    }

    public Integer getTotalConcepts() {
        return concepts.size();
    }

    /**
     * Summed over all Concepts; it serves as a size measure in tie-breaking and in
     * ConceptWebManager's stopping check.
     */
    public Integer getTotalSubConcepts() {
        int totalSubConcepts = 0;
        for (Concept concept : concepts) {
            totalSubConcepts += concept.getTotalSubConcepts();
        }
        return totalSubConcepts;
    }

    public static ConceptWeb breed(ConceptWeb parent1, ConceptWeb parent2) {
        ConceptWeb conceptWeb = new ConceptWeb();

        // Parents of the same size cross over slot by slot: each slot has a mutationChance of
        // getting a fresh Concept and otherwise is split evenly between Concept.breed and copying
        // one parent. Parents of different sizes have their lists merged, and mutateSelf then
        // re-sizes the result.
        if (parent1.getTotalConcepts().equals(parent2.getTotalConcepts())) {
            for (int i = 0; i < parent1.getTotalConcepts(); i++) {
                Concept concept;
                if(rng.nextFloat() > mutationChance) {
                    if (rng.nextBoolean()) {
                        concept = Concept.breed(parent1.concepts.get(i), parent2.concepts.get(i));
                    } else {
                        concept = rng.nextBoolean() ? parent1.concepts.get(i).copy() : parent2.concepts.get(i).copy();
                    }
                } else {
                    concept = Concept.makeNewConcept();
                }
                if(!conceptWeb.concepts.contains(concept)) {
                    conceptWeb.concepts.add(concept);
                }
            }
        } else {
            for(Concept concept : parent1.concepts) {
                conceptWeb.concepts.add(concept.copy());
            }
            for(Concept concept : parent2.concepts) {
                Concept conceptCopy = concept.copy();
                if(!conceptWeb.concepts.contains(conceptCopy)) {
                    conceptWeb.concepts.add(conceptCopy);
                }
            }

            conceptWeb.mutateSelf();
        }

        return conceptWeb;
    }

    @Override
    public String toString() {
        // Joins Concepts with " || ", adding parentheses when there is more than one.
        String expression = concepts.get(0).toString();
        for(int i = 1; i < concepts.size(); i++) {
            expression += " || " + concepts.get(i).toString();
        }
        if(concepts.size() > 1) {
            expression = "(" + expression + ")";
        }
        return expression;
    }
}
