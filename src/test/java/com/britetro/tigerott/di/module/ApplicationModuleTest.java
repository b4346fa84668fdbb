/*
 * Tests two ApplicationModule providers directly, without Dagger: the Room database file must
 * appear under the build's DB name, and the Gson instance must read only @Expose fields.
 */
package com.britetro.tigerott.di.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.britetro.tigerott.BuildConfig;
import com.google.gson.annotations.Expose;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationModuleTest {

    private final ApplicationModule module = new ApplicationModule();

    static class Sample {
        @Expose
        String shown;
        String hidden;
    }

    @Test
    public void theDatabaseOpensUnderItsBuildName() {
        Application app = RuntimeEnvironment.getApplication();
        // getWritableDatabase makes Room create the file; building the database alone does not
        // open it.
        module.provideAppDatabase(module.provideDatabaseName(), module.provideContext(app))
                .getOpenHelper().getWritableDatabase();
        assertTrue(app.getDatabasePath(BuildConfig.DB_NAME).exists());
    }

    @Test
    public void gsonReadsOnlyExposedFields() {
        Sample s = module.provideGson().fromJson("{\"shown\": \"a\", \"hidden\": \"b\"}", Sample.class);
        assertEquals("a", s.shown);
        assertEquals(null, s.hidden);
    }
}
