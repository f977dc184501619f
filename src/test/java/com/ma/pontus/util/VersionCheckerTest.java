/*
 * Pins down the two orderings in VersionChecker and its display strings. compareGeneralVersions
 * compares the dot-separated parts as numbers and ranks the longer string higher when one is a
 * prefix of the other. compareBasedOnMAFormat4Number compares the first three parts the same way,
 * but it ranks a last part of 0 above any other last part.
 */
package com.ma.pontus.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Which firmware counts as newer, and how versions are shown. */
public class VersionCheckerTest {

    @Test
    public void generalVersionsCompareNumericallyAndTheLongerOneWinsOnACommonPrefix() {
        assertEquals(1, VersionChecker.compareGeneralVersions("2.0.0.0", "1.9.9.9"));
        // 10 is above 9 as a number, although "1.10" sorts below "1.9" as text.
        assertEquals(1, VersionChecker.compareGeneralVersions("1.10", "1.9"));
        assertEquals(-1, VersionChecker.compareGeneralVersions("2.0.0.0", "10.0.0.0"));
        assertEquals(0, VersionChecker.compareGeneralVersions("2.0.1.5", "2.0.1.5"));
        // The parts 1 and 2 are equal, and then the longer string wins, so a trailing zero part is
        // not ignored.
        assertEquals(-1, VersionChecker.compareGeneralVersions("1.2", "1.2.0"));
    }

    @Test
    public void inTheFourNumberFormatALastNumberOfZeroRanksAbove() {
        assertEquals(1, VersionChecker.compareBasedOnMAFormat4Number("1.2.3.0", "1.2.3.9"));
        assertEquals(-1, VersionChecker.compareBasedOnMAFormat4Number("1.2.3.9", "1.2.3.0"));
        // When neither last part is 0, the last parts are compared as numbers.
        assertEquals(1, VersionChecker.compareBasedOnMAFormat4Number("1.2.3.5", "1.2.3.4"));
        assertEquals(0, VersionChecker.compareBasedOnMAFormat4Number("1.2.3.0", "1.2.3.0"));
        // the first three numbers decide before the last one
        assertEquals(-1, VersionChecker.compareBasedOnMAFormat4Number("1.2.3.0", "1.2.4.7"));
        // 10 is above 9 in the second part, and this decides before the rule for the last part is
        // reached.
        assertEquals(1, VersionChecker.compareBasedOnMAFormat4Number("1.10.0.1", "1.9.9.0"));
    }

    @Test
    public void displayedVersions() {
        assertEquals("V1.11", VersionChecker.parseDisplayedAppVersion("1.110"));
        assertEquals("V2.5", VersionChecker.parseDisplayedAppVersion("2.5"));
        assertEquals("V2.01", VersionChecker.parseDisplayedMicomVersion("2.0.1.5"));
    }
}
