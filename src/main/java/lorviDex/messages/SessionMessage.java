package lorviDex.messages;

import lorviDex.json.JsonObject;

/**
 * A message from the console's session: a JSON object describing its channels.
 */
public final class SessionMessage {
    private final JsonObject payload;

    public SessionMessage(JsonObject payload) {
        this.payload = payload;
    }

    public final JsonObject getPayload() {
        return this.payload;
    }

    public final boolean isEmpty() {
        return this.payload == null || this.payload.entries.isEmpty();
    }
}
