/*
 * Reads a T map guidance XML string into a TmapData holding one EDCRGData element, using Simple
 * XML's Persister. Each getter then reads a single value straight through that nested object or
 * through its current or next guide point. The getters do not check for nulls, so call them only
 * on an instance that parseTmapData returned as non-null.
 */
package com.ma.pontus.dataprocess.tmapdataprocess;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * With strict set to false, the XML may carry elements and attributes that have no matching field,
 * and the read still succeeds.
 */
@Root(strict = false)
public class TmapData {

    @Element(name = "com.skt.tmap.standard.interlock.EDCRGData")
    EDCRGData mEDCRGData;

    /**
     * Fills a new instance in place. Any parse failure is printed and turned into null, so callers
     * must null-check the result before calling a getter.
     */
    public static TmapData parseTmapData(String strXML) {
        Serializer serializer = new Persister();
        TmapData tmapData = new TmapData();

        try {
            serializer.read(tmapData, strXML);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tmapData;
    }

    public int getRemainDistance() {
        return mEDCRGData.mTotalDistance;
    }

    public int getRemainTime() {
        return mEDCRGData.mTotalTime;
    }

    public int getCurrentSpeed() {
        return mEDCRGData.mCurrentSpeed;
    }

    public int getTurnType() {
        return mEDCRGData.mGuidePoint.mTurnType;
    }

    public int getDistanceToTurnPoint() {
        return mEDCRGData.mGuidePoint.mTBTDistance;
    }

    public int getTurnTypeNext() { return mEDCRGData.mGuidePointNext.mTurnType; }

    public int getDistanceToTurnPointNext() { return mEDCRGData.mGuidePointNext.mTBTDistance; }

    public int getLaneTurnCode() {
        return mEDCRGData.mLaneTurnCode;
    }

    public int getSafeInfoLimitSpeed() { return mEDCRGData.mSafeInfoLimitSpeed; }

    public int getSafeInfoCameraCode() { return mEDCRGData.mSafeInfoCameraCode; }

    public int getSafeInfoRemainDist() { return mEDCRGData.mSafeInfoRemainDist; }

    public int getSafeInfoAverageSpeed() { return mEDCRGData.mSafeInfoAverageSpeed; }

    public int getSafeInfoRemainTime() { return mEDCRGData.mSafeInfoRemainTime; }

    public int getSafeInfoOverSpeed() { return mEDCRGData.mSafeInfoOverSpeed; }

    /**
     * The boolean flag becomes 1 or 0, so this getter returns an int like the others.
     */
    public int getSafeInfoSafeCode() { return mEDCRGData.mSafeInfoSafeCode ? 1 : 0; }

    public int getSafeInfoCameraCodeExtra() { return mEDCRGData.mSafeInfoCameraCodeExtra; }

    /**
     * The toll fee is read from the current guide point, not from EDCRGData itself.
     */
    public int getHighwayInfoTollFee() { return mEDCRGData.mGuidePoint.mTollFee; }
}
