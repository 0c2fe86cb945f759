/*
 * Serves API requests that read the data categories, console layout, send targets and data tree of
 * the current mixer, and that read or write single values by path. Path lookups go through
 * findNode, which rejects unknown paths and nodes whose group chain is not exposed; getExposedNode
 * adds the rule that the node must hold a value. Values pass through one ValueConverter in a
 * chosen format, which is "val" when none is given. Lookup problems are thrown as ApiExceptions,
 * while conversion failures become error responses.
 */
package lorviDex.api;

import lorviDex.apidoc.ApiMethod;
import lorviDex.apidoc.ApiParam;
import lorviDex.category.CategoryRegistry;
import lorviDex.convert.ValueConverter;
import lorviDex.error.ApiException;
import lorviDex.group.DataGroup;
import lorviDex.json.JsonException;
import lorviDex.rpc.ApiRequest;
import lorviDex.rpc.ApiResponse;
import lorviDex.rpc.AsyncRequest;
import lorviDex.tree.DataNode;

import org.devcore.app.api.dto.SendTargetsDto;
import org.devcore.app.api.dto.console.ConsoleInformationDto;
import org.devcore.app.api.dto.console.DataCategories;
import org.devcore.app.api.dto.console.DataDefinitionsV1;
import org.devcore.app.api.dto.console.DataDefinitionsV2;
import org.devcore.app.api.dto.console.DataPathsDto;
import org.devcore.app.api.dto.console.ValueDto;

public final class DataApi extends ApiController {
    @ApiMethod(description = "Returns all data categories.", response = DataCategories.class)
    public final ApiResponse getDataCategories(ApiRequest request) {
        return request.responses().ok(new DataCategories(CategoryRegistry.all()));
    }

    @ApiMethod(description = "Returns details about the channel architecture of this mixer.", response = ConsoleInformationDto.class)
    public final ApiResponse getConsoleInformation(ApiRequest request) {
        requireConsole();
        return request.responses().ok(new ConsoleInformationDto(console));
    }

    @ApiMethod(description = "Returns all signal sinks which can be used as mix target for the channels", response = SendTargetsDto.class)
    public final ApiResponse getSendTargets(ApiRequest request) {
        requireConsole();
        return request.responses().ok(new SendTargetsDto(console.sendTargets));
    }

    @ApiMethod(description = "Returns all data paths available for the current mixer", response = DataPathsDto.class)
    public final ApiResponse getDataPaths(ApiRequest request) {
        requireConsole();
        return request.responses().ok(new DataPathsDto(dataTree));
    }

    /**
     * Older form: the node must carry a value, and the definitions are keyed by the requested
     * path.
     */
    @Deprecated
    @ApiMethod(description = "Returns the data definitions for the given path", response = DataDefinitionsV1.class, deprecated = true)
    public final ApiResponse getDataDefinitions(ApiRequest request, @ApiParam(name = "path") String path) {
        requireConsole();
        DataDefinitionsV1 definitions = new DataDefinitionsV1();
        definitions.add(path, this.getExposedNode(path).value());
        return request.responses().ok(definitions);
    }

    @ApiMethod(description = "Returns the data definitions for the given paths", response = DataDefinitionsV2.class)
    public final ApiResponse getDataDefinitionsV2(ApiRequest request, @ApiParam(name = "path") String path) {
        requireConsole();
        DataDefinitionsV2 definitions = new DataDefinitionsV2();
        // Unlike the deprecated version, this uses findNode, so a node without a value is accepted
        // as long as its path exists and is exposed.
        definitions.set(this.findNode(path));
        return request.responses().ok(definitions);
    }

    @ApiMethod(description = "Returns the current value at the given path.", details = "Format can be 'val' or 'norm' representing the actual value or a normalized value ranging from 0-1", response = ValueDto.class)
    public final ApiResponse getValue(ApiRequest request, @ApiParam(name = "path") String path, @ApiParam(name = "format") String format) {
        // No separate requireConsole call is made here because getExposedNode reaches it through
        // findNode.
        DataNode node = this.getExposedNode(path);
        if (format == null) {
            format = "val";
        }

        Object value;
        try {
            // A JsonException from the converter becomes an error response carrying its message;
            // ApiExceptions from the lookup are not caught and leave the method.
            value = this.valueConverter.read(node.value(), format);
        } catch (JsonException e) {
            return request.responses().error("Could not access value: " + e.getMessage());
        }

        return request.responses().ok(new ValueDto(value, format));
    }

    @ApiMethod(description = "Sets the value at the given path.", details = "See 'get' for format parameter description. If the given numeric value isn't supported by the mixer it will be rounded to the closest matching value.", response = ValueDto.class)
    public final ApiResponse setValue(ApiRequest request, @ApiParam(name = "path") String path, @ApiParam(name = "format") String format, ValueDto newValue) {
        DataNode node = this.getExposedNode(path);
        if (format == null) {
            format = "val";
        }

        Object value;
        try {
            // write returns the value it stored, which the response echoes back in the same
            // format.
            value = this.valueConverter.write(node.value(), format, newValue.value);
        } catch (JsonException e) {
            return request.responses().error(e.getMessage());
        }

        // Async requests get an empty reply, so only synchronous callers receive the written
        // value.
        return request instanceof AsyncRequest ? request.empty() : request.responses().ok(new ValueDto(value, format));
    }

    /**
     * Builds on findNode and adds the check that the node holds a value, so callers can use
     * node.value() without a null check.
     */
    private DataNode getExposedNode(String path) {
        DataNode node = this.findNode(path);
        if (node.value() == null) {
            throw new ApiException("Path exists has no value assigned");
        } else {
            return node;
        }
    }

    /**
     * Checks run in order: console present, path found in the data tree, then every group up to
     * the root exposed; the first failure throws an ApiException with its own message.
     */
    private DataNode findNode(String path) {
        requireConsole();
        DataNode node;
        if ((node = dataTree.find(path)) == null) {
            throw new ApiException("No data found at path");
        } else if (!isExposedUpToRoot(node.group())) {
            throw new ApiException("Path not exposed");
        } else {
            return node;
        }
    }

    // True only if the group and every parent up to the root are exposed
    private static boolean isExposedUpToRoot(DataGroup group) {
        // Example: for group b under a under root, the loop checks b, then a, then root, and
        // returns true only on reaching root with all three exposed; an unexposed a ends the loop
        // with false.
        while (group.isExposed()) {
            if (group.parent == null) {
                return true;
            }
            group = group.parent;
        }
        return false;
    }

    /**
     * One converter instance serves every read and write in this controller.
     */
    private final ValueConverter valueConverter = new ValueConverter();
}
