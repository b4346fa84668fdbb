package com.britetro.tigerott.data.local.db;

import androidx.room.Database;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.RoomDatabase;

@Database(entities = {AppDatabase.Meta.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /** Room needs one entity; the app keeps no tables of its own yet. */
    @Entity
    public static class Meta {
        @PrimaryKey
        public int id;
    }
}
