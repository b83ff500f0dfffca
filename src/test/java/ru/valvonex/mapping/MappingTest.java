/*
 * Checks how server JSON maps onto models. JacksonJsoner.read builds WhoAmI, PriceRanges and
 * Category objects from strings: it converts quoted numbers into int and long fields, leaves
 * absent fields null and skips unknown keys. The same models then go to bytes through Serializer
 * and back, and through Copier, to show that the binary form and copying keep the data. The last
 * test pins the lenient tryParse helpers, which give zero or false on text they can't parse,
 * against JsonableReader, which throws on a node of the wrong type.
 */
package ru.valvonex.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.billing.PriceRanges;
import ru.valvonex.models.content.Category;

/** The SDK's data layer: server JSON into models through the generated maps, and the binary form. */
public class MappingTest {
    /**
     * The fixtures mix quoted numbers, array elements with only some fields, and an unknown key,
     * so reading them exercises type conversion and the skipping of fields the models lack.
     */
    private static final String WHO_AM_I = "{\"actual_app_version\":\"42\",\"country_code\":\"MD\",\"user_ab_bucket\":\"b7\","
            + "\"user_ab_tests\":[{\"group_code\":\"g1\",\"test_code\":\"t1\",\"value\":\"on\"},{\"test_code\":\"t2\"}],\"unknown\":{\"x\":1}}";
    private static final String PRICES = "{\"currency\":\"RUB\",\"discount_on_cheapest_price\":\"15\","
            + "\"price\":{\"min\":\"99\",\"max\":\"199\"},\"user_price\":{\"min\":\"89\"},\"copyIndex\":3}";
    private static final String CATEGORY = "{\"id\":14,\"hru\":\"movies\",\"title\":\"Movies\","
            + "\"genres\":[{\"id\":\"5\",\"title\":\"Drama\",\"catalogue_count\":\"1200\",\"priority\":2},{\"id\":6}]}";

    @Test
    public void readsServerJsonThroughTheMaps() throws IOException {
        final WhoAmI who = JacksonJsoner.read(WHO_AM_I, WhoAmI.class);
        // The quoted "42" in the JSON arrives as the int 42.
        assertEquals(42, who.actual_app_version);
        assertEquals("MD", who.country_code);
        // country_name does not appear in the JSON, so the field keeps its default of null.
        assertNull(who.country_name);
        assertEquals(2, who.user_ab_tests.length);
        assertEquals("on", who.user_ab_tests[0].value);
        assertEquals("t2", who.user_ab_tests[1].test_code);

        final PriceRanges prices = JacksonJsoner.read(PRICES, PriceRanges.class);
        assertEquals(15, prices.discount_on_cheapest_price);
        assertEquals("199", prices.price.max);
        assertEquals("89", prices.user_price.min);
        assertEquals(3, prices.copyIndex); // a field of the superclass BaseValue

        final Category category = JacksonJsoner.read(CATEGORY, Category.class);
        assertEquals(14, category.id);
        assertEquals(2, category.genres.length);
        // The string "5" becomes the int 5, and "1200" becomes a long. The second genre has only
        // an id, and that id is still read.
        assertEquals(5, category.genres[0].id);
        assertEquals(1200L, category.genres[0].catalogue_count);
        assertEquals(6, category.genres[1].id);
    }

    @Test
    public void serializerRoundTripKeepsTheObjects() throws Exception {
        // Each fixture is written with Object.class as its declared type, so the bytes must carry
        // the concrete class for the read to rebuild it. Writing the rebuilt object again must
        // give the same bytes, which compares contents without relying on equals.
        for (Object[] o : new Object[][]{{WHO_AM_I, WhoAmI.class}, {PRICES, PriceRanges.class}, {CATEGORY, Category.class}}) {
            final Object model = JacksonJsoner.read((String) o[0], (Class<?>) o[1]);
            final byte[] bytes = Serializer.toBytes(model, Object.class);
            final Object back = Serializer.read(bytes, Object.class);
            assertEquals(model.getClass(), back.getClass());
            assertArrayEquals(bytes, Serializer.toBytes(back, Object.class));
        }
        // The array holds a null element, which must come back as null in the same slot.
        final Category[] categories = Serializer.readArray(Serializer.arrayToBytes(new Category[]{
                JacksonJsoner.read(CATEGORY, Category.class), null}, Category.class), Category.class);
        assertEquals("Drama", categories[0].genres[0].title);
        assertNull(categories[1]);
        // Nested objects such as price must come through the copy.
        final PriceRanges copy = Copier.copy(JacksonJsoner.read(PRICES, PriceRanges.class));
        assertEquals("99", copy.price.min);
        assertEquals(4, copy.copyIndex); // BaseValue.copy counts the copies
    }

    /**
     * Returns a parser already moved onto the first token, which the tryParse helpers read as the
     * current value.
     */
    private static JsonParser at(String json) throws IOException {
        final JsonParser jp = new ObjectMapper().createParser(json);
        jp.nextToken();
        return jp;
    }

    @Test
    public void lenientAndStrictReaderRules() throws IOException {
        assertEquals(12, JacksonJsoner.tryParseInteger(at("\"12\"")));
        // Text that is not a number gives 0 rather than an exception. The date string on the next
        // line likewise gives 0 as a long.
        assertEquals(0, JacksonJsoner.tryParseInteger(at("\"abc\"")));
        assertEquals(0L, JacksonJsoner.tryParseLong(at("\"2017-01-02T10:00:00+03:00\"")));
        assertEquals(2.5f, JacksonJsoner.tryParseFloat(at("\"2.5\"")), 0f);
        assertTrue(JacksonJsoner.tryParseBoolean(at("\"true\"")));
        // A JSON null reads as false.
        assertFalse(JacksonJsoner.tryParseBoolean(at("null")));

        final JsonableReader reader = new JsonableReader(new ObjectMapper().readTree("{\"a\":\"7\",\"o\":{\"x\":1}}"));
        assertEquals(7, reader.readInt("a", 0));
        // Only a missing key falls back to the given default. A key that holds an object must
        // raise IOException instead.
        assertEquals(-1, reader.readInt("missing", -1));
        try {
            reader.readInt("o", 0);
            fail("readInt must throw on an object");
        } catch (IOException expected) {
        }

        // A JSON array becomes a list of strings, and a null first argument is accepted. A
        // non-array node such as {} gives an empty list, not an error.
        final List<String> list = JacksonJsoner.readArray(null, new ObjectMapper().readTree("[\"a\",\"b\"]"), String.class);
        assertEquals(Arrays.asList("a", "b"), list);
        assertTrue(JacksonJsoner.readArray(null, new ObjectMapper().readTree("{}"), String.class).isEmpty());
    }
}
