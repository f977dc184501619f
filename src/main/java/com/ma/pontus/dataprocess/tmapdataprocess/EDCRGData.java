/*
 * Maps one XML record to fields through Simple XML: strict=false lets the parser skip elements not
 * listed here, while each listed element is required by default, so a missing one fails the parse.
 * Two nested GuidePoint elements carry the current and next guide point, and the fields are
 * package-private for readers in the same package.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class EDCRGData {

    @Element(name = "nTotalDist")
    int mTotalDistance;

    @Element(name = "nTotalTime")
    int mTotalTime;

    @Element(name = "nPosSpeed")
    int mCurrentSpeed;

    @Element(name = "nLaneTurnCode")
    int mLaneTurnCode;

    @Element(name = "bSdiBlockSection")
    boolean mSafeInfoSafeCode;

    @Element(name = "nSdiType")
    int mSafeInfoCameraCode;

    @Element(name = "nSdiPlusType")
    int mSafeInfoCameraCodeExtra;

    @Element(name = "nSdiBlockDist")
    int mSafeInfoRemainDist;

    @Element(name = "nSdiBlockAverageSpeed")
    int mSafeInfoAverageSpeed;

    @Element(name = "nSdiBlockTime")
    int mSafeInfoRemainTime;

    @Element(name = "nSdiSpeedLimit")
    int mSafeInfoLimitSpeed;

    @Element(name = "nSdiBlockType")
    int mSafeInfoOverSpeed;

    @Element(name = "stGuidePoint")
    GuidePoint mGuidePoint;

    @Element(name = "stGuidePointNext")
    GuidePoint mGuidePointNext;
}
