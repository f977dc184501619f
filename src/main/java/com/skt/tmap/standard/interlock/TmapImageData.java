/*
 * Carries raw image bytes and their pixel size across Android Parcels. writeToParcel and
 * readFromParcel, which the private constructor used by CREATOR calls, must handle the fields in
 * the same order.
 */
package com.skt.tmap.standard.interlock;

import android.os.Parcel;
import android.os.Parcelable;

public final class TmapImageData implements Parcelable {
    /** 이미지 픽셀 너비 */
    public int width;
    /** 이미지 픽셀 높이 */
    public int height;
    /** 이미지 데이터 길이 */
    public int dataLength;
    /** 이미지 데이터 */
    public byte[] data;
    public TmapImageData() {

    }

    private TmapImageData(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        // dataLength travels as its own value, separate from the actual length of data.
        dest.writeInt(dataLength);
        dest.writeByteArray(data);
    }

    private void readFromParcel(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        dataLength = in.readInt();
        // createByteArray gives back null when a null array was written.
        data = in.createByteArray();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this to rebuild instances; newArray only allocates an array whose
     * entries are null.
     */
    public static final Parcelable.Creator<TmapImageData> CREATOR = new Parcelable.Creator<TmapImageData>() {
        public TmapImageData createFromParcel(Parcel in) {
            return new TmapImageData(in);
        }

        public TmapImageData[] newArray(int size) {
            return new TmapImageData[size];
        }
    };
}
