/*
 * Opens SQLite databases on the Robolectric application context through a DataBase subclass that
 * adds a table of Vector2 records. It checks that records can be saved, read, replaced, listed and
 * deleted by name, and that reopening at a higher version with that extra table creates the table
 * while the records in the existing tables stay.
 */
package com.GalraLia.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.GalraLia.Base.Common.Math.Vector2;
import com.GalraLia.Base.Data.DataBase;
import com.GalraLia.Base.Data.Entities.SavedWorldEntity;
import com.GalraLia.Base.Data.Record;
import com.GalraLia.Base.Data.Table;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/**
 * Records of SQLite tables, serialized by name, in a database whose subclass registers its own
 * tables as the game's does.
 */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tableRoundTripsRecordsByNameAndReadsAMissingOneAsNull() {
        PointsDataBase dataBase = new PointsDataBase(context, 1);
        Vector2 point = new Vector2(1f, 2f);
        dataBase.points.save("first", point);
        dataBase.points.save("second", new Vector2(3f, 4f));

        Record<Vector2> record = dataBase.points.read("first");
        assertEquals("first", record.name);
        assertEquals(point, record.data);
        // The read yields an equal but distinct object, so the record is rebuilt from stored data
        // rather than handed back from memory.
        assertNotSame(point, record.data);
        // An unknown name reads as null, not as an exception.
        assertNull(dataBase.points.read("missing"));

        // Saving under a taken name replaces the record, and names follow their last save.
        dataBase.points.save("first", new Vector2(5f, 6f));
        assertEquals(new Vector2(5f, 6f), dataBase.points.read("first").data);
        // The list is in order of each name's last save: first was saved again after second, so it
        // now comes last.
        assertEquals(Arrays.asList("second", "first"), dataBase.points.readAllNames());

        dataBase.points.delete("second");
        assertNull(dataBase.points.read("second"));
        assertEquals(Collections.singletonList("first"), dataBase.points.readAllNames());
        dataBase.close();
    }

    @Test
    public void upgradeCreatesTheMissingTablesAndKeepsTheRecordsOfTheOthers() {
        // The plain DataBase at version 1 has no Points table; kept is stored in its worlds table.
        DataBase old = new DataBase(context, 1);
        old.worlds.save("kept", new SavedWorldEntity(null));
        old.close();

        // Opening at version 2 with Points registered is the upgrade being tested.
        PointsDataBase upgraded = new PointsDataBase(context, 2);
        upgraded.points.save("first", new Vector2(1f, 2f));
        assertEquals(Collections.singletonList("first"), upgraded.points.readAllNames());
        assertEquals(Collections.singletonList("kept"), upgraded.worlds.readAllNames());
        upgraded.close();
    }

    static class PointsDataBase extends DataBase {
        /**
         * Field initializers run after super returns but before the constructor body, so points
         * already exists when register is called.
         */
        final Table<Vector2> points = new Table<>(this, "Points");

        PointsDataBase(Context context, int version) {
            super(context, version);
            register(points);
        }
    }
}
