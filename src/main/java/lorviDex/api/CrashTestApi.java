/*
 * Offers an API method that always throws a RuntimeException, so callers can exercise how an
 * unhandled exception from an API method is dealt with.
 */
package lorviDex.api;

import lorviDex.apidoc.ApiMethod;
import lorviDex.rpc.ApiRequest;
import lorviDex.rpc.ApiResponse;

public final class CrashTestApi extends ApiController {
    @ApiMethod(description = "Crash test", details = "Creates an unhandled exception to test the crash behavior")
    final ApiResponse crashTest(ApiRequest request) {
        throw new RuntimeException("Crash test triggered");
    }
}
