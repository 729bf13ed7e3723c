/*
 * Each test writes rows with a DAO or a manager and reads them back through the managers' lookups,
 * so a column lost between save and query makes the test fail. The @Before step prepares the
 * phone, opens the database and signs in USER before each test, and the device test depends on
 * USER being the master uid of its collars. The device test also listens on EventCenter and runs
 * the main looper to catch the event its unbind posts. The sport test keys its row on today's
 * date, so it does not depend on a fixed day.
 */
package com.daltadex.button.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltadex.button.EventCenter;
import com.daltadex.button.FreshPhone;
import com.daltadex.button.account.LoginManager;
import com.daltadex.button.model.DeviceManager;
import com.daltadex.button.model.DeviceModel;
import com.daltadex.button.model.DogInfoModel;
import com.daltadex.button.model.DogManager;
import com.daltadex.button.model.SportDataItemModel;
import com.daltadex.button.model.SportDataModel;
import com.daltadex.button.model.SportDataServer;
import com.daltadex.library.utils.DateLibrary;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of button.db written and read back through the app's DAOs and the managers over them,
 * after DbHelper has opened the file with only its own table.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

	/**
	 * Signed-in user id; as a string it is also each collar's master uid, which is how
	 * queryByMasterUid finds the rows at the end of the device test.
	 */
	private static final long USER = 10001;

	@Before
	public void signedInUser() {
		FreshPhone.start();
		DbHelper.getInstance();
		LoginManager.getInstance().setUserId(USER, true);
	}

	@Test
	public void dogIsStoredUpdatedAndFound() {
		DogInfoModel dog = new DogInfoModel();
		dog.setName("Bobo");
		dog.setCategory("12");
		dog.setCategoryIndex("12");
		dog.setCategoryLetter("K");
		dog.setGender("2");
		dog.setYear("3");
		dog.setMonth("5");
		dog.setWeight(12);
		dog.setPetId(50001);
		// save returns true on success and, as the findDogById lookup below needs, gives dog its
		// id.
		assertTrue(new DogInfoDao().save(dog));

		dog.setWeight(13);
		// The assertions below expect this call to leave the dog's single row in place with its
		// weight now 13.
		DogManager.getInstance().deleteLocalDog(dog);

		List<DogInfoModel> dogs = DogManager.getInstance().loadDogs();
		// Exactly one row: neither the save nor the call above added a second dog.
		assertEquals(1, dogs.size());
		DogInfoModel back = DogManager.getInstance().findDogById(dog.getId());
		assertEquals("Bobo", back.getName());
		assertEquals("12", back.getCategoryIndex());
		assertEquals("K", back.getCategoryLetter());
		assertEquals("2", back.getGender());
		assertEquals("3", back.getYear());
		assertEquals("5", back.getMonth());
		assertEquals(13, back.getWeight());
		assertEquals(50001, back.getPetId());
		// A lookup by pet id 50001 must reach the same row as the lookup by local id.
		assertEquals(dog.getId(), DogManager.getInstance().findDogByPetId(50001).getId());
	}

	/**
	 * Builds an unsaved collar owned by USER with a fixed bind key and firmware "1.5"; it is
	 * called twice with one address to show that a second save reuses the row.
	 */
	private static DeviceModel collar(String address, long dogId) {
		DeviceModel device = new DeviceModel();
		device.setBtAddress(address);
		device.setAuthenKey("bind-key");
		device.setFirmwareVersion("1.5");
		device.setMasterUid(String.valueOf(USER));
		device.setDogId(dogId);
		return device;
	}

	@Test
	public void deviceIsStoredRefoundAndUnbound() {
		DeviceModel device = collar("C8:0F:10:A1:00:01", 3);
		device.setNetworkAuthCode("123456");
		// The counts below expect two stored rows for USER after this call, one per address, with
		// only one of them among the root devices.
		DeviceManager.getInstance().bindToAddress(device, "C8:0F:10:A1:00:02");
		DeviceManager.release();
		// Binding the same collar again keeps its row.
		DeviceManager.getInstance().save(collar("C8:0F:10:A1:00:01", 3));

		DeviceModel back = DeviceManager.getInstance().findByDogId(3);
		// The second save of address ":01" must keep device's id instead of inserting a new row.
		assertEquals(device.getId(), back.getId());
		assertEquals("1.5", back.getFirmwareVersion());
		assertEquals("bind-key", back.getAuthenKey());
		// collar() never sets a name, yet the stored row must come back with one.
		assertNotNull(back.getName());
		assertEquals(2, DeviceManager.getInstance().getActiveDevices().size());
		assertEquals(1, DeviceManager.getInstance().getRootDevices().size());

		final List<Message> events = new ArrayList<Message>();
		// Handler for event 7 on the main looper; it runs only when the looper is idled below.
		EventCenter.registerHandler(7, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Android recycles the dispatched Message once handleMessage returns, so a copy is
				// kept for the assertions.
				events.add(Message.obtain(msg));
			}
		});
		DeviceManager manager = DeviceManager.getInstance();
		manager.unbind(back.getId());
		// Runs the messages queued on the main looper, delivering any event unbind posted.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, events.size());
		// arg2 of the event carries the unbound collar's dog id, 3.
		assertEquals(3, events.get(0).arg2);
		assertNull(manager.findByDogId(3));
		// Both the manager held before the unbind and the one getInstance() returns now must miss
		// dog 3.
		assertNull(DeviceManager.getInstance().findByDogId(3));
		JSONArray rows = new DeviceDao().queryByMasterUid(String.valueOf(USER));
		// Unbinding keeps both rows for USER, each with status 1 and networkAuthCode empty, so the
		// code "123456" set before binding is absent afterwards.
		assertEquals(2, rows.length());
		for (int i = 0; i < rows.length(); i++) {
			assertEquals(1, rows.optJSONObject(i).optInt("status"));
			assertTrue(rows.optJSONObject(i).isNull("networkAuthCode"));
		}
	}

	@Test
	public void dayOfSportDataIsStoredAndReadBack() {
		String today = DateLibrary.getYMD();
		SportDataItemModel item = new SportDataItemModel();
		item.setSportTime(today + " 07:30:00");
		item.setWalk(42);
		item.setRun(6);
		item.setVigor(150);
		SportDataModel day = new SportDataModel();
		day.setDogId(9101);
		day.setSportDataTime(today);
		day.setSportData(new SportDataItemModel[] { item });
		// saveSportData returns true and, as the id check below needs, sets day's id.
		assertTrue(new SportDataDao().saveSportData(day));

		// Looks the day up by date string and dog id 9101; its items and totals come from the
		// stored row.
		SportDataModel back = SportDataServer.getInstance().getSportDataByDate(today, 9101);
		assertEquals(day.getId(), back.getId());
		assertEquals(1, back.getSportData().size());
		SportDataItemModel stored = back.getSportData().get(0);
		assertEquals(today + " 07:30:00", stored.getSportTime());
		assertEquals(42, stored.getWalk());
		assertEquals(150, stored.getVigor());
		// With one item the totals equal its values: walk 42, run 6.
		assertEquals(42, back.getSportDataTotal().getWalkTotal());
		assertEquals(6, back.getSportDataTotal().getRunTotal());
		// Same date for another dog, 9102, has no row, so the lookup gives null.
		assertNull(SportDataServer.getInstance().getSportDataByDate(today, 9102));
	}
}
