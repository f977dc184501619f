/*
 * Copies the vehicle database from the app assets into a temporary folder and points ObdMonitor at
 * it. It then walks the selection chain maker, model, year, fuel, displacement, economy, capacity,
 * length and class, where each query filters by every earlier answer. A full matching selection
 * saves the code, model class and database version to ObdPreference, deletes the stale .fbp file
 * and writes the car's .fbp file. A selection the database lacks saves nothing, and the
 * file-version reader is checked on the real file and on a missing one.
 */
package kr.pelreto.obd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ma.pontusblackbox.util.Support;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kr.pelreto.obd.BCM7000.ObdPreference;

/** The car chosen step by step from the vehicle database the app ships, and the choice saved. */
@RunWith(RobolectricTestRunner.class)
public class ObdVehicleSelectionTest {
    /**
     * The asset name under database/; the same name is used for the copy in the work directory.
     */
    private static final String DB = "vehicle_FBP_G01_01091189R.db3";
    private static final String ALPHA = "알파모터스";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private ObdMonitor monitor;
    private File db;

    @Before
    public void copyShippedDatabase() throws Exception {
        // The copy is placed in the work directory, so that folder starts with exactly one file;
        // the refusal test checks that count.
        db = new File(dir.getRoot(), DB);
        try (InputStream in = context.getAssets().open("database/" + DB)) {
            Files.copy(in, db.toPath());
        }
        monitor = ObdMonitor.getInstance(context);
        monitor.setWorkDirectory(dir.getRoot().getPath());
        monitor.setDbFileFullName(db.getPath());
    }

    @Test
    public void choicesNarrowStepByStepAndTheSelectionIsSaved() throws Exception {
        // The makers are expected in this exact order, and getCarMakers with argument 1 gives an
        // empty list.
        assertEquals(Arrays.asList("베타오토", ALPHA), monitor.getCarMakers());
        assertEquals(List.of(), monitor.getCarMakers(1));
        assertEquals(Arrays.asList("Alpha One", "Alpha Two"), monitor.getCarModel(ALPHA));
        // Alpha One's years come newest first, from 2016 down to 2012.
        assertEquals(Arrays.asList("2016", "2015", "2014", "2013", "2012"), monitor.getCarYears(ALPHA, "Alpha One"));
        List<String> years = monitor.getCarYears(ALPHA, "Alpha Two");
        // For Alpha Two the first year is one past the larger of 2017 and the current calendar
        // year, so it is never below 2018; the list ends at 2017.
        assertEquals(String.valueOf(Math.max(2017, Calendar.getInstance().get(Calendar.YEAR)) + 1), years.get(0));
        assertEquals("2017", years.get(years.size() - 1));
        // A year outside Alpha One's range gives an empty fuel list rather than an error.
        assertEquals(List.of(), monitor.getCarFuelType(ALPHA, "Alpha One", "2018"));
        assertEquals(List.of("Gasoline"), monitor.getCarFuelType(ALPHA, "Alpha One", "2014"));
        // From here on each step narrows to a single value for Alpha One, 2014, Gasoline.
        assertEquals(List.of("1591"), monitor.getCarDisplacement(ALPHA, "Alpha One", "2014", "Gasoline"));
        assertEquals(List.of("12.5"), monitor.getCarFuelEconomy(ALPHA, "Alpha One", "2014", "Gasoline", "1591"));
        assertEquals(List.of("5"), monitor.getCarCapacity(ALPHA, "Alpha One", "2014", "Gasoline", "1591", "12.5"));
        assertEquals(List.of("4350"), monitor.getCarLength(ALPHA, "Alpha One", "2014", "Gasoline", "1591", "12.5", "5"));
        assertEquals(List.of("Compact"), monitor.getCarModelClass(ALPHA, "Alpha One", "2014", "Gasoline", "1591", "12.5", "5", "4350"));

        // Created before the save; a successful selectCarInformation must delete it while writing
        // A0001_1.2.fbp.
        File stale = dir.newFile("old.fbp");
        assertTrue(monitor.selectCarInformation(ALPHA, "Alpha One", "2014", "Gasoline", "1591", "12.5", "5", "4350", "Compact"));
        ObdPreference preference = ObdPreference.getInstance(context);
        // The code and the database version come from the database, while the "Model" preference
        // holds the class "Compact" rather than the model name.
        assertEquals("A0001", preference.getPreferenceString("Code"));
        assertEquals("Compact", preference.getPreferenceString("Model"));
        assertEquals("7.07.03.51", preference.getPreferenceString("ObdSetDbVer"));
        assertTrue(preference.getPreferenceBoolean("VehicleInfoSet"));
        assertFalse(stale.exists());
        // The written file must contain exactly these ASCII bytes.
        assertArrayEquals("ALPHA-ONE-1".getBytes(), Files.readAllBytes(new File(dir.getRoot(), "A0001_1.2.fbp").toPath()));
    }

    @Test
    public void aCarTheDatabaseLacksIsNotSaved() {
        // Records the saved code before the two refused calls, so the test can show that they left
        // it unchanged.
        String code = ObdPreference.getInstance(context).getPreferenceString("Code");
        // Alpha One was built 2012 to 2016
        assertFalse(monitor.selectCarInformation(ALPHA, "Alpha One", "2018", "Gasoline", "1591", "12.5", "5", "4350", "Compact"));
        // An empty class is refused just as a missing year is.
        assertFalse(monitor.selectCarInformation(ALPHA, "Alpha One", "2014", "Gasoline", "1591", "12.5", "5", "4350", ""));
        assertEquals(code, ObdPreference.getInstance(context).getPreferenceString("Code"));
        // Only the copied database remains, so neither refused call wrote an .fbp file.
        assertEquals(1, dir.getRoot().list().length);
    }

    @Test
    public void databaseVersionIsReadFromTheFile() {
        assertEquals("1.0.0.1", Support.getVehicleDBFileVersion(db.getPath()));
        assertEquals("0.0.0.0", Support.getVehicleDBFileVersion(new File(dir.getRoot(), "none.db3").getPath()));
    }
}
