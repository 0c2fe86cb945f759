/*
 * Checked exception for JSON failures, built empty, with a message, or with a cause.
 */
package lorviDex.json;

public final class JsonException extends Exception {
    public JsonException(){
        super();
    }

    public JsonException(String m){
        super(m);
    }

    public JsonException(Throwable t){
        super(t);
    }
}
