package com.Jalnovex.Zip;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalriren.ZalriRenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GuideImportTest {

	@Test
	public void pointsOfAnImportedGuideAreReadBack() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		File dir = new File(ctx.getCacheDir(), "zip");
		dir.mkdirs();
		File zip = new File(dir, "rome.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		put(out, "rome/rome.xml", "<root><Catalog><CatalogId>7</CatalogId>"
				+ "<CatalogName>Rome</CatalogName></Catalog></root>");
		put(out, "rome/walk.xml", "<root><interestPointsId>3</interestPointsId>"
				+ "<interestPointsName>Old town</interestPointsName>"
				+ "<interestPointsDesc>A walk</interestPointsDesc><points><point>"
				+ "<interestId>11</interestId><interestName>Tower</interestName>"
				+ "<interestType>2</interestType><interestTypeName>Sight</interestTypeName>"
				+ "<ticketPrice>5</ticketPrice><tips>Go early</tips>"
				+ "<lo>12.5</lo><la>41.9</la>"
				+ "<photos><photo><photoFilename>t.jpg</photoFilename></photo></photos>"
				+ "</point></points></root>");
		put(out, "rome/t.jpg", "jpg");
		out.close();

		// The steps ImportThread takes after a download.
		TripDataLoader loader = new TripDataLoader();
		String target = dir.getPath() + "/";
		loader.unzipWithProgress(ctx, zip.getPath(), target, new Handler(Looper.getMainLooper()));
		loader.importCatalogXml(target + "rome/rome.xml");
		for (Object entry : loader.xmlFiles) {
			if (!entry.equals("rome/rome.xml")) {
				loader.importInterestPointXml(target + entry, loader.xmlEntryName);
			}
		}
		assertEquals("success", loader.result);

		ZalriRenHelper db = new ZalriRenHelper(ctx, "t_trip");
		SpotInfo set = (SpotInfo) db.loadPoiSets(db.getReadableDatabase(), 7).get(0);
		assertEquals(3, set.getId());
		assertEquals("Old town", set.getName());
		assertEquals("A walk", db.getPoiSetDesc(db.getReadableDatabase(), 7, 3));

		PoiInfo poi = (PoiInfo) db.loadPoiDetail(db.getReadableDatabase(), 7, 11, 3).get(0);
		assertEquals("Tower", poi.getBrief());
		assertEquals("Sight", poi.getDetail());
		assertEquals("5", poi.getImage());
		assertEquals("Go early", poi.getEnd());
		assertEquals(41.9, poi.getLatitude(), 1e-9);
		assertEquals(12.5, poi.getLongitude(), 1e-9);
		TrailBean photo = (TrailBean) db.loadPhotoFiles(db.getReadableDatabase(), 11, 7).get(0);
		assertEquals("t.jpg", photo.getPhone());
	}

	private static void put(ZipOutputStream out, String name, String text) throws Exception {
		out.putNextEntry(new ZipEntry(name));
		out.write(text.getBytes("UTF-8"));
		out.closeEntry();
	}
}
