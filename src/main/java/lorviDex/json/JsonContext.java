package lorviDex.json;

import lorviDex.format.JsonFormatter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UncheckedIOException;

/**
 * The codecs and the formatter that one read or write goes through. Replace formatter to change
 * the output layout.
 */
public class JsonContext {
    public ObjectCodec objectCodec = new ObjectCodec();
    public ValueCodec valueCodec = new ValueCodec();
    public JsonFormatter formatter = new JsonFormatter();

    public final JsonObject parse(String json) throws IOException {
        // StringReader supports the mark/reset that ValueCodec uses for numbers.
        return objectCodec.read(new StringReader(json), this, true);
    }

    public final String encode(JsonObject object) {
        StringWriter writer = new StringWriter();
        try {
            objectCodec.write(object, writer, this);
        } catch (IOException e) {
            // A StringWriter does not throw.
            throw new UncheckedIOException(e);
        }
        return writer.toString();
    }
}
