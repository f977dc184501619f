/*
 * Checks getClosestPoint on grid cells: the nearest cell wins, a tie keeps the earlier cell in the
 * list, and an empty list gives null.
 */
package com.ma.pontusblackbox.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking the weather record whose grid cell is nearest the phone's cell. */
@RunWith(RobolectricTestRunner.class)
public class NxNyTest {

    @Test
    public void nearestCellWinsAndTiesGoToTheFirstRecord() {
        NxNy here = new NxNy(60, 127, -1);
        List<NxNy> cells = Arrays.asList(
                new NxNy(70, 127, 0), new NxNy(63, 123, 1), new NxNy(57, 131, 2), new NxNy(61, 134, 3));
        NxNy closest = here.getClosestPoint(cells);
        // Distances from (60,127) are 10, 5, 5 and about 7.07 (1 and 7 apart); indexes 1 and 2 tie
        // at 5, and the earlier one is returned.
        assertEquals(1, closest.getIndex()); // 3-4-5 away, as is index 2
        // The search leaves the list's records in place, unchanged.
        assertEquals(0, cells.get(0).getIndex());
        // An empty list returns null rather than throwing.
        assertNull(here.getClosestPoint(new ArrayList<NxNy>()));
    }
}
