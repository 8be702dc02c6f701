/*
 * Keeps a set of labelled sequences and a population of candidate ConceptWebs, and exposes the
 * current best web for classification. addSample stores a new sample and runs evolve when the best
 * web gets it wrong or has not yet reached full accuracy. evolve breeds every pair in the
 * population, scores all candidates against the samples, keeps the best totalSurvivors and
 * promotes the last one to conceptWeb. It repeats until a generation, time or stability limit is
 * hit.
 */
package zennoto.games.mao.concept;

import zennoto.games.mao.items.Item;
import zennoto.games.mao.utils.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * Collects training samples and evolves a ConceptWeb that matches them,
 * breeding and selecting candidate webs over several generations.
 */
public class ConceptWebManager
{
    private ConceptWeb conceptWeb;

    /**
     * After each evolve the population is left sorted in ConceptWebFitnessPair order, worst first,
     * so its last entry is the current best.
     */
    private List<ConceptWebFitnessPair> conceptWebFitnessPairs = new ArrayList<>();

    private List<TrainingSample> trainingSamples = new ArrayList<>();

    // Stats: 
    private int timeOut = Config.getInteger("timeOut", 1000);
    /**
     * A fresh random web joins the population on generations 0, mutantGeneration,
     * 2·mutantGeneration and so on.
     */
    private int mutantGeneration = Config.getInteger("mutantGeneration", 10);
    private int numGenerations = Config.getInteger("numGenerations", 100);
    private int kidsPerCouple = Config.getInteger("kidsPerCouple", 3);
    private int totalSurvivors = Config.getInteger("totalSurvivors", 10);
    /**
     * Accuracy of the best web at the end of the last evolve; while it is below 1.0, each newly
     * stored sample triggers another evolve.
     */
    private float lastAccuracy;
    private int totalPerfectGenerationsRequired = Config.getInteger("totalPerfectGenerationsRequired", 10);
    private int maxSamples;


    public ConceptWebManager() {
        conceptWeb = ConceptWeb.makeNewConceptWeb();
        conceptWebFitnessPairs.add(new ConceptWebFitnessPair(conceptWeb));

        lastAccuracy = 0;
        // The sample cap is the number of possibilities raised to half the sequence length; with
        // 10 possibilities and a length of 4 it is 10^2 = 100.
        maxSamples = (int) Math.pow(ConceptArtifacts.referenceItem.getTotalPossibilities(), ConceptArtifacts.maxSequenceLength / 2.0);
    }

    // Returns the fraction of training samples the current concept web classifies correctly
    public float testAccuracy() {
        float accuracy = 0;
        for (TrainingSample trainingSample : trainingSamples) {
            List<Float> truthPercentages = conceptWeb.getOutput(trainingSample.getInput());
            if (trainingSample.getOutput()) {
                if(truthPercentages.get(truthPercentages.size() - 1) == 1f) {
                    accuracy++;
                }
            } else {
                if(truthPercentages.get(truthPercentages.size() - 1) != 1f) {
                    accuracy++;
                }
            }
        }
        accuracy /= trainingSamples.size();
        return accuracy;
    }

    /**
     * True when the highest Concept score, which is last after ConceptWeb's sort, is exactly 1f,
     * i.e. when some Concept fully holds.
     */
    public boolean testInput(List<Item> input) {
        List<Float> truthPercentages = conceptWeb.getOutput(input);
        return truthPercentages.get(truthPercentages.size() - 1) == 1f;
    }

    // Adds a training sample and, if evolution was run, returns its results; otherwise returns null
    public String addSample(List<Item> input, boolean value) {
        TrainingSample trainingSample = new TrainingSample(input, value);
        boolean sampleMatchesOutput = testInput(trainingSample.getInput()) == trainingSample.getOutput();
        // A misclassified sample is always stored. A correctly classified one is stored only while
        // under maxSamples and not equal, by TrainingSample.equals, to one already held. Evolution
        // follows only if the sample was wrong or the last run ended below full accuracy, so a
        // correct duplicate returns null.
        if(!sampleMatchesOutput || (trainingSamples.size() < maxSamples && !trainingSamples.contains(trainingSample))) {
            trainingSamples.add(trainingSample);

            if(!sampleMatchesOutput || lastAccuracy != 1.0f) {
                return evolve();
            }
        }
        return null;
    }

