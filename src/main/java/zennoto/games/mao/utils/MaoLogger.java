/*
 * Echoes text to standard output and, between startLogging and stopLogging, also to output.log,
 * which startLogging overwrites. The shared static writer stays null until opened, and print skips
 * the file while it is null.
 */
package zennoto.games.mao.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MaoLogger {
  static BufferedWriter logWriter = null;

	public static void startLogging() {
		File outputFile = new File("output.log");

	    try {
	      	logWriter = new BufferedWriter(new FileWriter(outputFile));
	    } catch(IOException e) {
	      	System.out.println("Cannot write to file.");
	    }
	}

	/**
	 * Closing flushes buffered text; without this call the log file may lose its last output.
	 */
	public static void stopLogging() {
		try {
			if(logWriter != null) {
				logWriter.close();
			}
		} catch(IOException e) {}
	}

	public static void print(String output) {
		try {
			System.out.print(output);
			if(logWriter != null) {
				logWriter.write(output);
			}
		} catch(IOException e) {}
	}

	public static void println(String output) {
		print(output + "\n");
	}
}
