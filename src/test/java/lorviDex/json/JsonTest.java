/*
 * Parses one fixed JSON text and checks each kind of value it holds. It then encodes the result
 * and parses it back to an equal object, once with the default layout and once through a bare
 * ValueFormatter. Further tests pin the exact IOException messages for bad syntax and require a
 * JsonTypeException when an array mixes strings with numbers or booleans. The last tests drive
 * JsonMapper.read and JsonMapper.write over small classes with a renamed field, a setter, a nested
 * object, an int array and lists, including a list typed by a type variable.
 */
package lorviDex.json;

import lorviDex.annotation.JsonProperty;
import lorviDex.format.ValueFormatter;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class JsonTest {
    static final String TEXT = "{\"name\": \"a\\\"b\\\\c\\n\\u00e9\", \"ok\": true, \"off\": false, \"gone\": null,"
            + " \"nums\": [1, 2, 3], \"mixed\": [1, 2.5], \"words\": [\"x\", \"y\"],"
            + " \"nested\": {\"inner\": {\"n\": -7}}, \"groups\": [{\"a\": 1}, {\"b\": 2}],"
            + " \"grid\": [[1, 2], [3]], \"empty\": [], \"k\\\"ey\": 1, \"holes\": [1, null, 2]}";

    @Test
    void readsAndEncodesBackEqual() throws IOException {
        JsonContext ctx = new JsonContext();
        JsonObject json = ctx.parse(TEXT);
        assertEquals("a\"b\\c\n\u00e9", json.get("name").getAs(0, String.class, null));
        assertTrue(json.get("ok").getAs(0, Boolean.class, false));
        // A member whose value is null reads back as absent, so get returns null rather than an
        // entry.
        assertNull(json.get("gone"));
        // Whole numbers come back as Long values.
        assertEquals(List.of(1L, 2L, 3L), json.get("nums").values);
        // One fraction makes the whole array Float, so the 1 becomes 1f beside 2.5f.
        assertEquals(List.of(1f, 2.5f), json.get("mixed").values);
        assertEquals(-7, json.getObject("nested").getObject("inner").get("n").asInt());
        assertEquals(2, json.get("groups").getGroups()[1].get("b").asInt());
        assertEquals(3L, json.get("grid").getArray(1).values.get(0));
        assertEquals(0, json.get("empty").size());
        assertEquals(1, json.get("k\"ey").asInt());
        // The null inside the array is dropped, leaving only the two numbers.
        assertEquals(List.of(1L, 2L), json.get("holes").values);

        // The round trip holds only if equals compares contents, since parse builds a new object.
        assertEquals(json, ctx.parse(ctx.encode(json)));
        // With a bare ValueFormatter the encoder writes everything on one line, which the next
        // assert checks, and the result must still parse back equal.
        ctx.formatter = new ValueFormatter();
        String compact = ctx.encode(json);
        assertFalse(compact.contains("\n"));
        assertEquals(json, ctx.parse(compact));
    }

    @Test
    void mixingTypesIsATypeError() {
        // Both orders fail: a string after numbers, and a boolean after a string.
        assertThrows(JsonTypeException.class, () -> new JsonContext().parse("{\"a\": [1, 2, \"x\"]}"));
        assertThrows(JsonTypeException.class, () -> new JsonContext().parse("{\"a\": [\"x\", true]}"));
    }

    @Test
    void badSyntaxRaisesIOException() {
        JsonContext ctx = new JsonContext();
        // The messages are matched word for word, so any change to their wording breaks these
        // asserts.
        assertEquals("Syntax error: Expected ':' - got (char)'=' for key a",
                assertThrows(IOException.class, () -> ctx.parse("{\"a\" = 1}")).getMessage());
        assertEquals("Excepted end of string (\")",
                assertThrows(IOException.class, () -> ctx.parse("{\"a\": \"x\"")).getMessage());
        assertEquals("Syntax error: Expected 'true' - got 'trux'",
                assertThrows(IOException.class, () -> ctx.parse("{\"a\": trux}")).getMessage());
        assertEquals("Syntex error: Expected value end (\")",
                assertThrows(IOException.class, () -> ctx.parse("{\"a\": \"open")).getMessage());
    }

    static class Inner {
        int n;
    }

    static class Dto {
        @JsonProperty(name = "id")
        int number;
        String label;
        int[] levels;
        List<String> tags;
        Inner inner;
        boolean on;
        private String title;

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title.toUpperCase(); }
    }

    @Test
    void mapperFillsAndWritesBack() throws Exception {
        JsonObject json = new JsonContext().parse("{\"id\": 5, \"label\": \"L\", \"levels\": [1, 2],"
                + " \"tags\": [\"a\", \"b\"], \"inner\": {\"n\": 3}, \"on\": true, \"title\": \"t\", \"extra\": 1}");
        // The false flag lets the unknown key extra through, while the error test shows that true
        // makes the same key fail.
        Dto dto = JsonMapper.read(new Dto(), json, false);
        assertEquals(5, dto.number);
        assertEquals("L", dto.label);
        assertArrayEquals(new int[]{1, 2}, dto.levels);
        assertEquals(List.of("a", "b"), dto.tags);
        assertEquals(3, dto.inner.n);
        assertTrue(dto.on);
        assertEquals("T", dto.title); // through the setter

        JsonObject back = JsonMapper.write(dto);
        assertEquals(5, back.get("id").asInt());
        assertEquals(json.get("levels"), back.get("levels"));
        assertEquals(json.get("tags"), back.get("tags"));
        assertEquals(3, back.getObject("inner").get("n").asInt());
        assertEquals("T", back.get("title").getAs(0, String.class, null));
        // The annotated field is written only under its JsonProperty name, never under its field
        // name.
        assertNull(back.get("number"));
    }

    static class Box<T> {
        /**
         * The element type is the type variable T, not a concrete class, yet the test expects the
         * strings to come through as they are.
         */
        List<T> items;
    }

    @Test
    void mapperReadsAListOfATypeVariable() throws Exception {
        Box<String> box = JsonMapper.read(new Box<>(), new JsonContext().parse("{\"items\": [\"a\", \"b\"]}"), false);
        assertEquals(List.of("a", "b"), box.items);
    }

    @Test
    void mapperErrors() throws IOException {
        JsonObject json = new JsonContext().parse("{\"label\": 1, \"extra\": 1}");
        // With the strict flag on, the unknown key alone is enough to fail.
        assertThrows(JsonException.class, () -> JsonMapper.read(new Dto(), json, true));
        json.entries.remove("extra");
        // Once the extra key is gone, the number given for the String field label still fails.
        assertThrows(JsonException.class, () -> JsonMapper.read(new Dto(), json, false));
    }
}
