/*
 * Holds one guide point's four integer elements, read by Simple XML with unknown elements skipped;
 * EDCRGData nests two of these.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class GuidePoint {
    @Element(name = "nTBTDist")
    int mTBTDistance;

    @Element(name = "nTBTTime")
    int mTBTTime;

    @Element(name = "nTBTTurnType")
    int mTurnType;

    @Element(name = "nTollFee")
    int mTollFee;
}
