/*
 * Logs one line between startLogging and stopLogging, then expects that line in output.log in the
 * working directory.
 */
package zennoto.games.mao.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class MaoLoggerTest {

	@Test
	void loggedLinesAreInOutputLogOnceLoggingStops() throws Exception {
		MaoLogger.startLogging();
		MaoLogger.println("Ann learned a rule.");
		MaoLogger.stopLogging();
		assertTrue(Files.readAllLines(Paths.get("output.log")).contains("Ann learned a rule."));
	}
}
