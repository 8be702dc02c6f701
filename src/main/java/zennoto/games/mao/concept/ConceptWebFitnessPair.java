/*
 * Pairs a ConceptWeb with the meanError and accuracy that ConceptWebManager assigns while scoring
 * it; both start at 0.
 */
package zennoto.games.mao.concept;

public class ConceptWebFitnessPair implements Comparable<ConceptWebFitnessPair> {
    private ConceptWeb conceptWeb;
    private Float meanError, accuracy;

    public ConceptWebFitnessPair(ConceptWeb conceptWeb) {
        this.conceptWeb = conceptWeb;
        meanError = 0f;
        accuracy = 0f;
    }

    public ConceptWeb getConceptWeb() {
        return conceptWeb;
    }

    public Float getMeanError() {
        return meanError;
    }

    public void setMeanError(Float meanError) {
        this.meanError = meanError;
    }

    public Float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    @Override
    public int compareTo(ConceptWebFitnessPair o) {
        // The negated comparisons make an ascending sort put the worst first: higher meanError,
        // then more Concepts, then more SubConcepts come earlier. The last element therefore has
        // the lowest error and, on ties, the smallest web. Accuracy takes no part in the order.
        int meanErrorComparison = -meanError.compareTo(o.meanError);
        if(meanErrorComparison != 0) {
            return meanErrorComparison;
        }

        int conceptComparison = -conceptWeb.getTotalConcepts().compareTo(o.conceptWeb.getTotalConcepts());
        if(conceptComparison != 0) {
            return conceptComparison;
        }

        int subConceptComparison = -conceptWeb.getTotalSubConcepts().compareTo(o.conceptWeb.getTotalSubConcepts());
        if(subConceptComparison != 0) {
            return subConceptComparison;
        }

        return 0;
    }
}
