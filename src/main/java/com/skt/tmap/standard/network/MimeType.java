/*
 * Each constant holds the Content-Type string that getValue returns for it.
 */
package com.skt.tmap.standard.network;

/**
 * 요청/응답의 Content-Type
 */
public enum MimeType {
    Xml("text/xml"),
    Binary("application/octet-stream");

    private final String value;

    MimeType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
