/*
 * Converts protocol events to and from JSON with Gson. getJsonStr serialises any event.
 * getJsonObject uses a numeric event code to choose the concrete event class to build, so fields
 * that only a subclass has survive the round trip. A new Gson instance is made on every call and
 * nothing is cached or shared.
 */
package com.selbetix.mai.core;

import com.google.gson.Gson;
import com.selbetix.mai.event.MAIEventBase;
import com.selbetix.mai.event.MAIEventCarInfo;
import com.selbetix.mai.event.MAIEventDrivingInfo;
import com.selbetix.mai.event.MAIEventHealthInfo;
import com.selbetix.mai.event.app.MAIEventAppStatus;
import com.selbetix.mai.event.app.MAIEventAuth;
import com.selbetix.mai.event.app.MAIEventFinish;
import com.selbetix.mai.event.app.MAIEventStart;
import com.selbetix.mai.event.obd.MAIEventOBDAlert;
import com.selbetix.mai.event.obd.MAIEventOBDInfo;
import com.selbetix.mai.event.obd.MAIEventStartOBDBroadcast;
import com.selbetix.mai.event.obd.MAIEventStopOBDBroadcast;
import com.selbetix.mai.event.rg.MAIEventCarAlert;
import com.selbetix.mai.event.rg.MAIEventRG;
import com.selbetix.mai.event.rg.MAIEventRGCancel;
import com.selbetix.mai.event.rg.MAIEventStartRGBroadcast;
import com.selbetix.mai.event.rg.MAIEventStopRGBroadcast;
import com.selbetix.mai.event.rp.MAIEventFavoriteRP;
import com.selbetix.mai.event.rp.MAIEventRP;
import com.selbetix.mai.event.rp.MAIEventRPInfo;
import com.selbetix.mai.event.rp.MAIEventWeatherInfo;
import com.selbetix.mai.event.search.MAIEventCategorySearch;
import com.selbetix.mai.event.search.MAIEventKeywordSearch;
import com.selbetix.mai.event.search.MAIEventSingleLineSearch;
import com.selbetix.mai.event.simul.MAIEventSimulationControl;
import com.selbetix.mai.event.ud.MAIEventAddFavorite;
import com.selbetix.mai.event.ud.MAIEventFavorites;
import com.selbetix.mai.event.ud.MAIEventRecentDestination;

public class MAIJsonUtils {
    /**
     * Gson serialises using the runtime class of the event, so subclass fields are included even
     * though the parameter type is MAIEventBase.
     */
    public static String getJsonStr(MAIEventBase event) {
        Gson gson = new Gson();
        return gson.toJson(event);
    }
    /**
     * Gson returns null for a null or empty string. Malformed JSON throws JsonSyntaxException,
     * which this method does not catch.
     */
    public static MAIEventBase getJsonObject(int code, String str) {
        MAIEventBase evt = null;
        Gson gson = new Gson();
        // The code alone picks the target type. For example, code 1002 builds an MAIEventRP and
        // code 6003 builds an MAIEventAddFavorite. A JSON body that does not match the class for
        // its code still parses, but unmatched fields are ignored and missing ones keep their
        // defaults.
        switch (code) {

            // The codes fall into groups by leading digits: 1001–1010, 2001–2002, 3001–3002, 4001,
            // 5001, 6001–6003, 7000, 8001, 9000–9001 and 10000–10003. Each code must map to one
            // class.
            case 1002:
                evt = gson.fromJson(str, MAIEventRP.class);
                break;

            case 10002:
                evt = gson.fromJson(str, MAIEventStartOBDBroadcast.class);
                break;
            case 10001:
                evt = gson.fromJson(str, MAIEventOBDAlert.class);
                break;

            case 6002:
                evt = gson.fromJson(str, MAIEventFavorites.class);
                break;

            case 10003:
                evt = gson.fromJson(str, MAIEventStopOBDBroadcast.class);
                break;

            case 2001:
                evt = gson.fromJson(str, MAIEventStartRGBroadcast.class);
                break;
            case 9000:
                evt = gson.fromJson(str, MAIEventAuth.class);
                break;
            case 1004:
                evt = gson.fromJson(str, MAIEventStart.class);
                break;
            case 6001:
                evt = gson.fromJson(str, MAIEventRecentDestination.class);
                break;
            case 10000:
                evt = gson.fromJson(str, MAIEventOBDInfo.class);
                break;
            case 1005:
                evt = gson.fromJson(str, MAIEventRPInfo.class);
                break;

            case 5001:
                evt = gson.fromJson(str, MAIEventWeatherInfo.class);
                break;

            case 9001:
                evt = gson.fromJson(str, MAIEventAppStatus.class);
                break;
            case 8001:
                evt = gson.fromJson(str, MAIEventHealthInfo.class);
                break;
            case 1003:
                evt = gson.fromJson(str, MAIEventFinish.class);
                break;

            case 2002:
                evt = gson.fromJson(str, MAIEventStopRGBroadcast.class);
                break;

            case 1010:
                evt = gson.fromJson(str, MAIEventRGCancel.class);
                break;

            case 1006:
                evt = gson.fromJson(str, MAIEventFavoriteRP.class);
                break;

            case 4001:
                evt = gson.fromJson(str, MAIEventDrivingInfo.class);
                break;


            case 3001:
                evt = gson.fromJson(str, MAIEventCarInfo.class);
                break;
            case 3002:
                evt = gson.fromJson(str, MAIEventCarAlert.class);
                break;
            case 7000:
                evt = gson.fromJson(str, MAIEventSimulationControl.class);
                break;


            case 1007:
                evt = gson.fromJson(str, MAIEventKeywordSearch.class);
                   break;

            case 1008:
                evt = gson.fromJson(str, MAIEventSingleLineSearch.class);
                break;
                
            case 1009:
                evt = gson.fromJson(str, MAIEventCategorySearch.class);
                break;
               
               
            case 6003:
                evt = gson.fromJson(str, MAIEventAddFavorite.class);
                break;
            case 1001:
            	evt = gson.fromJson(str, MAIEventRG.class);
                break;
            // Codes with no case, such as 1011, are read as a plain MAIEventBase. Any
            // subclass-only fields in the JSON are dropped, so a new event type needs its own case
            // here.
            default:
                evt = gson.fromJson(str, MAIEventBase.class);
                break;
        }

        // May be null, as explained above, so callers must check it before reading fields.
        return evt;
    }
}
