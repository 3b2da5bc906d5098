/*
 * Pins MathUtils.lastPageIndex at five a page: 11 items give 2, exactly 10 give 1, and none give
 * 0.
 */
package com.jallevo.educatednumbers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {
    @Test
    public void lastPageIndexCountsWholeAndPartPagesAndClampsEmpty() {
        assertEquals(2, MathUtils.lastPageIndex(11, 5));
        assertEquals(1, MathUtils.lastPageIndex(10, 5));
        assertEquals(0, MathUtils.lastPageIndex(0, 5));
    }
}
