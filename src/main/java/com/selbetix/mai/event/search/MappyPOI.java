/*
 * Plain point-of-interest record with a name, an address, an id and two coordinate pairs, a center
 * point and a guide point, each given as longitude then latitude and all set by the one
 * constructor.
 */
package com.selbetix.mai.event.search;

public class MappyPOI {
	public String poiName;
	public String address;
	public String poiId;
	public double centerLon;
	public double centerLat;
	public double guideLon;
	public double guideLat;

	public MappyPOI(String poiName, String address, String poiId, double centerLon, double centerLat, double guideLon, double guideLat) {
		this.poiName = poiName;
		this.address = address;
		this.poiId = poiId;
		this.centerLon = centerLon;
		this.centerLat = centerLat;
		this.guideLon = guideLon;
		this.guideLat = guideLat;
	}
}
