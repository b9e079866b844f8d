/*
 * Checks DbCopyUtil with asset 1.xml. copyDb copies the named asset to the app's database path,
 * and copyDbToSdcard copies it on to external storage under the same name. delDbFile removes it,
 * and isDbExit reports whether it is present. A name with no matching asset makes copyDb return
 * false and create nothing.
 */
package cn.pelvitec.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbCopyUtilTest {

	@Test
	public void copiesTheAssetOnceWhereTheDatabaseIsOpenedAndOnToTheSdcard() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		InputStream asset = context.getAssets().open("1.xml");
		byte[] bytes = asset.readAllBytes();
		asset.close();
		File db = context.getDatabasePath("1.xml");
		DbCopyUtil util = new DbCopyUtil("1.xml", context);
		assertFalse(util.isDbExit());

		assertTrue(util.copyDb());
		assertTrue(util.isDbExit());
		assertArrayEquals(bytes, Files.readAllBytes(db.toPath()));

		util.copyDbToSdcard();
		assertArrayEquals(bytes, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "1.xml").toPath()));

		// The database file is overwritten by hand, and the second copyDb must keep this content,
		// so copying only happens when the file is missing.
		FileOutputStream out = new FileOutputStream(db);
		out.write("mine".getBytes());
		out.close();
		util.copyDb();
		assertArrayEquals("mine".getBytes(), Files.readAllBytes(db.toPath()));

		util.delDbFile();
		assertFalse(util.isDbExit());

		DbCopyUtil missing = new DbCopyUtil("missing.db", context);
		assertFalse(missing.copyDb());
		assertFalse(missing.isDbExit());
	}
}
