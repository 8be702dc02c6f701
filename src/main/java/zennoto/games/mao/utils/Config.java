/*
 * Loads config.txt from the working directory once, when the class is first used, into a static
 * map, and offers typed lookups over it. Each typed getter goes through getString, which returns
 * only the first value after the key, and then converts it. A missing key or unparsable text
 * becomes null, or the supplied default in the two-argument overloads. Load messages go through
 * MaoLogger, so they reach output.log only if startLogging ran before Config was first touched.
 */
package zennoto.games.mao.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Config {
	/**
	 * Maps each key to the tokens that followed it on its line; if a key repeats, its last line
	 * wins.
	 */
	private static HashMap<String, String[]> configMap = new HashMap<String, String[]>();

	static {
		File configFile = new File("config.txt");
		BufferedReader configReader = null;

		try {
			configReader = new BufferedReader(new FileReader(configFile));
		} catch(FileNotFoundException e) {
			MaoLogger.println("No config file found.");
		}

		if(configReader != null) {
			try {
				while(configReader.ready()) {
					String line = configReader.readLine();
					// Splitting on a single space means a double space yields an empty token, for
					// example "a  b" gives "a", "" and "b".
					String[] configData = line.split(" ");

					// Lines with a key but no value, including blank lines, are skipped.
					if(configData.length >= 2) {
						// For the line "speeds 1 2 x", the key "speeds" stores "1", "2" and "x".
						String[] configDataArray = Arrays.copyOfRange(configData, 1, configData.length);
						configMap.put(configData[0], configDataArray);
					}
				}
			} catch(IOException ioe) {
		      	MaoLogger.println("Can't read from file.");
		    }

		    try {
		      	configReader.close();
		    } catch(IOException ioe) {}
		}
	}

	public static String getString(String name) {
		if(configMap.get(name) == null) {
			return null;
		}

		return configMap.get(name)[0];
	}

	public static String getString(String name, String defaultValue) {
		String value = getString(name);

		if(value == null) {
			return defaultValue;
		}

		return value;
	}

	public static Float getFloat(String name) {
		String value = getString(name);

		if(value == null) {
			return null;
		}

		try {
			return Float.parseFloat(value);
		} catch(NumberFormatException nfe) {
			return null;
		}
	}

	public static Float getFloat(String name, Float defaultValue) {
		Float value = getFloat(name);

		if(value == null) {
			return defaultValue;
		}

		return value;
	}

	public static Integer getInteger(String name) {
		String value = getString(name);

		// A missing key passes null to parseInt, which throws NumberFormatException, so it also
		// yields null.
		try {
			return Integer.parseInt(value);
		} catch(NumberFormatException nfe) {
			return null;
		}
	}

	public static Integer getInteger(String name, Integer defaultValue) {
		Integer value = getInteger(name);

		if(value == null) {
			return defaultValue;
		}

		return value;
	}

	/**
	 * Parses every stored token, not just the first; for the "speeds" line above it returns [1,
	 * 2], and an unknown key gives an empty list.
	 */
	public static List<Integer> getIntegerArray(String name) {
		List<Integer> integerArray = new ArrayList<Integer>();

		if(configMap.get(name) != null) {
			for(String value : configMap.get(name)) {
				try {
					integerArray.add(Integer.parseInt(value));
				} catch(NumberFormatException nfe) {} //Skip over non-integers in the list
			}
		}

		return integerArray;
	}

	public static Boolean getBoolean(String name) {
		String value = getString(name);

		if(value == null) {
			return null;
		}

		try {
			// parseBoolean gives true only for "true" in any case and false for other text, so the
			// default overload applies only to a missing key.
			return Boolean.parseBoolean(value);
		} catch(NumberFormatException nfe) {
			return null;
		}
	}

	public static Boolean getBoolean(String name, Boolean defaultValue) {
		Boolean value = getBoolean(name);

		if(value == null) {
			return defaultValue;
		}

		return value;
	}

}
