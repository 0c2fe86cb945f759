/*
 * Reads and writes a whole file as one UTF-8 string through java.nio Files; writeText replaces any
 * content the file already has.
 */
package lorviDex.files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Whole text files, in UTF-8. */
public final class FileUtils {
	public static String readText (File file) throws IOException {
		return Files.readString(file.toPath(), StandardCharsets.UTF_8);
	}

	public static void writeText (File file, String text) throws IOException {
		Files.writeString(file.toPath(), text, StandardCharsets.UTF_8);
	}
}
