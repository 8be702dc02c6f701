package zennoto.games.mao.concept;

/**
 * Holds a web together with its fitness on the current training samples.
 */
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

    /**
     * The order is reversed: higher mean error sorts first, then more concepts, then more
     * subConcepts. After an ascending sort, the last element is the best and smallest web.
     * Accuracy plays no part in the order.
     */
    @Override
    public int compareTo(ConceptWebFitnessPair o) {
        int comparison1 = -meanError.compareTo(o.meanError);
        if(comparison1 != 0) {
            return comparison1;
        }

        int comparison2 = -conceptWeb.getTotalConcepts().compareTo(o.conceptWeb.getTotalConcepts());
        if(comparison2 != 0) {
            return comparison2;
        }

        int comparison3 = -conceptWeb.getTotalSubConcepts().compareTo(o.conceptWeb.getTotalSubConcepts());
        if(comparison3 != 0) {
            return comparison3;
        }

        return 0;
    }
}
