// Stand-in for the app's trip server: its places, guides, users, plans and comments, and the replies to trip/*.action.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class TripStore {
	static final String DENIED = "you do not have permission to perform this operation.";
	static final String DATE = "2014-05-01 00:00:00";
	static final int MAX_PLAN_POIS = 50;
	/** The names the app shows for place types 1 to 10; 0, 9 and any other type are unsorted. */
	static final String[] TYPE_NAMES = { "未整理", "景点", "商店", "餐厅", "酒吧", "娱乐", "酒店", "交通", "标记", "未整理", "活动" };
	static final List<String> INFO_TYPES = Arrays.asList("GENDER", "ADDRESS", "INTEREST", "BIO", "BIRTHDAY", "BLOODTYPE", "CONSTELLATION");

	static class Place { int id, parent; String kind, en, zh; double lat, lon; String[] currency; }
	static class Poi { int id, city, type; String uuid, en, zh, tagEn, tagZh, descEn, descZh; double lat, lon; }
	static class Guide { int id, area, type; String name, desc, price, isFree, file; boolean recommend; List<String[]> parts = new ArrayList<>(); }
	static class User { int id; String name, password, email; Map<String, String> info = new HashMap<>(); byte[] avatar; }
	static class Plan { int id; String owner, name, departure, created; List<Member> members = new ArrayList<>(); }
	static class Member { int id; Poi poi; String day, hour, node = ""; List<String[]> items = new ArrayList<>(); }
	static class Comment { String poi, user, time, text; }

	final Map<Integer, Place> places = new LinkedHashMap<>();
	final Map<String, Poi> pois = new LinkedHashMap<>();
	final Map<Integer, Guide> travels = new LinkedHashMap<>();
	final Map<Integer, Guide> catalogs = new LinkedHashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<Integer, Plan> plans = new LinkedHashMap<>();
	final List<Comment> comments = new ArrayList<>();
	final Set<String> praises = new HashSet<>();
	// Feedback, device reports and exception reports, kept as sent.
	final List<String> reports = new ArrayList<>();
	String[] app;
	int nextId = 1000;

	TripStore(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			if (f[0].equals("continent") || f[0].equals("country") || f[0].equals("city")) {
				Place p = new Place();
				p.kind = f[0];
				p.id = Integer.parseInt(f[1]);
				p.parent = Integer.parseInt(f[2]);
				p.en = f[3];
				p.zh = f[4];
				p.lat = Double.parseDouble(f[5]);
				p.lon = Double.parseDouble(f[6]);
				p.currency = Arrays.copyOfRange(f, 7, f.length);
				places.put(p.id, p);
			} else if (f[0].equals("poi")) {
				Poi p = new Poi();
				p.id = pois.size() + 1;
				p.uuid = f[1];
				p.city = Integer.parseInt(f[2]);
				p.type = Integer.parseInt(f[3]);
				p.en = f[4];
				p.zh = f[5];
				p.lat = Double.parseDouble(f[6]);
				p.lon = Double.parseDouble(f[7]);
				p.tagEn = f[8];
				p.tagZh = f[9];
				p.descEn = f[10];
				p.descZh = f[11];
				pois.put(p.uuid, p);
			} else if (f[0].equals("travel") || f[0].equals("catalog")) {
				Guide g = new Guide();
				g.id = Integer.parseInt(f[1]);
				g.area = Integer.parseInt(f[2]);
				int first = 6;
				if (f[0].equals("travel")) {
					g.type = Integer.parseInt(f[3]);
					g.name = f[4];
					g.desc = f[5];
					travels.put(g.id, g);
				} else {
					g.name = f[3];
					g.desc = f[4];
					g.price = f[5];
					g.isFree = f[6];
					g.file = f[7];
					g.recommend = f[8].equals("1");
					first = 9;
					catalogs.put(g.id, g);
				}
				for (int i = first; i < f.length; i++)
					g.parts.add(f[i].split(";", -1));
			} else if (f[0].equals("user")) {
				addUser(f[1], f[2], f[3], f[4]);
			} else if (f[0].equals("comment")) {
				Comment c = new Comment();
				c.poi = f[1];
				c.user = f[2];
				c.time = f[3];
				c.text = f[4];
				comments.add(c);
			} else if (f[0].equals("plan")) {
				Plan p = addPlan(f[1], f[2], f[3]);
				for (int i = 4; i < f.length; i++) {
					String[] m = f[i].split(";", -1);
					Member member = addMember(p, pois.get(m[0]), m[1], m[2]);
					for (String item : m[3].split(","))
						if (!item.isEmpty())
							member.items.add(new String[] { "" + nextId++, item.split(":")[0], item.split(":")[1], "" });
				}
			} else if (f[0].equals("app")) {
				app = f;
			}
		}
	}

	/** The reply to trip/<action>.action, or null for an unknown action. */
	synchronized String action(String action, Map<String, String> q) {
		String user = text(q, "username");
		Plan plan = plans.get(num(q, "list_id"));
		boolean owner = plan != null && plan.owner.equals(user);
		switch (action) {
		case "getAllContinent":
			return placeList(children("continent", -1), q);
		case "getCountryByContinentId":
			return placeList(children("country", num(q, "continentId")), q);
		case "getCityByCountry":
			return placeList(children("city", num(q, "countryId")), q);
		case "getTravelByAreaId":
			return travelsOf(num(q, "area_id"));
		case "getTravelById":
			return travel(travels.get(num(q, "travel_id")));
		case "getPOIByCity": {
			List<Poi> found = new ArrayList<>();
			for (Poi p : pois.values())
				if (p.city == num(q, "cityId"))
					found.add(p);
			return poiList(found, q);
		}
		case "mobileSearch":
			return search(q);
		case "mobileSearchAllPOI":
			return nearby(q);
		case "mobileGetPOIInfoByUUID":
			return poiInfo(pois.get(q.get("poi_uuid")), num(q, "selectCount"));
		case "showPOIComment":
			return commentList(q);
		case "addPOIComment": {
			String text = text(q, "comment");
			if (!pois.containsKey(q.get("poi_uuid")) || text.isEmpty())
				return "0";
			Comment c = new Comment();
			c.poi = q.get("poi_uuid");
			c.user = user;
			c.time = now();
			c.text = text;
			comments.add(c);
			return "1";
		}
		case "recommendPOI":
			if (!pois.containsKey(q.get("poi_uuid")))
				return "false";
			return praises.add(user + "\n" + q.get("poi_uuid")) ? "success" : "Recommended";
		case "mobileGetPlanList": {
			List<Object> rows = new ArrayList<>();
			for (Plan p : plans.values())
				if (p.owner.equals(user))
					rows.add(obj("list_desc", "", "poi_count", "" + p.members.size(), "create_time", p.created,
							"list_name", enc(p.name, 2), "list_id", "" + p.id, "pic", planPic(p),
							"plan_departure_time", p.departure + " 00:00:00"));
			return json(rows);
		}
		case "mobileAddPlanList": {
			if (!users.containsKey(user))
				return "false";
			if (planNamed(user, text(q, "list_name")) != null)
				return "already exists";
			return "success_" + addPlan(user, text(q, "list_name"), q.get("plan_departure_time")).id;
		}
		case "mobileDeletePlanList":
			if (plan == null)
				return "failed";
			if (!owner)
				return DENIED;
			plans.remove(plan.id);
			return "success";
		case "copyPlanListById": {
			if (plan == null || !users.containsKey(user))
				return "failed";
			if (owner)
				return "can not copy self plan";
			if (planNamed(user, text(q, "list_name")) != null)
				return "list_name already exists";
			Plan copy = addPlan(user, text(q, "list_name"), q.get("plan_departure_time"));
			for (Member m : plan.members) {
				Member c = addMember(copy, m.poi, m.day, m.hour);
				c.node = m.node;
				for (String[] item : m.items)
					c.items.add(new String[] { "" + nextId++, item[1], item[2], item[3] });
			}
			return "success";
		}
		case "mobileGetPlanListMember": {
			if (plan == null)
				return DENIED;
			List<Object> rows = new ArrayList<>();
			for (Member m : plan.members)
				rows.add(memberJson(m));
			return json(obj("poi_count", plan.members.size(), "poi_list", rows));
		}
		case "updatePlanMember": {
			Member m = member(num(q, "member_id"));
			if (m == null || !planOf(m).owner.equals(user))
				return DENIED;
			if (isInt(q.get("day")))
				m.day = q.get("day");
			if (!blank(q.get("hour")))
				m.hour = q.get("hour");
			if (!text(q, "node").isEmpty())
				m.node = text(q, "node");
			return "success";
		}
		case "getPlanOrderByTime": {
			List<Plan> all = new ArrayList<>(plans.values());
			all.sort((a, b) -> a.created.equals(b.created) ? b.id - a.id : b.created.compareTo(a.created));
			List<Object> rows = new ArrayList<>();
			for (Plan p : page(all, q))
				rows.add(summary(p));
			return json(rows);
		}
		case "mobilePlanListAddPOI": {
			Poi poi = pois.get(q.get("poi_uuid"));
			if (!owner)
				return DENIED;
			if (poi == null)
				return "false";
			for (Member m : plan.members)
				if (m.poi == poi)
					return "have been added";
			if (plan.members.size() >= MAX_PLAN_POIS)
				return "exceed the limit";
			addMember(plan, poi, isInt(q.get("day")) ? q.get("day") : "", blank(q.get("hour")) ? "" : q.get("hour"));
			return "success";
		}
		case "mobilePlanListDeletePOI": {
			if (!owner)
				return DENIED;
			int before = plan.members.size();
			plan.members.removeIf(m -> m.poi.uuid.equals(q.get("poi_uuid")));
			return before != plan.members.size() ? "success" : "false";
		}
		case "mobileUpdatePlanList":
			if (!owner)
				return DENIED;
			if (!blank(q.get("plan_departure_time")))
				plan.departure = q.get("plan_departure_time");
			if (!text(q, "list_name").isEmpty())
				plan.name = text(q, "list_name");
			return "success";
		case "mobileAddSpendItem": {
			Member m = member(num(q, "member_id"));
			if (m == null || !isNumber(q.get("price_loco")))
				return "false";
			String id = "" + nextId++;
			m.items.add(new String[] { id, "" + num(q, "type_id"), q.get("price_loco"), text(q, "note") });
			return id;
		}
		case "mobileUpdateSpendItem": {
			String[] item = item(q.get("item_id"), false);
			if (item == null || !isNumber(q.get("price_loco")))
				return "false";
			item[2] = q.get("price_loco");
			item[3] = text(q, "note");
			return "success";
		}
		case "mobileDeleteSpendItem":
			return item(q.get("item_id"), true) != null ? "success" : "false";
		case "mobileUserLogin": {
			User u = users.get(user);
			if (u == null)
				return "null";
			return u.password.equals(text(q, "password")) ? "true" : "false";
		}
		case "mobileUserCheck":
			return registrable(user, text(q, "email"));
		case "mobileRegister": {
			String r = registrable(user, text(q, "email"));
			if (r.equals("true") && text(q, "password").isEmpty())
				return "false";
			if (r.equals("true"))
				addUser(user, text(q, "password"), text(q, "email"), "" + num(q, "gender"));
			return r;
		}
		case "forgotPassword": {
			String email = q.getOrDefault("email", "");
			if (!email.contains("@"))
				return "4";
			for (User u : users.values())
				if (u.email.equalsIgnoreCase(email)) {
					reports.add("password reset: " + u.name);
					return "1";
				}
			return "2";
		}
		case "mobileGetUserAvatar":
			return users.containsKey(user) ? avatar(users.get(user)) : "";
		case "mobileLoadUserInfoJson": {
			User u = users.get(text(q, "userName"));
			return u == null ? "false" : enc(profile(u), 2);
		}
		case "mobileUpdateUserInfo": {
			User u = users.get(text(q, "myselfUname"));
			if (u == null)
				return "AndroidBad";
			if (!INFO_TYPES.contains(q.get("infoType")))
				return "false";
			u.info.put(q.get("infoType"), text(q, "infoValue"));
			return "true";
		}
		case "uploadMobileInformation":
			reports.add("device: " + user + " " + text(q, "device_code") + " " + text(q, "version_code") + " " + q.get("totalTime"));
			return "true";
		case "insertAdvise":
			if (text(q, "content").isEmpty())
				return "0";
			reports.add("advice from " + user + ": " + text(q, "content"));
			return "1";
		case "mobileCheckVersion":
			return json(obj("version_code", Integer.parseInt(app[1]), "details", app[2], "apk_url", app[3]));
		case "getAllCatalog":
			return catalogList(q);
		case "getCatalogInfo":
			return catalogInfo(catalogs.get(num(q, "catalogId")));
		}
		return null;
	}

	/** Handles the multipart uploads under Servlet/upload/; false is answered with an error status. */
	synchronized boolean upload(String servlet, Map<String, String> fields, byte[] file) {
		String name = fields.getOrDefault("username", "");
		if (servlet.equals("MobileRegisterServlet")) {
			String email = fields.getOrDefault("email", "");
			if (!registrable(name, email).equals("true") || fields.getOrDefault("password", "").isEmpty())
				return false;
			addUser(name, fields.get("password"), email, fields.getOrDefault("gender", "1")).avatar = file;
			return true;
		}
		if (servlet.equals("MobileUpdateUserAvatarServlet")) {
			if (!users.containsKey(name) || file == null)
				return false;
			users.get(name).avatar = file;
			return true;
		}
		if (servlet.equals("ManageExceptionServlet")) {
			reports.add("exception report: " + fields.get("title") + " "
					+ (file == null ? "" : new String(file, StandardCharsets.UTF_8)));
			return true;
		}
		return false;
	}

	/** The app package the version record names: a zip holding its version and details, or null for another path. */
	synchronized byte[] apk(String path) throws IOException {
		if (!path.equals(app[3]))
			return null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		entry(zip, "version.txt", (app[1] + "\n" + app[2]).getBytes(StandardCharsets.UTF_8));
		zip.close();
		return bytes.toByteArray();
	}

	/** The uploaded avatar of the user an avatar path names ("upload/avatar/<name>[_s].jpg"), or null. */
	synchronized byte[] avatarImage(String path) {
		String name = path.substring(path.lastIndexOf('/') + 1).replaceAll("(_s)?\\.[^.]*$", "");
		User u = users.get(name);
		return u == null ? null : u.avatar;
	}

	// ----- places, guides and points of interest

	List<Place> children(String kind, int parent) {
		List<Place> found = new ArrayList<>();
		for (Place p : places.values())
			if (p.kind.equals(kind) && (parent == -1 || p.parent == parent))
				found.add(p);
		return found;
	}

	String placeList(List<Place> found, Map<String, String> q) {
		List<Object> rows = new ArrayList<>();
		for (Place p : page(found, q))
			rows.add(obj("id", p.id, "name", enc("zh".equals(q.get("lang")) ? p.zh : p.en, 4),
					"pic", "/pic/place/" + p.id + ".jpg", "type", p.kind));
		return json(obj("count", found.size(), "list", rows));
	}

	String travelsOf(int area) {
		List<Object> rows = new ArrayList<>();
		Place place = places.get(area);
		if (place != null && place.kind.equals("city")) {
			int count = 0;
			for (Poi p : pois.values())
				count += p.city == area ? 1 : 0;
			rows.add(obj("count", "" + count, "isList", "1", "type_name", enc("Places", 2), "travel_id", "",
					"travel_guide_type", 11));
		} else if (place != null && place.kind.equals("country"))
			rows.add(obj("count", "" + children("city", area).size(), "isList", "1", "type_name", enc("Cities", 2),
					"travel_id", "", "travel_guide_type", 1));
		for (Guide t : travels.values())
			if (t.area == area)
				rows.add(obj("count", "" + t.parts.size(), "isList", "0", "type_name", enc(t.name, 2),
						"travel_id", "" + t.id, "travel_guide_type", t.type));
		return json(rows);
	}

	String travel(Guide t) {
		if (t == null)
			return "false";
		List<Object> members = new ArrayList<>();
		for (String[] part : t.parts) {
			List<Object> poiList = new ArrayList<>();
			List<Object> photos = new ArrayList<>();
			for (Poi p : poisOf(part[2])) {
				poiList.add(obj("lo", p.lon, "la", p.lat, "name", enc(p.en, 2), "poi_uuid", p.uuid,
						"interest_type", "" + p.type, "pic", pic(p)));
				photos.add(obj("photo_desc", enc(p.en, 2), "photo_path", enc(pic(p), 2)));
			}
			members.add(obj("travel_member_title", enc(part[0], 2), "travel_member_desc", enc(part[1], 2),
					"poiList", poiList, "photoList", photos));
		}
		return json(obj("guideEnt", obj("travel_title", enc(t.name, 2), "travel_pic", "/pic/travel/" + t.id + ".jpg",
				"travel_desc", enc(t.desc, 2)), "member_list", members));
	}

	String poiList(List<Poi> found, Map<String, String> q) {
		List<Object> rows = new ArrayList<>();
		for (Poi p : page(found, q))
			rows.add(obj("id", p.id, "name", enc(p.en, 2), "name_zh", enc(p.zh, 2), "type", "" + p.type,
					"uuid", p.uuid, "small_tag", enc(p.tagEn, 2), "small_tag_zh", enc(p.tagZh, 2), "pic", pic(p)));
		return json(obj("poi_count", found.size(), "poi_list", rows));
	}

	String search(Map<String, String> q) {
		String key = text(q, "searchParam").toLowerCase(Locale.ROOT);
		int country = num(q, "countryId");
		if ("poi".equals(q.get("searchType"))) {
			List<Poi> found = new ArrayList<>();
			for (Poi p : pois.values())
				if ((country == 0 || places.get(p.city).parent == country) && matches(key, p.en, p.zh, p.tagEn, p.tagZh))
					found.add(p);
			return poiList(found, q);
		}
		List<Place> found = new ArrayList<>();
		for (Place c : children("city", -1))
			if ((country == 0 || c.parent == country) && matches(key, c.en, c.zh))
				found.add(c);
		return placeList(found, q);
	}

	String nearby(Map<String, String> q) {
		double la = dbl(q.get("la")), lo = dbl(q.get("lo")), distance = dbl(q.get("distance"));
		List<Object> rows = new ArrayList<>();
		for (Poi p : pois.values()) {
			String kind = p.type == 6 ? "hotel" : p.type == 3 ? "restaurant" : "poi";
			if ("true".equals(q.get(kind)) && km(la, lo, p.lat, p.lon) <= distance)
				rows.add(obj("poi_uuid", p.uuid, "la", p.lat, "lo", p.lon, "name_zh", p.zh, "name_en", p.en,
						"interest_type", p.type));
		}
		return json(obj("poi_list", rows));
	}

	String poiInfo(Poi p, int max) {
		if (p == null)
			return "false";
		Place city = places.get(p.city), country = places.get(city.parent);
		Set<String> goers = new LinkedHashSet<>();
		for (Plan plan : plans.values())
			for (Member m : plan.members)
				if (m.poi == p)
					goers.add(plan.owner);
		List<Object> goWith = new ArrayList<>();
		for (String name : goers)
			if (goWith.size() < max)
				goWith.add(obj("userName", name, "avatar", avatar(users.get(name)), "gender", gender(users.get(name))));
		int praised = 0;
		for (String praise : praises)
			praised += praise.endsWith("\n" + p.uuid) ? 1 : 0;
		return json(obj("lo", p.lon, "la", p.lat, "interest_type", "" + p.type, "need_time", "", "is_ticket", "",
				"website", "", "pic", pic(p), "tips", "", "phone", "", "address", enc(city.en + ", " + country.en, 2),
				"recommend_count", "" + praised, "user_count", "" + goers.size(),
				"cuisines", p.type == 3 ? enc(p.tagZh, 2) : "", "desc_zh", enc(p.descZh, 2), "desc_en", enc(p.descEn, 2),
				"traffic_zh", "", "traffic_en", "", "interest_name_zh", enc(p.zh, 2), "interest_name_en", enc(p.en, 4),
				"small_tag_zh", enc(p.tagZh, 2), "small_tag_en", enc(p.tagEn, 2), "city_name_zh", enc(city.zh, 2),
				"city_name_en", enc(city.en, 2), "wiki_url_zh", "/wiki/" + p.uuid + ".html",
				"wiki_url_en", "/wiki/" + p.uuid + ".html", "go_with", goWith));
	}

	/** A small page about a point of interest, for its wiki link. */
	synchronized String wiki(String uuid) {
		Poi p = pois.get(uuid);
		return p == null ? null : "<html><body><h1>" + esc(p.en + " " + p.zh) + "</h1><p>" + esc(p.descEn) + "</p><p>"
				+ esc(p.descZh) + "</p></body></html>";
	}

	String commentList(Map<String, String> q) {
		List<Comment> found = new ArrayList<>();
		for (Comment c : comments)
			if (c.poi.equals(q.get("poi_uuid")))
				found.add(0, c);
		List<Object> rows = new ArrayList<>();
		for (Comment c : page(found, q))
			rows.add(obj("username", c.user, "operation_time", c.time, "poi_uuid", c.poi, "comment", enc(c.text, 2),
					"user_avatar", avatar(users.get(c.user))));
		return json(obj("comment_count", found.size(), "comment_list", rows));
	}

	// ----- plans

	Plan addPlan(String owner, String name, String departure) {
		Plan p = new Plan();
		p.id = nextId++;
		p.owner = owner;
		p.name = name;
		p.departure = departure == null ? "" : departure;
		p.created = now();
		plans.put(p.id, p);
		return p;
	}

	Member addMember(Plan plan, Poi poi, String day, String hour) {
		Member m = new Member();
		m.id = nextId++;
		m.poi = poi;
		m.day = day;
		m.hour = hour;
		plan.members.add(m);
		return m;
	}

	Plan planNamed(String owner, String name) {
		for (Plan p : plans.values())
			if (p.owner.equals(owner) && p.name.equals(name))
				return p;
		return null;
	}

	Member member(int id) {
		for (Plan p : plans.values())
			for (Member m : p.members)
				if (m.id == id)
					return m;
		return null;
	}

	Plan planOf(Member member) {
		for (Plan p : plans.values())
			if (p.members.contains(member))
				return p;
		return null;
	}

	String[] item(String id, boolean remove) {
		for (Plan p : plans.values())
			for (Member m : p.members)
				for (Iterator<String[]> it = m.items.iterator(); it.hasNext();) {
					String[] item = it.next();
					if (item[0].equals(id)) {
						if (remove)
							it.remove();
						return item;
					}
				}
		return null;
	}

	String planPic(Plan p) {
		return p.members.isEmpty() ? "" : pic(p.members.get(0).poi);
	}

	Object memberJson(Member m) {
		Poi p = m.poi;
		Place city = places.get(p.city), country = places.get(city.parent);
		String[] cur = country.currency;
		List<Object> items = new ArrayList<>();
		for (String[] item : m.items)
			items.add(obj("item_id", item[0], "type_id", Integer.parseInt(item[1]), "price_loco", item[2]));
		return obj("id", p.id, "name", enc(p.en, 2), "name_zh", enc(p.zh, 2), "type", "" + p.type, "uuid", p.uuid,
				"small_tag", enc(p.tagEn, 2), "small_tag_zh", enc(p.tagZh, 2), "cuisines", p.type == 3 ? enc(p.tagZh, 2) : "",
				"pic", pic(p), "la", p.lat, "lo", p.lon, "local_currency_id", cur[0], "local_name_zh", enc(cur[2], 2),
				"local_name_en", enc(cur[1], 2), "us_name_zh", enc("美元", 2), "us_name_en", enc("Dollar", 2),
				"local_rmb_against", cur[3], "us_rmb_against", cur[4], "local_standard_symbol", cur[5],
				"day", m.day, "hour", m.hour, "node", enc(m.node, 2), "member_id", "" + m.id,
				"city_name", enc(city.en, 2), "city_name_zh", enc(city.zh, 2), "country_name", enc(country.en, 2),
				"country_name_zh", enc(country.zh, 2), "item_ents", items);
	}

	Object summary(Plan p) {
		double total = 0;
		int maxDay = 0;
		for (Member m : p.members) {
			double rate = Double.parseDouble(places.get(places.get(m.poi.city).parent).currency[3]);
			for (String[] item : m.items)
				total += Double.parseDouble(item[2]) / rate;
			if (isInt(m.day))
				maxDay = Math.max(maxDay, Integer.parseInt(m.day));
		}
		User u = users.get(p.owner);
		return obj("create_time", p.created, "list_id", "" + p.id, "list_name", enc(p.name, 2), "pic", planPic(p),
				"poi_count", "" + p.members.size(), "user_avatar", "/" + avatar(u), "totalcost", "" + total,
				"username", enc(p.owner, 2), "plan_departure_time", p.departure, "gender", gender(u), "max_day", "" + maxDay);
	}

	// ----- users

	User addUser(String name, String password, String email, String gender) {
		User u = new User();
		u.id = users.size() + 1;
		u.name = name;
		u.password = password;
		u.email = email;
		u.info.put("GENDER", gender);
		users.put(name, u);
		// Every account starts with the default plan that the app shows first and never deletes.
		addPlan(name, "Places I like", "");
		return u;
	}

	/** "special" for a taken or unusable user name, "false" for a taken or unusable e-mail, else "true". */
	String registrable(String name, String email) {
		if (users.containsKey(name) || !name.matches("[A-Za-z0-9]+"))
			return "special";
		for (User u : users.values())
			if (u.email.equalsIgnoreCase(email))
				return "false";
		return email.contains("@") ? "true" : "false";
	}

	String avatar(User u) {
		if (u != null && u.avatar != null)
			return "upload/avatar/" + u.name + ".jpg";
		return "2".equals(gender(u)) ? "upload/avatar/whale_female.png" : "upload/avatar/whale.png";
	}

	String gender(User u) {
		return u == null ? "1" : u.info.getOrDefault("GENDER", "1");
	}

	String profile(User u) {
		String[] birth = (u.info.getOrDefault("BIRTHDAY", "") + "--").split("-", -1);
		return "<user>" + x("Gender", "2".equals(gender(u)) ? "女" : "男") + x("UserName", u.name) + x("UserId", u.id) + x("Avatar", avatar(u))
				+ x("City", "") + x("Province", "") + x("Bio", u.info.getOrDefault("BIO", ""))
				+ x("Interest", u.info.getOrDefault("INTEREST", "")) + x("Address", u.info.getOrDefault("ADDRESS", ""))
				+ x("Star", u.info.getOrDefault("CONSTELLATION", "")) + x("BloodType", u.info.getOrDefault("BLOODTYPE", ""))
				+ x("BirthYear", birth[0]) + x("BirthMonth", birth[1]) + x("BirthDay", birth[2]) + "</user>";
	}

	// ----- downloadable guides

	String catalogList(Map<String, String> q) {
		String key = text(q, "params").toLowerCase(Locale.ROOT);
		StringBuilder xml = new StringBuilder("<Catalogs>");
		int count = 0;
		for (Guide c : catalogs.values()) {
			Place area = places.get(c.area), country = places.get(area.parent);
			if (c.id <= num(q, "startNO") || count >= num(q, "selectCount") || (num(q, "isRecommend") == 1 && !c.recommend)
					|| !matches(key, c.name, c.desc, area.en, area.zh, country.en, country.zh))
				continue;
			count++;
			xml.append("<Catalog>").append(x("CatalogId", c.id)).append(x("CatalogName", enc(c.name, 2)))
					.append(x("CatalogDesc", enc(c.desc, 2))).append(x("CatalogCovrpic", "/pic/catalog/" + c.id + ".jpg"))
					.append(x("FileName", c.file + ".zip")).append(x("FilePath", zipPath(c))).append(x("OperationTime", DATE))
					.append(x("FileSize", size(c))).append(x("CatalogPrice", c.price)).append(x("IsFree", c.isFree))
					.append(x("IsPurchase", "0")).append(x("PurchaseRecordsId", "")).append("</Catalog>");
		}
		return xml.append("</Catalogs>").toString();
	}

	String catalogInfo(Guide c) {
		if (c == null)
			return "false";
		StringBuilder xml = new StringBuilder("<Catalog>");
		xml.append(x("CatalogId", c.id)).append(x("CatalogName", enc(c.name, 2))).append(x("CatalogDesc", enc(c.desc, 2)))
				.append(x("CatalogCovrpic", "/pic/catalog/" + c.id + ".jpg")).append(x("CatalogOperationTime", DATE))
				.append(x("CatalogFileSize", size(c))).append(x("CatalogFilePath", zipPath(c))).append(x("PurchaseTimes", "0"))
				.append(x("CatalogVisiedTimes", "0")).append(x("CatalogDownloadTimes", "0"))
				.append(x("CatalogRecommendCount", c.recommend ? "1" : "0")).append(x("LastOperationTime", DATE))
				.append(x("LastUserId", "0")).append(x("CatalogPrice", c.price)).append(x("IsFree", c.isFree))
				.append(x("IsPurchase", "0")).append("<InterestPointLists>");
		for (String[] list : c.parts)
			xml.append("<InterestPointList>").append(x("TripInterestPointListId", list[0]))
					.append(x("PointListName", enc(list[1], 2))).append(x("PointListDesc", enc(list[2], 2)))
					.append(x("StaticMapPic", enc("/pic/map/" + list[0] + ".png", 2)))
					.append(x("PicPath", "/pic/list/" + list[0] + ".jpg")).append(x("FilePath", c.file + "/" + list[0] + ".xml"))
					.append(x("FileSize", poisOf(list[3]).size())).append("</InterestPointList>");
		return xml.append("</InterestPointLists></Catalog>").toString();
	}

	String zipPath(Guide c) {
		return "/upload/zip/" + c.file + ".zip";
	}

	String size(Guide c) {
		return String.format(Locale.US, "%.3fMB", guideZip(c).length / 1048576.0);
	}

	/** The guide zip named by a path ("/upload/zip/<file>.zip"), or null; a paid guide is never handed out. */
	synchronized byte[] guideZip(String path) {
		String file = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.zip$", "");
		for (Guide c : catalogs.values())
			if (c.file.equals(file) && isFree(c))
				return guideZip(c);
		return null;
	}

	boolean isFree(Guide c) {
		return c.isFree.equals("0") || Double.parseDouble(c.price) == 0;
	}

	/**
	 * The layout the app's importer reads: <file>/<file>.xml for the catalog, one XML a point list, and the photos,
	 * all under one folder. Entries carry a fixed time, so every request gets the same bytes (downloads resume by range).
	 */
	byte[] guideZip(Guide c) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			String dir = c.file + "/";
			// The folder's own entry comes first, as zip tools write it.
			entry(zip, dir, new byte[0]);
			entry(zip, dir + c.file + ".xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root><Catalog>" + x("CatalogId", c.id)
					+ x("Level", 1) + x("CatalogName", c.name) + x("CatalogDesc", c.desc)
					+ x("CatalogCovrpic", "/pic/catalog/" + c.id + ".jpg") + x("OperationTiem", DATE) + x("FileName", c.file)
					+ "</Catalog></root>").getBytes(StandardCharsets.UTF_8));
			Set<Poi> photographed = new LinkedHashSet<>();
			for (String[] list : c.parts) {
				StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><interestPoints>");
				List<Poi> points = poisOf(list[3]);
				xml.append(x("interestPointsId", list[0])).append(x("interestPointsName", list[1]))
						.append(x("interestPointsDesc", list[2])).append(x("interestPointsPic", "/pic/list/" + list[0] + ".jpg"))
						.append(x("interestPointsCreatorId", 1)).append(x("interestPointsCreatorName", "trip"))
						.append(x("interestPointsCount", points.size())).append(x("interestPointsCreateTime", enc(DATE, 2)))
						.append("<points>");
				for (Poi p : points) {
					Place city = places.get(p.city);
					xml.append("<point>").append(x("interestId", p.id)).append(x("interestName", p.en))
							.append(x("interestType", p.type)).append(x("interestTypeName",
									TYPE_NAMES[p.type >= 0 && p.type < TYPE_NAMES.length ? p.type : 0]))
							.append(x("interestDesc", p.descEn));
					for (String empty : new String[] { "bestDate", "needTime", "traffic", "food", "shop", "phone", "email" })
						xml.append(x(empty, ""));
					xml.append(x("address", city.en)).append(x("website", "")).append(x("openTime", ""))
							.append(x("isTicket", 0)).append(x("ticketPrice", "")).append(x("cityId", city.id))
							.append(x("cityName", city.en)).append(x("pointActivies", "")).append(x("tips", ""))
							.append(x("lo", p.lon)).append(x("la", p.lat)).append(x("altitude", 0)).append(x("uploadUserId", 1))
							.append(x("uploadUserName", "trip")).append(x("pic", pic(p))).append(x("operationTime", enc(DATE, 2)))
							.append(x("language", "en")).append(x("SmallTag", p.tagEn)).append(x("POIUUID", p.uuid))
							.append("<photos><photo>").append(x("photoTitle", p.en)).append(x("photoDesc", p.descEn))
							.append(x("photoFilename", p.uuid + ".png")).append(x("photoUploadUserId", 1))
							.append(x("photoUploadUserName", "trip")).append(x("photoUploadTime", enc(DATE, 2)))
							.append("</photo></photos></point>");
					photographed.add(p);
				}
				entry(zip, dir + list[0] + ".xml", xml.append("</points></interestPoints>").toString().getBytes(StandardCharsets.UTF_8));
			}
			for (Poi p : photographed)
				entry(zip, dir + p.uuid + ".png", TripServer.png(64, 64, TripServer.colour(p.uuid)));
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
		ZipEntry e = new ZipEntry(name);
		e.setTime(1398902400000L);
		zip.putNextEntry(e);
		zip.write(data);
		zip.closeEntry();
	}

	// ----- geocoders

	/** Places, then points of interest, whose name holds the query. */
	synchronized List<String[]> geocode(String query, boolean zh) {
		String key = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
		List<String[]> found = new ArrayList<>();
		if (key.isEmpty())
			return found;
		for (Place p : places.values())
			if (matches(key, p.en, p.zh))
				found.add(new String[] { displayName(p, null, zh), "" + p.lat, "" + p.lon, p.kind });
		for (Poi p : pois.values())
			if (matches(key, p.en, p.zh))
				found.add(new String[] { displayName(places.get(p.city), p, zh), "" + p.lat, "" + p.lon, "poi" });
		return found;
	}

	String displayName(Place p, Poi poi, boolean zh) {
		StringBuilder name = new StringBuilder(poi == null ? "" : (zh ? poi.zh : poi.en) + ", ");
		for (; p != null; p = p.kind.equals("country") ? null : places.get(p.parent))
			name.append(zh ? p.zh : p.en).append(p.kind.equals("city") ? ", " : "");
		return name.toString();
	}

	// ----- helpers

	List<Poi> poisOf(String uuids) {
		List<Poi> found = new ArrayList<>();
		for (String uuid : uuids.split(","))
			if (pois.containsKey(uuid))
				found.add(pois.get(uuid));
		return found;
	}

	static String pic(Poi p) {
		return "/pic/poi/" + p.uuid + ".jpg";
	}

	static <T> List<T> page(List<T> all, Map<String, String> q) {
		int count = num(q, "count");
		if (count <= 0)
			return all;
		int from = Math.max(num(q, "page") - 1, 0) * count;
		return all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()));
	}

	static boolean matches(String key, String... names) {
		for (String name : names)
			if (name.toLowerCase(Locale.ROOT).contains(key))
				return true;
		return false;
	}

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** A parameter the app sends URL-encoded twice, decoded once more (the first decode is the query's own). */
	static String text(Map<String, String> q, String name) {
		String v = q.get(name);
		return v == null || v.equals("null") ? "" : decode(v);
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	static int num(Map<String, String> q, String name) {
		return isInt(q.get(name)) ? Integer.parseInt(q.get(name)) : 0;
	}

	static double dbl(String s) {
		return isNumber(s) ? Double.parseDouble(s) : 0;
	}

	static boolean isInt(String s) {
		return s != null && s.matches("-?[0-9]{1,9}");
	}

	static boolean isNumber(String s) {
		return s != null && s.matches("-?[0-9]+(\\.[0-9]+)?");
	}

	static boolean blank(String s) {
		return s == null || s.isEmpty() || s.equals("null");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** URL-encoded n times, as the app's parsers decode the field. */
	static String enc(String s, int n) {
		for (int i = 0; i < n; i++)
			s = URLEncoder.encode(s, StandardCharsets.UTF_8);
		return s;
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** JSON text with every non-ASCII character escaped, so the reply reads the same in any charset. */
	static String json(Object v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
				b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (v instanceof List) {
			for (Object o : (List<?>) v)
				b.append(b.length() == 0 ? "[" : ",").append(json(o));
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		if (v instanceof Number)
			return v.toString();
		b.append('"');
		for (char c : String.valueOf(v).toCharArray())
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		return b.append('"').toString();
	}

	static String x(String tag, Object value) {
		return "<" + tag + ">" + esc(String.valueOf(value)) + "</" + tag + ">";
	}

	/** XML text with markup and every non-ASCII character as a character reference. */
	static String esc(String s) {
		StringBuilder b = new StringBuilder();
		s.codePoints().forEach(c -> {
			if (c == '&' || c == '<' || c == '>' || c == '"' || c > 0x7e)
				b.append("&#").append(c).append(';');
			else
				b.append((char) c);
		});
		return b.toString();
	}
}
