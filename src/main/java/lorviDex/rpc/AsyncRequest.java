package lorviDex.rpc;

/** A request whose client wants no answer (query "async=true"): it gets an empty one. */
public class AsyncRequest extends ApiRequest {
}
