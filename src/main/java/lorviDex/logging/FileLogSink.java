/*
 * Writes tagged log lines to a file through java.util.logging, appending to an existing file and
 * formatting with LogFormatter. Logger.getLogger returns one shared logger for the name "MS", so
 * every instance adds its own handler to that same logger.
 */
package lorviDex.logging;

import lorviDex.logformat.LogFormatter;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FileLogSink implements LogSink {
    public FileLogSink(File file) {
        // Keeps records away from the root logger's handlers, so they only reach the file handler
        // added below.
        this.logger.setUseParentHandlers(false);

        try {
            // If opening the file throws IOException, fileHandler stays null and records reach no
            // handler.
            this.fileHandler = new FileHandler(file.getAbsolutePath(), true);
            this.fileHandler.setFormatter(new LogFormatter());
            this.logger.addHandler(this.fileHandler);
        } catch (IOException ignored) {
        }

    }

    @Override
    public final void info(String tag, String message) {
        this.logger.log(Level.INFO, "[" + tag + "] " + message);
    }

    @Override
    public final void notice(String tag, String message) {
        this.logger.log(Level.INFO, "[" + tag + "] " + message);
    }

    @Override
    public final void error(String tag, String message) {
        this.logger.log(Level.SEVERE, "[" + tag + "] " + message);
    }

    @Override
    public final void event(int id, int value) {
    }

    public final void close() {
        this.logger.removeHandler(this.fileHandler);
        if (this.fileHandler != null) this.fileHandler.close();
    }

    private final Logger logger = Logger.getLogger("MS");
    private FileHandler fileHandler;
}
