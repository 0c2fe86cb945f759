/*
 * Wraps binary packets in text WebSocket messages and unwraps them again. encode places the
 * ByteEncoding text after an "M-" marker inside double quotes, with BracketCodec also adding
 * square brackets. decode takes the text between the first "M-" and the next double quote. A
 * caller checks accepts before decoding to see whether a text message has this form.
 */
package lorviDex.remote;

import lorviDex.encoding.ByteEncoding;

public interface MessageCodec {

    boolean accepts(String message);
    String encode(final byte[] bytes);
    byte[] decode(final String message);

    final class BracketCodec implements MessageCodec {

        @Override
        public final boolean accepts(String message) {
            // Any message that starts with a quote is accepted, even one without the marker.
            // decode then returns an empty array.
            return message.startsWith("[\"")
                    || message.startsWith("\"");
        }

        @Override
        public final String encode(byte[] bytes) {
            return "[\"M-"
                    + ByteEncoding.encode(bytes, 3)
                    + "\"]";
        }

        @Override
        public final byte[] decode(String message) {
            // The first "M-" anywhere in the message wins, and the next double quote after it ends
            // the payload.
            int mi = message.indexOf("M-");

            if (mi != -1) {
                int start = mi + 2;
                int i2 = message.indexOf('"', start);
                String encoded = message.substring(start, i2);
                return ByteEncoding.decode(encoded, 3);
            }
            else {
                return new byte[0];
            }
        }
    }

    final class QuotedCodec implements MessageCodec {

        @Override
        public final boolean accepts(String message) {
            return message.startsWith("\"M-")
                    || message.startsWith("[\"M-");
        }

        @Override
        public final String encode(byte[] bytes) {
            return "\"M-"
                    + ByteEncoding.encode(bytes, 3)
                    + "\"";
        }

        @Override
        public final byte[] decode(String message) {
            int mi = message.indexOf("M-");

            int i2 = message.indexOf('"', mi);
            String encoded = message.substring(mi + 2, i2);
            return ByteEncoding.decode(encoded, 3);
        }
    }
}
