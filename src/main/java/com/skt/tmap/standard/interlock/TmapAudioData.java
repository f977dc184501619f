/*
 * Parcelable audio buffer: writeToParcel writes the length field and then the byte array, and the
 * private Parcel constructor reads them back in the same order through CREATOR, so both sides must
 * change together.
 */
package com.skt.tmap.standard.interlock;

import android.os.Parcel;
import android.os.Parcelable;

public final class TmapAudioData implements Parcelable {
    /** 음성 데이터 길이 */
    public int dataLength;
    /** 음성 데이터 */
    public byte[] data;

    private TmapAudioData(Parcel in) {
        // dataLength is read as its own field, and nothing here keeps it equal to data.length.
        dataLength = in.readInt();
        data = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataLength);
        dest.writeByteArray(data);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TmapAudioData> CREATOR = new Parcelable.Creator<TmapAudioData>() {
        public TmapAudioData createFromParcel(Parcel in) {
            return new TmapAudioData(in);
        }

        public TmapAudioData[] newArray(int size) {
            return new TmapAudioData[size];
        }
    };
}
