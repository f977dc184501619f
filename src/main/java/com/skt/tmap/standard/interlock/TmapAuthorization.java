/*
 * Parcelable holding a key count, three string arrays and a current key, passed as the argument of
 * checkTmapAuthority. Its fields are private and have no setters. writeToParcel and the Parcel
 * constructor share one order: the count, then minKeys, maxKeys and validDates, then currentKey.
 */
package com.skt.tmap.standard.interlock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 티맵 인증 객체. TmapEDCApi 가 reflection 으로 생성하고 필드 값을 채웁니다.
 */
public final class TmapAuthorization implements Parcelable {
    /** 키 개수 */
    private int keyLength;
    private String[] minKeys;
    private String[] maxKeys;
    /** 만료일 (yyyyMMdd) */
    private String[] validDates;
    private String currentKey;

    /**
     * The empty constructor leaves every field at its default, a zero count with null arrays and a
     * null key.
     */
    private TmapAuthorization() {

    }

    private TmapAuthorization(Parcel in) {
        keyLength = in.readInt();
        minKeys = in.createStringArray();
        maxKeys = in.createStringArray();
        validDates = in.createStringArray();
        currentKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(keyLength);
        dest.writeStringArray(minKeys);
        dest.writeStringArray(maxKeys);
        dest.writeStringArray(validDates);
        dest.writeString(currentKey);
    }

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TmapAuthorization> CREATOR = new Parcelable.Creator<TmapAuthorization>() {
        public TmapAuthorization createFromParcel(Parcel in) {
            return new TmapAuthorization(in);
        }

        public TmapAuthorization[] newArray(int size) {
            return new TmapAuthorization[size];
        }
    };
}
