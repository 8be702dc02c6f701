/*
 * Represents one conjunction of SubConcept comparisons and evolves it genetically. makeNewConcept
 * and mutateSelf draw random SubConcepts up to maxSubConcepts, and breed combines two parents into
 * a fresh child. getOutput scores an item sequence by the share of comparisons it satisfies, so
 * only 1.0 means the whole && expression holds. Every addition goes through List.contains, which
 * uses SubConcept.equals, so a comparison already present is dropped and the list can end up
 * shorter than the drawn count.
 */
package zennoto.games.mao.concept;

import zennoto.games.mao.items.Item;
import zennoto.games.mao.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*
 * A list of subConcepts containing && operators. If the data sequence matches
 * all of the subConcepts, then it correctly represents the Concept.
 * getOutput returns the fraction of subConcepts that the data sequence matches.
 */
public class Concept
{
    private static Random rng = new Random();

    private List<SubConcept> subConcepts = new ArrayList<>();

    private static int maxSubConcepts = Config.getInteger("maxSubConcepts", 10);
    private static float mutationChance = Config.getFloat("mutationChance", 0.1f);


    public static Concept makeNewConcept() {
        Concept concept = new Concept();
        // The target count is 1..maxSubConcepts. Because duplicates are skipped, the result may
        // hold fewer, but never zero, since the first draw always enters the empty list.
        int totalSubConcepts = rng.nextInt(maxSubConcepts) + 1;
        for (int i = 0; i < totalSubConcepts; i++) {
            SubConcept subConcept = SubConcept.makeNewSubConcept();
            if (!concept.subConcepts.contains(subConcept)) {
                concept.subConcepts.add(subConcept);
            }
        }
        return concept;
    }

    private Concept() {
    }

    public Concept(List<SubConcept> subConcepts) {
        this.subConcepts = subConcepts;
    }

    /**
     * Counts satisfied SubConcepts and divides by their number; for example, 2 of 3 satisfied
     * gives 2/3 ≈ 0.667.
     */
    public float getOutput(List<Item> input) {
        float truthPercentage = 0;
        for (SubConcept subConcept : subConcepts) {
            if (subConcept.getOutput(input)) {
                truthPercentage++;
            }
        }
        truthPercentage /= subConcepts.size();
        return truthPercentage;
    }

    public Integer getTotalSubConcepts() {
        return subConcepts.size();
    }

    public static Concept breed(Concept parent1, Concept parent2) {
        Concept child = new Concept();

        // Equal sizes allow crossover position by position. Each slot has a mutationChance of
        // being replaced by a fresh random SubConcept. Otherwise, half the time it is bred from
        // both parents when their enumIndex matches, as SubConcept.breed requires, or else copied
        // from one parent at random. Every path yields a new object, so the child never shares
        // SubConcepts with its parents.
        if (parent1.getTotalSubConcepts().equals(parent2.getTotalSubConcepts())) {
            for (int i = 0; i < parent1.getTotalSubConcepts(); i++) {
                SubConcept subConcept;
                if(rng.nextFloat() > mutationChance) {
                    if (rng.nextBoolean() && parent1.subConcepts.get(i).getEnumIndex() == parent2.subConcepts.get(i).getEnumIndex()) {
                        subConcept = SubConcept.breed(parent1.subConcepts.get(i), parent2.subConcepts.get(i));
                    } else {
                        subConcept = rng.nextBoolean() ? parent1.subConcepts.get(i).copy() : parent2.subConcepts.get(i).copy();
                    }
                } else {
                    subConcept = SubConcept.makeNewSubConcept();
                }

                if (!child.subConcepts.contains(subConcept)) {
                    child.subConcepts.add(subConcept);
                }
            }
        } else {
            // With different sizes, the child takes the union of both parents' comparisons, and
            // mutateSelf then trims or pads it to a random size.
            for (SubConcept subConcept : parent1.subConcepts) {
                child.subConcepts.add(subConcept.copy());
            }
            for(SubConcept subConcept : parent2.subConcepts) {
                SubConcept subConceptCopy = subConcept.copy();
                if (!child.subConcepts.contains(subConceptCopy)) {
                    child.subConcepts.add(subConceptCopy);
                }
            }

            child.mutateSelf();
        }

        return child;
    }

    public void mutateSelf() {
        // Picks a new size in 1..maxSubConcepts. With 7 current and a goal of 3, the first loop
        // removes 4 at random; with 2 current and a goal of 5, the second loop makes 3 attempts,
        // each skipped if it draws a duplicate.
        int totalSubConceptsGoal = rng.nextInt(maxSubConcepts) + 1;
        int totalSubConceptsCurrent = subConcepts.size();
        for(int i = 0; i < totalSubConceptsCurrent - totalSubConceptsGoal; i++) {
            subConcepts.remove(rng.nextInt(subConcepts.size()));
        }
        for(int i = totalSubConceptsCurrent; i < totalSubConceptsGoal; i++) {
            SubConcept subConcept = SubConcept.makeNewSubConcept();
            if(!subConcepts.contains(subConcept)) {
                subConcepts.add(subConcept);
            }
        }
    }

    public Concept copy() {
        Concept concept = new Concept();
        for(SubConcept subConcept : subConcepts) {
            concept.subConcepts.add(subConcept.copy());
        }
        return concept;
    }

    @Override
    public String toString() {
        // Joins comparisons with " && " and wraps more than one in parentheses, e.g. "(A && B)"; a
        // single comparison stays bare.
        String expression = subConcepts.get(0).toString();
        for(int i = 1; i < subConcepts.size(); i++) {
            expression += " && " + subConcepts.get(i).toString();
        }
        if(subConcepts.size() > 1) {
            expression = "(" + expression + ")";
        }
        return expression;
    }

    @Override
    public boolean equals(Object o) {
        Concept otherConcept = (Concept) o;
        // Order-insensitive: the two are equal when they have the same size and every comparison
        // of the other is found here.
        if (subConcepts.size() != otherConcept.subConcepts.size()) {
            return false;
        }

        boolean isEqual = true;
        for (SubConcept subConcept : otherConcept.subConcepts) {
            if (!subConcepts.contains(subConcept)) {
                isEqual = false;
                break;
            }
        }

        return isEqual;
    }
}
