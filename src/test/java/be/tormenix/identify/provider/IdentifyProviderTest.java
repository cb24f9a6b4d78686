/*
 * Inserts three countries through the ContentResolver before each test and checks the provider's
 * URIs against them. The collection URI and the per-code item URIs must answer query, update and
 * delete, a non-numeric chart position must be rejected, and an item URI's own filter must be
 * combined with the caller's selection so both have to match.
 */
package be.tormenix.identify.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import be.tormenix.identify.provider.IdentifyContract.CountryColumns;
import be.tormenix.identify.provider.IdentifyContract.Countries;
import be.tormenix.identify.provider.IdentifyContract.Top100;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentifyProviderTest {

    private ContentResolver resolver;

    @Before
    public void insertCountries() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The URI insert returns must equal the one buildCountryUri makes from the ISO code.
        assertEquals(Countries.buildCountryUri("BE"), resolver.insert(Countries.CONTENT_URI, country("BE", "Belgium")));
        resolver.insert(Countries.CONTENT_URI, country("NL", "Netherlands"));
        resolver.insert(Countries.CONTENT_URI, country("FR", "France"));
    }

    @Test
    public void collectionAndItemUrisAnswerQueryUpdateAndDelete() {
        assertEquals(3, count(Countries.CONTENT_URI, null, null));
        // The item URI narrows the three rows to one.
        assertEquals(1, count(Countries.buildCountryUri("NL"), null, null));

        ContentValues values = new ContentValues();
        values.put(CountryColumns.ISO_NAME, "Nederland");
        // Updating through the item URI changes one row, which the collection query then finds by
        // its new name.
        assertEquals(1, resolver.update(Countries.buildCountryUri("NL"), values, null, null));
        assertEquals(1, count(Countries.CONTENT_URI, CountryColumns.ISO_NAME + "=?", new String[]{"Nederland"}));

        // Deleting France leaves two of the three rows.
        assertEquals(1, resolver.delete(Countries.buildCountryUri("FR"), null, null));
        assertEquals(2, count(Countries.CONTENT_URI, null, null));

        try {
            // Top100 items are addressed by a number; if "abc" were accepted, fail would end the
            // test.
            resolver.query(Uri.withAppendedPath(Top100.CONTENT_URI, "abc"), null, null, null, null);
            fail("a chart position must be a number");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void itemUriIsCombinedWithTheCallersSelectionAndArguments() {
        String byName = CountryColumns.ISO_NAME + "=?";
        assertEquals(1, count(Countries.buildCountryUri("BE"), byName, new String[]{"Belgium"}));
        // The item URI selects Belgium while the caller asks for France, so no row meets both.
        assertEquals(0, count(Countries.buildCountryUri("BE"), byName, new String[]{"France"}));
        // The same mismatched selection deletes nothing, so all three rows remain.
        assertEquals(0, resolver.delete(Countries.buildCountryUri("BE"), byName, new String[]{"France"}));
        assertEquals(3, count(Countries.CONTENT_URI, null, null));
    }

    private ContentValues country(String code, String name) {
        ContentValues values = new ContentValues();
        values.put(CountryColumns.ISO_CODE, code);
        values.put(CountryColumns.ISO_NAME, name);
        return values;
    }

    private int count(Uri uri, String selection, String[] args) {
        // try-with-resources closes the cursor after its count is read.
        try (Cursor cursor = resolver.query(uri, null, selection, args, null)) {
            return cursor.getCount();
        }
    }
}
