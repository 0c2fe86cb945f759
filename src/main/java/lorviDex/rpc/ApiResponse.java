package lorviDex.rpc;

import lorviDex.web.Response;

/** A response made through an ApiRequest. */
public class ApiResponse extends Response {
}
