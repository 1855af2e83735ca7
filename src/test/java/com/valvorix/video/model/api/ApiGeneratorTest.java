/*
 * Checks how buildFullGetUrl joins a base, a path and ordered query pairs into one GET URL.
 */
package com.valvorix.video.model.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
public class ApiGeneratorTest {

    /**
     * Takes keys and values in turns; a LinkedHashMap keeps the insertion order the expected URLs
     * depend on, and an odd count throws.
     */
    private static LinkedHashMap<String, String> query(String... keyValues) {
        LinkedHashMap<String, String> query = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            query.put(keyValues[i], keyValues[i + 1]);
        }
        return query;
    }

    @Test
    public void keepsOrderEncodesValuesAndSkipsEmptyOnes() {
        // Empty and null values are dropped, and the space and ampersand are form-encoded as "+"
        // and "%26".
        assertEquals("http://h.test/api/x?p=1&word=a+b%26c",
                ApiGenerator.buildFullGetUrl(query("p", "1", "s", "", "word", "a b&c", "n", null),
                        "api/x", "http://h.test/"));
    }

    @Test
    public void joinsWithAmpersandWhenAQueryIsAlreadyThere() {
        // Whether the "?" sits in the path, in the base, or in an absolute path with an empty
        // base, new pairs follow after "&".
        assertEquals("http://h.test/api/x?tag=a&p=2",
                ApiGenerator.buildFullGetUrl(query("p", "2"), "api/x?tag=a", "http://h.test/"));
        assertEquals("http://h.test/x?tag=a&p=2",
                ApiGenerator.buildFullGetUrl(query("p", "2"), null, "http://h.test/x?tag=a"));
        assertEquals("http://h.test/f?x=1&mode=m",
                ApiGenerator.buildFullGetUrl(query("mode", "m"), "http://h.test/f?x=1", ""));
    }
}
