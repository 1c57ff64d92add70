package com.rennovex.matchup.match;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.rennovex.matchup.R;
import com.rennovex.matchup.TestServer;
import com.rennovex.matchup.activity.main.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stubserver.Groups;
import stubserver.StubServer;
import stubserver.Users;

/**
 * The stored world of a match test: me at Jing'an, a friend in my trade 15 km north, two members
 * of a group we share 250 m apart 15 km south with one of my cloud cards between them, and another
 * card 14 km west; the device is at People's Square.
 */
final class MatchWorld {
	static final LatLng DEVICE = new LatLng(31.2317, 121.4752);
	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 1000000));

	final StubServer server = TestServer.get();
	final Users.User me = user("王我", 31.2240, 121.4480);
	final Users.User friend = user("李友", 31.3667, 121.4752);
	final Users.User member1 = user("张圈", 31.0967, 121.4752);
	final Users.User member2 = user("赵圈", 31.0985, 121.4770);
	final Groups.Group group = server.groups.create(member1.id);
	final int cardId;
	final int nearCardId;

	MatchWorld() {
		group.name = "创业圈";
		server.groups.join(group, member2.id);
		server.groups.join(group, me.id);
		server.groups.join(group, friend.id);
		server.friends.befriend(me.id, friend.id);
		JsonObject card = new JsonObject();
		card.addProperty("name", "孙卡");
		card.addProperty("company", "云科技");
		card.add("companyAddress", address("虹桥", 31.2317, 121.3252));
		cardId = server.cards.create(me.id, card).addressId;
		JsonObject near = new JsonObject();
		near.addProperty("name", "周卡");
		near.add("companyAddress", address("闵行", 31.0975, 121.4760));
		nearCardId = server.cards.create(me.id, near).addressId;
		domain(me, "互联网");
		domain(friend, "互联网");
	}

	void domain(Users.User user, String domain) {
		JsonObject item = new JsonObject();
		item.addProperty("typeId", 4);
		item.addProperty("valueStr", domain);
		server.users.saveInfo(user, item);
	}

	Users.User user(String name, double lat, double lng) {
		Users.User user = TestServer.newUser("138" + String.format("%08d", PHONES.incrementAndGet()), "pw123456", name);
		JsonObject item = new JsonObject();
		item.addProperty("typeId", 6);
		item.addProperty("valueStr", name + "的公司");
		item.addProperty("valueStr2", String.valueOf(lat));
		item.addProperty("valueStr3", String.valueOf(lng));
		item.addProperty("valueInt", 0);
		server.users.saveInfo(user, item);
		JsonObject company = new JsonObject();
		company.addProperty("typeId", 2);
		company.addProperty("valueStr", name + "科技");
		server.users.saveInfo(user, company);
		return user;
	}

	/** A picture uploaded to the server's file store as user's avatar (typeId 12 holds its key). */
	void avatar(Users.User user) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", png);
		String key = "avatars-" + user.id;
		HttpURLConnection upload = (HttpURLConnection) new URL(server.url() + "qiniu/upload/").openConnection();
		upload.setDoOutput(true);
		upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
		OutputStream out = upload.getOutputStream();
		out.write(("--b\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\nstub:t\r\n--b\r\nContent-Disposition: "
				+ "form-data; name=\"key\"\r\n\r\n" + key + "\r\n--b\r\nContent-Disposition: form-data; name=\"file\"\r\n\r\n")
				.getBytes(StandardCharsets.UTF_8));
		out.write(png.toByteArray());
		out.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
		out.close();
		if (upload.getResponseCode() != 200) {
			throw new IllegalStateException("upload: " + upload.getResponseCode());
		}
		JsonObject item = new JsonObject();
		item.addProperty("typeId", 12);
		item.addProperty("valueStr", key);
		server.users.saveInfo(user, item);
	}

	static JsonObject address(String text, double lat, double lng) {
		JsonObject address = new JsonObject();
		address.addProperty("addressStr", text);
		address.addProperty("latitude", String.valueOf(lat));
		address.addProperty("longitude", String.valueOf(lng));
		address.addProperty("addressMark", "");
		return address;
	}

	MainActivity open(boolean located) {
		return open(me, located);
	}

	/** The main screen logged in as user; with located=true the device has a GPS fix. */
	static MainActivity open(Users.User user, boolean located) {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.loginAs(app, user);
		if (located) {
			shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(DEVICE.latitude);
			fix.setLongitude(DEVICE.longitude);
			fix.setTime(System.currentTimeMillis());
			LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
			shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			shadowOf(manager).simulateLocation(fix);
		}
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Waits for this world's four markers (a page cached by an earlier test may show first). */
	void loaded(MainActivity activity) {
		AMap map = map(activity);
		settle(() -> markers(map).size() == 4 && friend.id.equals(marker(map, "10001").getTitle()));
	}

	static AMap map(MainActivity activity) {
		return ((MapView) activity.findViewById(R.id.match_map)).getMap();
	}

	/**
	 * The map's markers that stand for people or cards (the location marker has no snippet), one
	 * per place: an avatar marker loaded after the next redraw began lies twice on its spot.
	 */
	static List<Marker> markers(AMap map) {
		List<Marker> list = new ArrayList<Marker>();
		List<String> seen = new ArrayList<String>();
		for (Marker marker : map.getMapScreenMarkers()) {
			String place = marker.getSnippet() + marker.getTitle() + map.getProjection().toScreenLocation(marker.getPosition());
			if (marker.getSnippet() != null && !seen.contains(place)) {
				seen.add(place);
				list.add(marker);
			}
		}
		return list;
	}

	/** The first marker with the snippet (null: the location marker). */
	static Marker marker(AMap map, String snippet) {
		for (Marker marker : map.getMapScreenMarkers()) {
			if (snippet == null ? marker.getSnippet() == null : snippet.equals(marker.getSnippet())) {
				return marker;
			}
		}
		return null;
	}

	/** A finger tap on the marker's place on the screen (whatever lies on top there gets it). */
	static void tap(MainActivity activity, Marker marker) {
		int[] origin = new int[2];
		activity.findViewById(R.id.match_map).getLocationInWindow(origin);
		android.graphics.Point p = map(activity).getProjection().toScreenLocation(marker.getPosition());
		View window = activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, origin[0] + p.x, origin[1] + p.y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, origin[0] + p.x, origin[1] + p.y, 0));
		settle();
	}

	/** Runs the main looper, with its clock, until done holds (network and pool threads answer meanwhile). */
	static void settle(Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (!done.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets delayed work on the main looper (redraws, the location marker) run. */
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
