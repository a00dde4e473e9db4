/*
 * Checks that ObjectJsonSerializer writes a getter-bearing object and a mixed list as compact
 * JSON.
 */
package com.common.lib.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ObjectJsonSerializerTest {

    public static class Price {
        private final float amount = 0.99f;
        private final char unit = '$';

        public float getAmount() {
            return amount;
        }

        public char getUnit() {
            return unit;
        }
    }

    @Test
    public void plainValuesAreWrittenAsThemselvesInFieldsAndLists() {
        // The float 0.99f must print as 0.99, not as its widened double 0.9900000095367432, and
        // the char must become a one-character string.
        assertEquals("{\"amount\":0.99,\"unit\":\"$\"}", ObjectJsonSerializer.toJson(new Price()));
        // In a list, the String is quoted and the Integer 5 is not.
        assertEquals("[\"gem_1\",5]", ObjectJsonSerializer.toJson(Arrays.asList("gem_1", 5)));
    }
}
