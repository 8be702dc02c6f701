package zennoto.games.mao.rules;

import zennoto.games.mao.concept.Concept;
import zennoto.games.mao.concept.ConceptWeb;
import zennoto.games.mao.concept.SubConcept;
import zennoto.games.mao.items.Card;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RuleReader {

	/**
	 * The directory must exist, because the loop reads the array that listFiles returns. Files
	 * that cannot be opened, read or parsed are skipped, not reported.
	 */
	static List<Rule> getRules(File dir){
		List<Rule> rules = new ArrayList<Rule>();
		
		File[] ruleFiles = dir.listFiles();
		for(File ruleFile : ruleFiles) {
			Rule rule = getRule(ruleFile);
			if(rule != null)
				rules.add(rule);
		}
		
		return rules;
	}
	
	static Rule getRule(File ruleFile) {
		BufferedReader ruleFileReader = null;
		
		// Open rule file
		try {
			ruleFileReader = new BufferedReader(new FileReader(ruleFile));
		} catch (FileNotFoundException e) {
			// A missing file drops only this rule, so getRules can keep going with the others.
			return null;
		}
		
		// Read rule lines
		String name = "";
		// Grows to the highest card index any sub-concept uses, plus one. For example, a largest
		// index of 2 means a window of 3 cards.
		int sequenceLength = 0;
		List<Concept> concepts = new ArrayList<Concept>();
		try {
			// The first line is the rule's name. Every later line describes one Concept.
			name = ruleFileReader.readLine();
			
			String line;
			while((line = ruleFileReader.readLine()) != null) {
				List<SubConcept> subConcepts = new ArrayList<SubConcept>();
				
				// Sub-concepts are separated by single spaces, so a doubled space or a blank line
				// gives an empty token.
				String[] subConceptStrings = line.split(" ");
				for(String subConceptString : subConceptStrings) {
					// Every token needs at least four comma-separated fields. A blank line or a
					// shorter token throws ArrayIndexOutOfBoundsException, and the catch below
					// then skips the file.
					String[] subConceptElements = subConceptString.split(",");
					SubConcept subConcept = Card.parseSubConcept(subConceptElements[0], subConceptElements[1],  subConceptElements[2], subConceptElements[3]);
					if(subConcept.getBiggestIndex() + 1 > sequenceLength)
						sequenceLength = subConcept.getBiggestIndex() + 1;
					subConcepts.add(subConcept);
				}
				
				concepts.add(new Concept(subConcepts));
			}
		} catch (IOException | RuntimeException e) {
			try {
				// On a read or parse error the reader is closed before returning null, so the file
				// handle is not left open.
				ruleFileReader.close();
			} catch (IOException e2) {}
			return null;
		}
		
		// Close file
		try {
			ruleFileReader.close();
		} catch (IOException e) {}
		
		// Concepts stay in file order, because GeneralRule uses only the last web output.
		return new GeneralRule(name, sequenceLength, new ConceptWeb(concepts));
	}
	
}
