package zennoto.games.mao.concept;

import zennoto.games.mao.items.Item;

import java.util.List;
import java.util.Random;

/*
 * Can be visualized as one simple comparison, for example:
 * cardSequence.get(0).getRank() == Rank.Ace
 * or
 * cardSequence.get(0).getSuit() != cardSequence.get(2).getSuit()
 *
 * These statements get chained together with && to create a concept.
 */
public class SubConcept
{
    protected static Random rng = new Random();

    //          subConcept Variables         //
    private int enumIndex;
    // left hand side index
    private int lhsIndex;
    private boolean isEqualSign;
    // right hand side is either an enum value index or a sequence index whose item is also checked for enumIndex's value
    private int rhsIndex;
    private boolean isRhsEnum;


    /**
     * Picks the enum, sign and left index at random. With a sequence length of 1 the right side
     * must be an enum constant, because the do-while below could never find a second position.
     */
    public static SubConcept makeNewSubConcept() {
        SubConcept subConcept = new SubConcept();

        subConcept.isEqualSign = rng.nextBoolean();

        subConcept.isRhsEnum = ConceptArtifacts.maxSequenceLength == 1 ? true : rng.nextBoolean();
        subConcept.enumIndex = rng.nextInt(ConceptArtifacts.referenceItem.getEnumList().length);

        subConcept.lhsIndex = rng.nextInt(ConceptArtifacts.maxSequenceLength);

        if(subConcept.isRhsEnum) {
            subConcept.rhsIndex = rng.nextInt(ConceptArtifacts.referenceItem.getEnumList()[subConcept.enumIndex].length);
        } else {
            // Rerolls until the right position differs from the left, so an item is never compared
            // with itself.
            do {
                subConcept.rhsIndex = rng.nextInt(ConceptArtifacts.maxSequenceLength);
            } while (subConcept.rhsIndex == subConcept.lhsIndex);
        }

        return subConcept;
    }

    private SubConcept() {

    }

    public SubConcept(int enumIndex, int lhsIndex, boolean isEqualSign, int rhsIndex, boolean isRhsEnum) {
        this.enumIndex = enumIndex;
        this.lhsIndex = lhsIndex;
        this.isEqualSign = isEqualSign;
        this.rhsIndex = rhsIndex;
        this.isRhsEnum = isRhsEnum;
    }

    /**
     * rhsIndex counts as a sequence position only when isRhsEnum is false. As an enum constant
     * index it is ignored.
     */
    public int getBiggestIndex() {
        int biggestIndex = lhsIndex;
        if((!isRhsEnum) && rhsIndex > lhsIndex) {
            biggestIndex = rhsIndex;
        }
        return biggestIndex;
    }

    public boolean flipOutput(boolean output) {
        return isEqualSign ? output : !output;
    }

    /**
     * Positions past the end of the input count as missing. Before the sign is applied, two
     * missing items count as equal and one missing item as not equal. For example, with two items,
     * lhsIndex 3 against a constant gives false for == and true for !=.
     */
    public boolean getOutput(List<Item> input) {
        if(lhsIndex >= input.size()) {
            if ((!isRhsEnum) && rhsIndex >= input.size()) {
                return flipOutput(true);
            }
            return flipOutput(false);
        }

        if((!isRhsEnum) && rhsIndex >= input.size()) {
            return flipOutput(false);
        }

        Enum<?> lhs = input.get(lhsIndex).getEnumValue(enumIndex);
        // When isRhsEnum is set, rhsIndex picks a constant of the enum at enumIndex. Otherwise it
        // picks a position in the input.
        Enum<?> rhs = isRhsEnum ? ConceptArtifacts.referenceItem.getEnumList()[enumIndex][rhsIndex] : input.get(rhsIndex).getEnumValue(enumIndex);

        return flipOutput(lhs.equals(rhs));
    }

    public int getEnumIndex() {
        return enumIndex;
    }

    /**
     * The child takes parent1's enumIndex. Concept.breed only calls this when both parents share
     * it, because rhsIndex as a constant index depends on that enum. rhsIndex and isRhsEnum come
     * from one parent, since rhsIndex means a constant or a position only with its own isRhsEnum.
     */
    public static SubConcept breed(SubConcept parent1, SubConcept parent2) {
        SubConcept child = new SubConcept();
        SubConcept rhsParent = rng.nextBoolean() ? parent1 : parent2;

        child.enumIndex = parent1.enumIndex;
        child.lhsIndex = rng.nextBoolean() ? parent1.lhsIndex : parent2.lhsIndex;
        child.rhsIndex = rhsParent.rhsIndex;
        child.isEqualSign = rng.nextBoolean() ? parent1.isEqualSign : parent2.isEqualSign;
        child.isRhsEnum = rhsParent.isRhsEnum;
        // As in makeNewSubConcept, a position is never compared with itself.
        if(!child.isRhsEnum && child.lhsIndex == child.rhsIndex) {
            child.lhsIndex = rhsParent.lhsIndex;
        }

        return child;
    }

    public SubConcept copy() {
        SubConcept subConceptCopy = new SubConcept();
        subConceptCopy.enumIndex = this.enumIndex;
        subConceptCopy.lhsIndex = this.lhsIndex;
        subConceptCopy.rhsIndex = this.rhsIndex;
        subConceptCopy.isEqualSign = this.isEqualSign;
        subConceptCopy.isRhsEnum = this.isRhsEnum;
        return subConceptCopy;
    }

    @Override
    public String toString() {
        // The getter name comes from the enum's simple class name, e.g. a Suit constant gives
        // getSuit().
        String className = ConceptArtifacts.referenceItem.getEnumList()[enumIndex][0].getClass().getSimpleName();
        String expression = "(cardSequence.get(" + lhsIndex + ").get" + className + "() ";
        expression += isEqualSign ? "=" : "!";
        expression += "= ";
        expression += isRhsEnum ? className + "." + ConceptArtifacts.referenceItem.getEnumList()[enumIndex][rhsIndex].name() : "cardSequence.get(" + rhsIndex + ").get" + className + "()";
        expression += ")";
        return expression;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof SubConcept)) {
            return false;
        }
        SubConcept otherSubConcept = (SubConcept) o;

        return (enumIndex == otherSubConcept.enumIndex)
                && (lhsIndex == otherSubConcept.lhsIndex)
                && (rhsIndex == otherSubConcept.rhsIndex)
                && (isRhsEnum == otherSubConcept.isRhsEnum);
    }
}