    private String evolve() {
        // The best pair's stored accuracy from the previous run, or 0 on the first call, reported
        // as the starting figure.
        float oldAccuracy = conceptWebFitnessPairs.get(conceptWebFitnessPairs.size() - 1).getAccuracy();
        float newAccuracy = 0;
        int generation = 0;

        long startTime = System.currentTimeMillis();

        int lastTotalSubConcepts = Integer.MAX_VALUE;
        int totalUnchangedGenerations = 0;

        while (generation < numGenerations && (System.currentTimeMillis() - startTime) < timeOut) {
            if (generation % mutantGeneration == 0) {
                conceptWebFitnessPairs.add(new ConceptWebFitnessPair(ConceptWeb.makeNewConceptWeb()));
            }
            // size is taken before breeding so that children are not bred again this generation. n
            // parents give n(n-1)/2 pairs times kidsPerCouple; for example, 11 parents give 55·3 =
            // 165 children.
            int size = conceptWebFitnessPairs.size();
            for (int i = 0; i < size; i++) {
                for (int j = i + 1; j < size; j++) {
                    for (int k = 0; k < kidsPerCouple; k++) {
                        ConceptWeb child = ConceptWeb.breed(conceptWebFitnessPairs.get(i).getConceptWeb(), conceptWebFitnessPairs.get(j).getConceptWeb());
                        conceptWebFitnessPairs.add(new ConceptWebFitnessPair(child));
                    }
                }
            }

            // All candidates, survivors included, are rescored so that scores reflect samples
            // added since the last run.
            for (ConceptWebFitnessPair conceptWebFitnessPair : conceptWebFitnessPairs) {
                float accuracy = 0;
                float meanError = 0;
                for (TrainingSample trainingSample : trainingSamples) {
                    List<Float> truthPercentages = conceptWebFitnessPair.getConceptWeb().getOutput(trainingSample.getInput());
                    if (trainingSample.getOutput()) {
                        if(truthPercentages.get(truthPercentages.size() - 1) == 1f) {
                            accuracy++;
                        } else {
                            // For a missed positive, the error is how far the best Concept is from
                            // matching; for example, a best score of 0.75 adds 0.25.
                            meanError += 1 - truthPercentages.get(truthPercentages.size() - 1);
                        }
                    } else {
                        if(truthPercentages.get(truthPercentages.size() - 1) != 1f) {
                            accuracy++;
                        } else {
                            // For a false positive, the error is the fraction of Concepts fully
                            // satisfied; for example, 2 of 4 adds 0.5.
                            float sampleError = 0;
                            for(Float truthPercentage : truthPercentages) {
                                if(truthPercentage == 1.0f) {
                                    sampleError += 1;
                                }
                            }
                            sampleError /= truthPercentages.size();
                            meanError += sampleError;
                        }
                    }
                }
                accuracy /= trainingSamples.size();
                meanError /= trainingSamples.size();

                conceptWebFitnessPair.setAccuracy(accuracy);
                conceptWebFitnessPair.setMeanError(meanError);

            }
            Collections.sort(conceptWebFitnessPairs);
            // Removing from index 0 drops the worst, leaving the best totalSurvivors with the best
            // one last.
            while (conceptWebFitnessPairs.size() > totalSurvivors) {
                conceptWebFitnessPairs.remove(0);
            }
            conceptWeb = conceptWebFitnessPairs.get(conceptWebFitnessPairs.size() - 1).getConceptWeb();
            newAccuracy = conceptWebFitnessPairs.get(conceptWebFitnessPairs.size() - 1).getAccuracy();

            generation++;
            // Stops early after totalPerfectGenerationsRequired consecutive generations at full
            // accuracy with an unchanged SubConcept total. Starting lastTotalSubConcepts at
            // Integer.MAX_VALUE keeps the first generation from counting.
            if(newAccuracy == 1.0f && conceptWeb.getTotalSubConcepts() == lastTotalSubConcepts) {
                totalUnchangedGenerations++;
                if(totalUnchangedGenerations == totalPerfectGenerationsRequired) {
                    break;
                }
            } else {
                totalUnchangedGenerations = 0;
            }
            lastTotalSubConcepts = conceptWeb.getTotalSubConcepts();
        }
        lastAccuracy = newAccuracy;
        // Percentages are truncated, e.g. 0.876 becomes 87.
        int oldAccuracyPercent = (int) (oldAccuracy * 100);
        int newAccuracyPercent = (int) (newAccuracy * 100);

        String results = "Total training samples: " + trainingSamples.size() + " Generations spent: " + generation + " Accuracy improvement: " + oldAccuracyPercent + "% -> " + newAccuracyPercent + "%";
        results += "\n" + conceptWeb.toString();
        return results;
    }
}
