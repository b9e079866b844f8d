/*
 * Checks that DbHelper hands out one shared instance: after its static field is cleared, two
 * getInstance calls return the same object. That object runs SQL through execute, query and
 * resultNum against a database file named data.db. SQL on a missing table must yield null from
 * query and false from execute rather than throwing.
 */
package cn.pelvitec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

	@Test
	public void executesQueriesAndCountsOnOneHelper() {
		// Cleared first so the instance is built fresh with this test's application and not reused
		// from an earlier test in the same run.
		DbHelper.mDbHelper = null;
		DbHelper helper = DbHelper.getInstance(RuntimeEnvironment.getApplication());
		assertSame(helper, DbHelper.getInstance(RuntimeEnvironment.getApplication()));

		assertTrue(helper.execute("create table note (_id integer primary key, body text)"));
		helper.execute("insert into note (body) values ('a')");
		helper.execute("insert into note (body) values ('b')");
		Cursor cursor = helper.query("select body from note order by _id");
		cursor.moveToLast();
		assertEquals("b", cursor.getString(0));
		cursor.close();
		assertEquals(2, helper.resultNum("note"));
		assertEquals("data.db", RuntimeEnvironment.getApplication().databaseList()[0]);

		assertNull(helper.query("select * from missing"));
		assertFalse(helper.execute("insert into missing (body) values ('c')"));
	}
}
