/*
 * Supplies the cascading lists for a vehicle picker from the Vehicle_FBP table of an SQLite
 * database, then stores the final choice and writes that vehicle's data blob to a file. Each list
 * method narrows its results by the values picked so far, in the order maker, Type01, year, fuel,
 * displacement, FE, capacity, LengthW and Model. Each list method also records its arguments in
 * the shared mCarInfo array. selectCarInformation fills all nine slots itself, looks up the
 * matching row, saves the choice to preferences and then replaces any .fbp file in the module
 * directory with the row's FbpData. Each method opens the database, runs its query and closes it
 * before returning, so no connection is held between calls.
 */
package kr.pelreto.obd.BCM7000;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class ObdSelectCarInfo {

    private final static String TAG = "ObdSelectCarInfo";

    /**
     * Length of mCarInfo; the constants that follow are slot indices into that array, not column
     * positions of any query.
     */
    private final static int CAR_SELECTION_ITEM_COUNT       = 10;
    private final static int CAR_SELECTION_MAKER_ITEM       = 0;
    private final static int CAR_SELECTION_YEAR_ITEM        = 1;
    private final static int CAR_SELECTION_FUEL_ITEM        = 2;
    private final static int CAR_SELECTION_DISPLACEMENT_ITEM= 3;
    private final static int CAR_SELECTION_TYPE01_ITEM      = 4;
    private final static int CAR_SELECTION_MODEL_ITEM       = 5;
    private final static int CAR_SELECTION_FE_ITEM          = 6;
    private final static int CAR_SELECTION_CAPACITY_ITEM    = 7;
    private final static int CAR_SELECTION_LENGTHW_ITEM     = 8;

    private ObdManager      mObdManager;
    private ObdPreference   mPreference;
    private ObdDBHelper     mDbHandle;
    /**
     * Upper year bound for getCarYears. The constructor replaces this initializer with the clock
     * year, raised to at least 2017, and setMaxYearFromDB may raise it further.
     */
    private int             mCurrentYear = 2016;
    /**
     * Floor for the first year offered by getCarYears; earlier Released values are clipped up to
     * it.
     */
    private int             mMinYear     = 1995;        // 년식 시작 값
    /**
     * Selection state shared by every query method: each one writes its own arguments into the
     * slots it uses, and SaveOrUpdateVehicleInfo reads nine slots back as query arguments. Slots
     * that the latest call did not set keep their older values.
     */
    private String[]        mCarInfo;
    private Context         mContext;
    /**
     * Code column of the last matched row, kept so updatePreference can store it; it stays null
     * until a match is found.
     */
    private String          mCode;
    private String          mObdSetDbVer;


    public ObdSelectCarInfo(Context context){

        mContext    = context;
        mObdManager = ObdManager.getInstance(mContext);
        mPreference = ObdPreference.getInstance(mContext);
        mCurrentYear= getCurrentYear();

        // With this floor, getCarYears never caps a series' last year below 2018 (mCurrentYear +
        // 1), whatever the device clock says.
        if( mCurrentYear < 2017 ) {
            mCurrentYear = 2017;        // 최소 2017년
        }

        mDbHandle   = new ObdDBHelper();
        // All slots start null and are filled by the list queries or by selectCarInformation.
        mCarInfo    = new String[CAR_SELECTION_ITEM_COUNT];
    }

    /**
     * Hands the database file name to the helper; the query methods that call OpenEx with only a
     * mode rely on what the helper holds.
     */
    public void setDbFileFullName(String filename){

        mDbHandle.setDbFileFullName(filename);
    }

    public String getDBVersion(){

        String dbVersion = "0.0.0.0";

        // Read-only open; CloseEx is called only inside this branch because the database is only
        // open there.
        if(mDbHandle.OpenEx(mDbHandle.getDBFullPath(), ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {

            dbVersion = mDbHandle.GetText("SELECT ver FROM Info", 0, "0.0.0.0");
            mDbHandle.CloseEx();
            if( dbVersion == null ){
                dbVersion = "0.0.0.0";
            }
        }

        return dbVersion;
    }

    private int getCurrentYear(){
        // Calendar.getInstance already holds the current time in the default time zone, so
        // setTimeInMillis only sets the same instant again.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal.get(Calendar.YEAR);
    }

    /*****************
     * 차량 정보 조회
     *****************/
    // 제작사 조회
    public ArrayList<String> getCarMakers(int category){

        // Distinct makers from Vehicle_FBP, sorted. With category 1 only the five listed maker
        // names are kept; any other category returns every maker. A failed open or query yields an
        // empty list, never null.
        ArrayList<String> kindList = new ArrayList<String>();
        Cursor cur = null;
        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {
            try {
                // SQLException is only printed. cur then stays null, and the method falls through
                // to close the database and return whatever it has collected.
                cur = mDbHandle.rawQuery("SELECT DISTINCT Maker FROM Vehicle_FBP", null);
            }catch(SQLException ex){
                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                if( kindCount > 0 ) {

                    // The loop walks exactly getCount rows from the first, so the return value of
                    // moveToNext never needs checking.
                    cur.moveToFirst();
                    for(int i = 0; i < kindCount; i++) {

                        String name = cur.getString(0);
                        if(category == 1) {

                            // String.equals compares exactly, so under category 1 a maker stored
                            // with extra spaces or another spelling is dropped.
                            if(name.equals("현대") ||
                                    name.equals("기아") ||
                                    name.equals("르노삼성") ||
                                    name.equals("쌍용") ||
                                    name.equals("한국지엠")){

                                kindList.add(cur.getString(0));
                            }
                        }else{

                            kindList.add(cur.getString(0));
                        }
                        cur.moveToNext();
                    }
                }else{

                    Log.w(TAG, "Cann't find makers !!!");
                }

                // The cursor is closed before CloseEx so it does not outlive the connection it
                // reads from.
                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        // Natural String order, so names sort by character code.
        Collections.sort(kindList);
        return kindList;
    }

    // 모델명 조회
    public ArrayList<String> getCarModelName(String carMaker){

        // A null or empty maker returns null rather than an empty list, so callers must tell
        // missing input apart from no matches.
        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        // Despite the method name, the query returns distinct Type01 values for the maker. These
        // are the series that getCarYears and every later filter take as carSeries.
        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        // The maker is recorded before the database is opened, so it is kept even when the query
        // fails.
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        String sql = "SELECT DISTINCT Type01 FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {
                // Values are bound as ? arguments instead of being concatenated into the SQL text.
                cur = mDbHandle.rawQuery(sql, new String[]{carMaker});
            } catch (SQLException ex) {

                ex.printStackTrace();
            }

            int kindCount = 0;
            if(cur != null) {

                kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();
                    for (int i = 0; i < kindCount; i++) {
                        kindList.add(cur.getString(0));
                        cur.moveToNext();
                    }
                }else{
                    Log.w(TAG, "Cann't find car information list !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        Collections.sort(kindList);
        return kindList;
    }

    // DB의 최신 출시 년도에서 1을 뺀 값이 현재 년도보다 크면 그 값으로 갱신
    private void setMaxYearFromDB(){

        // Example: if the newest Released is 2026 and mCurrentYear is 2024, maxYear is 2025 and
        // replaces it, so getCarYears may list up to 2026. A newest Released of 2025 gives 2024,
        // which changes nothing. The value only grows across calls on the same instance.
        Cursor cur = null;
        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {

            try {

                String sql = "SELECT MAX(Released) FROM Vehicle_FBP  ";
                cur = mDbHandle.rawQuery(sql, null);

            } catch (SQLException ex) {

                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                // MAX without GROUP BY returns one row even when nothing matches, so this branch
                // is the normal path.
                if (kindCount > 0) {

                    cur.moveToFirst();
                    int maxYear = cur.getInt(0) - 1;
                    if( maxYear > mCurrentYear ) {

                        mCurrentYear = maxYear;
                    }
                }else{
                    Log.w(TAG, "Cann't find setMaxYearFromDB !!!");
                }
                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }
    }

    // 제작년도 조회
    public ArrayList<String> getCarYears(String carMaker, String carSeries){

        // Both maker and series are required; if either is missing the method returns null.
        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        if( carSeries == null || carSeries.isEmpty() ) {
            return null;
        }

        // This refresh runs on every call before the range is built, so the cap below uses the
        // latest Released year in the database.
        setMaxYearFromDB();                                                                          // DB에서 최신 년도 가져오기

        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = carSeries;

        // Returns one aggregate row: the earliest Released and the latest Discontinued across all
        // rows of the maker and series.
        String sql = "SELECT MIN(Released), MAX(Discontinued) FROM Vehicle_FBP WHERE " +
                " Maker =? ";
        String sql2 = sql + " AND (type01=?) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {

                cur = mDbHandle.rawQuery(sql2, new String[]{carMaker, carSeries});
            } catch (SQLException ex) {

                ex.printStackTrace();
            }

            int kindCount = 0;
            if(cur != null) {

                kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();

                    // Taking min and max over the two values keeps the range ordered even if the
                    // earliest year is stored later than the latest one.
                    int minYear = Math.min(cur.getInt(0), cur.getInt(1));
                    int maxYear = Math.max(cur.getInt(0), cur.getInt(1));

                    if(minYear < mMinYear) {
                        minYear = mMinYear;             // 년식 시작 값
                    }

                    // Example: mCurrentYear 2024 and a latest Discontinued of 2030 give maxYear
                    // 2025. With minYear 1990 clipped to 1995, kindCount is 2025 - 1995 + 1 = 31
                    // years.
                    if(maxYear > mCurrentYear) {
                        maxYear = mCurrentYear + 1;
                    }

                    kindCount = maxYear - minYear + 1;
                    // A range that ends before it starts gives kindCount zero or less, and the
                    // list stays empty.
                    if( kindCount > 0 ) {
                        for (int i = 0; i < kindCount; i++) {
                            kindList.add(String.valueOf(i + minYear));
                        }
                    }

                }else{
                    Log.w(TAG, "Cann't find year range !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        // Every entry is a four-digit year string, so String sort matches numeric order. The
        // reverse then puts the newest year first.
        Collections.sort(kindList);
        Collections.reverse(kindList);
        return kindList;
    }

    // Fuel 조회
    public ArrayList<String> getCarFuelType(String carMaker, String carSeries, String carYear){

        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        if( carSeries == null || carSeries.isEmpty() ) {
            return null;
        }

        if( carYear == null || carYear.isEmpty() ) {
            return null;
        }

        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = carSeries;
        mCarInfo[CAR_SELECTION_YEAR_ITEM] = carYear;

        // The year arrives as a string and is cast to INTEGER so BETWEEN compares it as a number.
        // Both bounds are inclusive, so a vehicle is offered in its first and last year.
        String sql =    "SELECT DISTINCT Fuel FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";
        String sql2 = sql +
                " AND (type01=?) ";
        String sql3 = sql2 +
                " AND (CAST(? AS INTEGER) BETWEEN Released AND Discontinued) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {

                // Argument order must match the order of the ? marks in sql3: maker, series, year.
                cur = mDbHandle.rawQuery(sql3, new String[]{carMaker, carSeries, carYear});

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();
                    for (int i = 0; i < kindCount; i++) {

                        kindList.add(cur.getString(0));
                        cur.moveToNext();
                    }
                }else{
                    Log.w(TAG, "Cann't find fuel type !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        // Fuel names come back in descending String order, unlike the ascending lists of the later
        // steps.
        Collections.sort(kindList);
        Collections.reverse(kindList);
        return kindList;
    }

    // 배기량 조회
    public ArrayList<String> getCarDisplacement(String carMaker, String carSeries, String carYear, String fuel){

        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        if( carSeries == null || carSeries.isEmpty() ) {
            return null;
        }

        if( carYear == null || carYear.isEmpty() ) {
            return null;
        }

        if( fuel == null || fuel.isEmpty() ) {
            return null;
        }

        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        // This method writes only the slots for its own arguments; the FE, capacity and later
        // slots keep whatever earlier calls stored.
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = carSeries;
        mCarInfo[CAR_SELECTION_YEAR_ITEM] = carYear;
        mCarInfo[CAR_SELECTION_FUEL_ITEM] = fuel;

        // Same pattern as getCarFuelType, with fuel added as a fourth filter over the same maker,
        // series and year.
        String sql =    "SELECT DISTINCT Displacement FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";
        String sql2 = sql +
                " AND (type01=?) ";
        String sql3 = sql2 +
                " AND (CAST(? AS INTEGER) BETWEEN Released AND Discontinued) ";
        String sql4 = sql3 +
                " AND (Fuel=?) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {

                cur = mDbHandle.rawQuery(sql4, new String[]{carMaker, carSeries, carYear, fuel});

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();
                    for (int i = 0; i < kindCount; i++) {

                        kindList.add(cur.getString(0));
                        cur.moveToNext();
                    }
                }else{
                    Log.w(TAG, "Cann't find displacement list !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        Collections.sort(kindList);
        return kindList;
    }

    // 연비 조회
    public ArrayList<String> getCarFuelEconomy(String carMaker, String carSeries, String carYear, String fuel, String displacement){

        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        if( carSeries == null || carSeries.isEmpty() ) {
            return null;
        }

        if( carYear == null || carYear.isEmpty() ) {
            return null;
        }

        if( fuel == null || fuel.isEmpty() ) {
            return null;
        }

        if( displacement == null || displacement.isEmpty() ) {
            return null;
        }

        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = carSeries;
        mCarInfo[CAR_SELECTION_YEAR_ITEM] = carYear;
        mCarInfo[CAR_SELECTION_FUEL_ITEM] = fuel;
        mCarInfo[CAR_SELECTION_DISPLACEMENT_ITEM] = displacement;

        // Adds Displacement to the filters and returns distinct FE values. The displacement string
        // must equal the stored value exactly, as returned by getCarDisplacement.
        String sql =    "SELECT DISTINCT FE FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";
        String sql2 = sql +
                " AND (type01=?) ";
        String sql3 = sql2 +
                " AND (CAST(? AS INTEGER) BETWEEN Released AND Discontinued) ";
        String sql4 = sql3 +
                " AND (Fuel=?) ";
        String sql5 = sql4 +
                " AND (Displacement=?) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {

                cur = mDbHandle.rawQuery(sql5, new String[]{carMaker, carSeries, carYear, fuel, displacement});

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();
                    for (int i = 0; i < kindCount; i++) {

                        kindList.add(cur.getString(0));
                        cur.moveToNext();
                    }
                }else{
                    Log.w(TAG, "Cann't find car information list !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        Collections.sort(kindList);
        return kindList;
    }

    // 적차량 무게 조회
    public ArrayList<String> getCarCapacity(String carMaker, String carSeries, String carYear, String fuel, String displacement, String fe){

        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        if( carSeries == null || carSeries.isEmpty() ) {
            return null;
        }

        if( carYear == null || carYear.isEmpty() ) {
            return null;
        }

        if( fuel == null || fuel.isEmpty() ) {
            return null;
        }

        if( displacement == null || displacement.isEmpty() ) {
            return null;
        }

        if( fe == null || fe.isEmpty() ) {
            return null;
        }

        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = carSeries;
        mCarInfo[CAR_SELECTION_YEAR_ITEM] = carYear;
        mCarInfo[CAR_SELECTION_FUEL_ITEM] = fuel;
        mCarInfo[CAR_SELECTION_DISPLACEMENT_ITEM] = displacement;
        mCarInfo[CAR_SELECTION_FE_ITEM] = fe;

        // The column name fe is lowercase here; SQLite matches column names case-insensitively, so
        // it reaches the same FE column used elsewhere.
        String sql =    "SELECT DISTINCT Capacity FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";
        String sql2 = sql +
                " AND (type01=?) ";
        String sql3 = sql2 +
                " AND (CAST(? AS INTEGER) BETWEEN Released AND Discontinued) ";
        String sql4 = sql3 +
                " AND (Fuel=?) ";
        String sql5 = sql4 +
                " AND (Displacement=?) ";
        String sql6 = sql5 +
                " AND (fe=?) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {

                // Six values bound in the same order as the six ? marks built up in sql6.
                cur = mDbHandle.rawQuery(sql6, new String[]{carMaker, carSeries, carYear, fuel, displacement, fe});

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();
                    for (int i = 0; i < kindCount; i++) {

                        kindList.add(cur.getString(0));
                        cur.moveToNext();
                    }
                }else{
                    Log.w(TAG, "Cann't find car information list !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        Collections.sort(kindList);
        return kindList;
    }

    // 차 길이 조회
    public ArrayList<String> getCarLength(String carMaker, String carSeries, String carYear, String fuel, String displacement, String fe, String capacity){

        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        if( carSeries == null || carSeries.isEmpty() ) {
            return null;
        }

        if( carYear == null || carYear.isEmpty() ) {
            return null;
        }

        if( fuel == null || fuel.isEmpty() ) {
            return null;
        }

        if( displacement == null || displacement.isEmpty() ) {
            return null;
        }

        if( fe == null || fe.isEmpty() ) {
            return null;
        }

        if( capacity == null || capacity.isEmpty() ) {
            return null;
        }

        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = carSeries;
        mCarInfo[CAR_SELECTION_YEAR_ITEM] = carYear;
        mCarInfo[CAR_SELECTION_FUEL_ITEM] = fuel;
        mCarInfo[CAR_SELECTION_DISPLACEMENT_ITEM] = displacement;
        mCarInfo[CAR_SELECTION_FE_ITEM] = fe;
        mCarInfo[CAR_SELECTION_CAPACITY_ITEM] = capacity;

        // Returns distinct LengthW values for the seven chosen values; each ? is bound in the
        // order of the array passed to rawQuery.
        String sql =    "SELECT DISTINCT LengthW FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";
        String sql2 = sql +
                " AND (type01=?) ";
        String sql3 = sql2 +
                " AND (CAST(? AS INTEGER) BETWEEN Released AND Discontinued) ";
        String sql4 = sql3 +
                " AND (Fuel=?) ";
        String sql5 = sql4 +
                " AND (Displacement=?) ";
        String sql6 = sql5 +
                " AND (fe=?) ";
        String sql7 = sql6 +
                " AND (Capacity=?) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {

                cur = mDbHandle.rawQuery(sql7, new String[]{carMaker, carSeries, carYear, fuel, displacement, fe, capacity});

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();
                    for (int i = 0; i < kindCount; i++) {

                        kindList.add(cur.getString(0));
                        cur.moveToNext();
                    }
                }else{
                    Log.w(TAG, "Cann't find car information list !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        Collections.sort(kindList);
        return kindList;
    }

    // 차 모델 조회
    public ArrayList<String> getCarModelClass(String carMaker, String carSeries, String carYear, String fuel, String displacement, String fe, String capacity, String lengthW){

        if( carMaker == null || carMaker.isEmpty() ) {
            return null;
        }

        if( carSeries == null || carSeries.isEmpty() ) {
            return null;
        }

        if( carYear == null || carYear.isEmpty() ) {
            return null;
        }

        if( fuel == null || fuel.isEmpty() ) {
            return null;
        }

        if( displacement == null || displacement.isEmpty() ) {
            return null;
        }

        if( fe == null || fe.isEmpty() ) {
            return null;
        }

        if( capacity == null || capacity.isEmpty() ) {
            return null;
        }

        if( lengthW == null || lengthW.isEmpty() ) {
            return null;
        }

        ArrayList<String> kindList  = new ArrayList<String>();
        Cursor cur                  = null;
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = carSeries;
        mCarInfo[CAR_SELECTION_YEAR_ITEM] = carYear;
        mCarInfo[CAR_SELECTION_FUEL_ITEM] = fuel;
        mCarInfo[CAR_SELECTION_DISPLACEMENT_ITEM] = displacement;
        mCarInfo[CAR_SELECTION_FE_ITEM] = fe;
        mCarInfo[CAR_SELECTION_CAPACITY_ITEM] = capacity;
        mCarInfo[CAR_SELECTION_LENGTHW_ITEM] = lengthW;

        // Last list step: with all eight prior values fixed it returns distinct Model values. The
        // pick from this list completes the arguments for selectCarInformation.
        String sql =    "SELECT DISTINCT Model FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";
        String sql2 = sql +
                " AND (type01=?) ";
        String sql3 = sql2 +
                " AND (CAST(? AS INTEGER) BETWEEN Released AND Discontinued) ";
        String sql4 = sql3 +
                " AND (Fuel=?) ";
        String sql5 = sql4 +
                " AND (Displacement=?) ";
        String sql6 = sql5 +
                " AND (fe=?) ";
        String sql7 = sql6 +
                " AND (Capacity=?) ";
        String sql8 = sql7 +
                " AND (LengthW=?) ";

        if(mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ)) {


            try {

                cur = mDbHandle.rawQuery(sql8, new String[]{carMaker, carSeries, carYear, fuel, displacement, fe, capacity, lengthW});

            } catch (SQLException ex) {
                ex.printStackTrace();
            }

            if(cur != null) {

                int kindCount = cur.getCount();
                if (kindCount > 0) {

                    cur.moveToFirst();
                    for (int i = 0; i < kindCount; i++) {

                        kindList.add(cur.getString(0));
                        cur.moveToNext();
                    }
                }else{
                    Log.w(TAG, "Cann't find car information list !!!");
                }

                cur.close();
                cur = null;
            }
            mDbHandle.CloseEx();
        }

        Collections.sort(kindList);
        return kindList;
    }


    /*************************
     * 차량 정보 선택 및 저장
     ***********************/
    public boolean selectCarInformation(
            String carMaker,
            String year,
            String fuel,
            String displacement,
            String type01,
            String model,
            String fe,
            String capacity,
            String lengthW){

        // All nine values must be non-empty. Any null or empty one returns false before mCarInfo
        // is touched, so a rejected call leaves the earlier selection in place.
        if( type01 == null || type01.isEmpty() ) {
            return false;
        }

        if( year == null || year.isEmpty() ) {
            return false;
        }

        if( fuel == null || fuel.isEmpty() ) {
            return false;
        }

        if( displacement == null || displacement.isEmpty() ) {
            return false;
        }

        if( carMaker == null || carMaker.isEmpty() ) {
            return false;
        }

        if( model == null || model.isEmpty() ) {
            return false;
        }

        if( fe == null || fe.isEmpty() ) {
            return false;
        }

        if( capacity == null || capacity.isEmpty() ) {
            return false;
        }

        if( lengthW == null || lengthW.isEmpty() ) {
            return false;
        }

        // Overwrites every slot the save query reads, so values left by earlier list calls cannot
        // leak into the lookup.
        mCarInfo[CAR_SELECTION_MAKER_ITEM] = carMaker;
        mCarInfo[CAR_SELECTION_YEAR_ITEM] = year;
        mCarInfo[CAR_SELECTION_FUEL_ITEM] = fuel;
        mCarInfo[CAR_SELECTION_DISPLACEMENT_ITEM] = displacement;
        mCarInfo[CAR_SELECTION_TYPE01_ITEM] = type01;
        mCarInfo[CAR_SELECTION_MODEL_ITEM] = model;
        mCarInfo[CAR_SELECTION_FE_ITEM] = fe;
        mCarInfo[CAR_SELECTION_CAPACITY_ITEM] = capacity;
        mCarInfo[CAR_SELECTION_LENGTHW_ITEM] = lengthW;

        // True only if a matching row is found and the .fbp file is written; the preferences are
        // saved on the way.
        return SaveOrUpdateVehicleInfo();
    }

    // 차량 정보 선택 및 데이터 생성
    private boolean SaveOrUpdateVehicleInfo(){

        // Finds the row that matches all nine stored values and uses the first one if several
        // match.
        boolean result = false;

        // Unlike the list queries, the year is the second condition here. The args array below
        // follows this same order, and changing one without the other binds values to the wrong
        // columns.
        String sql =    "SELECT * FROM Vehicle_FBP WHERE "+
                "(Maker =?) ";
        String sql2 = sql +
                " AND (CAST(? AS INTEGER) BETWEEN Released AND Discontinued) ";
        String sql3 = sql2 +
                " AND (Fuel =?) ";
        String sql4 = sql3 +
                " AND (Displacement =?) ";
        String sql5 = sql4 +
                " AND (type01 =?) ";
        String sql6 = sql5 +
                " AND (Model =?) ";
        String sql7 = sql6 +
                " AND (FE =?) ";
        String sql8 = sql7 +
                " AND (Capacity =?) ";
        String sql9 = sql8 +
                " AND (LengthW =?) ";
        String[] args = new String[]{
                mCarInfo[CAR_SELECTION_MAKER_ITEM],
                mCarInfo[CAR_SELECTION_YEAR_ITEM],
                mCarInfo[CAR_SELECTION_FUEL_ITEM],
                mCarInfo[CAR_SELECTION_DISPLACEMENT_ITEM],
                mCarInfo[CAR_SELECTION_TYPE01_ITEM],
                mCarInfo[CAR_SELECTION_MODEL_ITEM],
                mCarInfo[CAR_SELECTION_FE_ITEM],
                mCarInfo[CAR_SELECTION_CAPACITY_ITEM],
                mCarInfo[CAR_SELECTION_LENGTHW_ITEM]};

        // If the open fails, result stays false, so the method returns before any preference or
        // file is written.
        boolean bOpenable = mDbHandle.OpenEx(ObdDBHelper.SQLITEMODE.SQLITEMODE_READ);

        String fileName = "";
        byte[] fbpData  = null;
        if(bOpenable) {

            Cursor cur = null;
            try {

                cur = mDbHandle.rawQuery(sql9, args);

            } catch (SQLiteException ex) {
                ex.printStackTrace();
                mDbHandle.CloseEx();
                return false;
            }

            if(cur != null) {

                // No match logs an error. Because result is false, the method returns after
                // closing the database, with preferences untouched.
                if (cur.getCount() < 1) {
                    result = false;
                    Log.e(TAG, "Query result is empty !!!");
                } else {

                    result = true;
                    cur.moveToFirst();
                    mCode = cur.getString(cur.getColumnIndex("Code"));
                    String etc02 = cur.getString(cur.getColumnIndex("etc02"));
                    // The file name is Code and etc02 joined by an underscore. For example, Code
                    // "A1" and etc02 "B" give A1_B, which CreateFBP turns into A1_B.fbp.
                    fileName = mCode + "_" + etc02;
                    fbpData = cur.getBlob(cur.getColumnIndex("FbpData"));
                }
                cur.close();
            }else{
                // A null cursor still counts as success, but fileName stays empty, so CreateFBP
                // later returns false after the preferences are saved.
                result = true;
            }

            // This is read while the database is still open, before CloseEx, so updatePreference
            // can use it.
            mObdSetDbVer = mDbHandle.GetText("SELECT ObdFwVer FROM Info", 0, "0.00.00.00");
            if( mObdSetDbVer == null ){
                mObdSetDbVer = "0.00.00.00";
            }

            mDbHandle.CloseEx();
        }else{

            Log.w(TAG, "Cann'time open Vehicle DB!!");
        }

        if(!result){
            return result;
        }

        // Preferences are saved before the file is written, so a failed write still leaves them
        // holding the new selection.
        updatePreference();
        result = CreateFBP(fileName, fbpData);
        return result;
    }

    // 설정 정보 업데이트
    private void updatePreference(){

        // Vehicle Information
        mPreference.putPreference("Maker", mCarInfo[CAR_SELECTION_MAKER_ITEM]);
        // These keys are the names other code must read back, including the spelling Displacment.
        // The Type01 slot is not stored.
        mPreference.putPreference("Year", mCarInfo[CAR_SELECTION_YEAR_ITEM]);
        mPreference.putPreference("Fuel", mCarInfo[CAR_SELECTION_FUEL_ITEM]);
        mPreference.putPreference("Displacment", mCarInfo[CAR_SELECTION_DISPLACEMENT_ITEM]);
        mPreference.putPreference("Model", mCarInfo[CAR_SELECTION_MODEL_ITEM]);
        mPreference.putPreference("FE", mCarInfo[CAR_SELECTION_FE_ITEM]);
        mPreference.putPreference("Capacity", mCarInfo[CAR_SELECTION_CAPACITY_ITEM]);
        mPreference.putPreference("LengthW", mCarInfo[CAR_SELECTION_LENGTHW_ITEM]);

        mPreference.putPreference("Code", mCode);
        mPreference.putPreference("ObdSetDbVer", mObdSetDbVer);

        // The flag is set only after every field has been put, and saveSharedPreferencesToFile
        // then writes them all together.
        mPreference.putPreference("VehicleInfoSet", true);
        mPreference.saveSharedPreferencesToFile();
    }

    // 파일 정보 생성 (.fbp)
    private boolean CreateFBP(String fileName, byte[] fileData){
        // Returns true only when the whole blob is written without an IOException. An empty name
        // returns false before anything is deleted.
        boolean result = false;

        if( fileName == null || fileName.isEmpty() ) {
            return result;
        }
        // 경로 획득
        String currentModuleDir = ObdCore.getModuleDirectory();

        // fbp 파일 삭제
        File file = new File(currentModuleDir);

        // Every existing .fbp file in the module directory is removed first, so when the deletions
        // succeed only the newly written file remains. The return values of delete are not
        // checked.
        if(file.isDirectory()){

            File[] sub = file.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {

                    return filename.endsWith(".fbp");
                }
            });

            // listFiles returns null when the path cannot be listed as a directory, hence this
            // check.
            if( sub != null ) {

                for (int i = 0; i < sub.length; i++) {
                    sub[i].delete();
                }
            }
        }

        // Example: module directory /x and name A1_B give /x, the platform separator, then
        // A1_B.fbp.
        String filePath     = String.format("%s%s%s%s",currentModuleDir,File.separator,fileName,".fbp");
        FileOutputStream fos = null;

        try {

            fos = new FileOutputStream(filePath);
            fos.write(fileData);
            // result is set only after write returns, so a FileNotFoundException or IOException
            // leaves it false.
            result = true;
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }finally {

            // Closing in finally releases the stream on both success and failure. A close error is
            // printed and does not change result.
            if( fos != null ){
                try {

                    fos.close();

                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return result;
    }
}
