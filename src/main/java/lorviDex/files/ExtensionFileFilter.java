package lorviDex.files;

import java.io.File;
import java.io.FileFilter;

/** Accepts the files whose name ends with the extension. */
public final class ExtensionFileFilter implements FileFilter {
	private final String extension;

	public ExtensionFileFilter (String extension) { this.extension = extension; }

	@Override
	public boolean accept (File file) { return file.isFile() && file.getName().endsWith(extension); }
}
