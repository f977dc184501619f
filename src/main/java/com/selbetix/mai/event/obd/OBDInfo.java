package com.selbetix.mai.event.obd;

/**
 * The vehicle data an OBDListener hands over; it travels as the obdInfo object of MAIEventOBDInfo.
 */
public class OBDInfo {
}
