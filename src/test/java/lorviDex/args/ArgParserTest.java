/*
 * Checks ArgParser on a fixed option set: the values of each option type, the error messages for
 * bad input, and that each option prints its own help line.
 */
package lorviDex.args;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.jupiter.api.Assertions.*;

class ArgParserTest {
    Option.StringOption host;
    Option.IntOption port;
    Option.IntArrayOption channels;
    Option.FlagOption verbose;

    /**
     * Builds a fresh parser on each call and points the fields at its options, so a test reads the
     * options of the parser it built last; -host is required, and the array and flag options go
     * into parser.options directly.
     */
    ArgParser parser() {
        ArgParser parser = new ArgParser();
        host = parser.addStringOption("-host", "Address to connect to");
        host.required = true;
        port = parser.addIntOption("-port", "Port");
        channels = new Option.IntArrayOption();
        channels.name = "-channels";
        channels.help = "Channel list";
        parser.options.add(channels);
        verbose = new Option.FlagOption();
        verbose.name = "-v";
        verbose.help = "Verbose";
        parser.options.add(verbose);
        return parser;
    }

    @Test
    void parsesCommandLine() throws ArgException {
        ArgParser parser = parser();
        // With '=' as separator a value may share its token, as in "-host=localhost", while "-port
        // 8080" still takes the next token.
        parser.separator = '=';
        parser.parse(new String[]{"-host=localhost", "-port", "8080", "-channels", "1,2,3", "-v"});
        assertEquals("localhost", host.value);
        assertEquals(8080, port.getValue());
        assertArrayEquals(new int[]{1, 2, 3}, channels.value);
        assertTrue(verbose.flagSet);
    }

    @Test
    void errors() {
        assertEquals("Unknown argument: -x", assertThrows(ArgException.class,
                () -> parser().parse(new String[]{"-host", "h", "-x"})).getMessage());
        assertEquals("Missing argument: -host", assertThrows(ArgException.class,
                () -> parser().parse(new String[]{"-v"})).getMessage());
        assertEquals("-port requires more arguments", assertThrows(ArgException.class,
                () -> parser().parse(new String[]{"-host", "h", "-port"})).getMessage());
        // A port that is not a number is reported as an ArgException with the
        // NumberFormatException as its cause.
        assertInstanceOf(NumberFormatException.class, assertThrows(ArgException.class,
                () -> parser().parse(new String[]{"-host", "h", "-port", "x"})).getCause());
    }

    @Test
    void printsHelpForEachOption() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ArgParser parser = parser();
        for (Option option : parser.options) option.printHelp(new PrintStream(out, true));
        String help = out.toString();
        for (Option option : parser.options) {
            assertTrue(help.contains(option.name), option.name);
            // Help puts a tab before each option's text.
            assertTrue(help.contains("\t" + option.help), option.help);
        }
    }
}
