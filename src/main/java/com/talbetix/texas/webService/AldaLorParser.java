/*
 * Each public method turns one answer string into a list, using the response helper to unwrap it
 * and the text helper for fields. Most methods catch any failure, print it and return the rows
 * built so far, so a bad element in the middle gives a partial list. The two board parsers clear
 * the list instead, so they return all rows or none. The parser keeps no state, so callers can
 * create a new instance for each call. getLocalNotificationParse also schedules alarms as it
 * parses.
 */
package com.talbetix.texas.webService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talbetix.texas.activity.AlarmReceiver;

import com.talbetix.texas.objModel.Calendar_Bean;
import com.talbetix.texas.objModel.Contact_John_Bean;
import com.talbetix.texas.objModel.Ditician_Bean;
import com.talbetix.texas.objModel.Graph_Bean;
import com.talbetix.texas.objModel.LeaderBoardTodayBean;
import com.talbetix.texas.objModel.LocalEventBean;
import com.talbetix.texas.objModel.Map_Bean;
import com.talbetix.texas.objModel.MyJourney_bean;
import com.talbetix.texas.objModel.Surgeons_Bean;
import com.talbetix.texas.objModel.UserBoardTodayBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Parses the clinic web service's JSON answers, each of the form {"response": {...}}.
 */
public class AldaLorParser implements ParseInterface {

	@Override
	public ArrayList<MyJourney_bean> getMyjourneyModelParse(String response) {
		// Each myJourney row becomes one bean; any missing field becomes "" through text().
		ArrayList<MyJourney_bean> list = new ArrayList<MyJourney_bean>();
		try {
			// response() throws when the answer is not JSON or has no "response" object, and
			// getJSONArray throws when "myJourney" is missing; both end in an empty list.
			JSONArray rows = response(response).getJSONArray("myJourney");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				MyJourney_bean bean = new MyJourney_bean();
				bean.setName(text(row, "first_name"));
				bean.setLast_name(text(row, "last_name"));
				bean.setEmail(text(row, "email"));
				bean.setPhone_no(text(row, "phone_no"));
				bean.setStartWeight(text(row, "start_weight"));
				bean.setEndWeight(text(row, "target_weight"));
				bean.setSurgery_date(text(row, "surgery_date"));
				bean.setSurgery_type(text(row, "surgery_type"));
				bean.setPatient_type(text(row, "patient_type"));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<Ditician_Bean> getDiticianModelParse(String result) {
		ArrayList<Ditician_Bean> list = new ArrayList<Ditician_Bean>();
		try {
			// Dietitians and counselors share getDiticianBean; the two methods differ only in the
			// array key they read.
			JSONArray rows = response(result).getJSONArray("ditician");
			for (int i = 0; i < rows.length(); i++) {
				list.add(getDiticianBean(rows.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String result) {
		ArrayList<Ditician_Bean> list = new ArrayList<Ditician_Bean>();
		try {
			JSONArray rows = response(result).getJSONArray("socialWorker");
			for (int i = 0; i < rows.length(); i++) {
				list.add(getDiticianBean(rows.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** One dietitian or counselor row of ditician and socialWorker. */
	private Ditician_Bean getDiticianBean(JSONObject row) {
		// Every field goes through text(), so this mapper never throws on a missing key. Only the
		// caller's getJSONObject(i) can fail, when an element is not an object.
		Ditician_Bean bean = new Ditician_Bean();
		bean.setImage(text(row, "image"));
		bean.setFirst_name(text(row, "first_name"));
		bean.setLast_name(text(row, "last_name"));
		bean.setTitle(text(row, "title"));
		bean.setBusiness(text(row, "business"));
		bean.setPhone_no(text(row, "phone_no"));
		bean.setAddress(text(row, "address"));
		bean.setEmail(text(row, "email"));
		bean.setAbout(text(row, "about"));
		bean.setCity(text(row, "city"));
		bean.setPin(text(row, "pin"));
		return bean;
	}

	@Override
	public ArrayList<Contact_John_Bean> getContactJohnModelParse(String response) {
		ArrayList<Contact_John_Bean> list = new ArrayList<Contact_John_Bean>();
		try {
			// Both "name" and the first and last name are kept, so the screen can use either.
			JSONArray rows = response(response).getJSONArray("contact_john");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Contact_John_Bean bean = new Contact_John_Bean();
				bean.setName(text(row, "name"));
				bean.setFirst_name(text(row, "first_name"));
				bean.setLast_name(text(row, "last_name"));
				bean.setTitle(text(row, "title"));
				bean.setBusiness(text(row, "business"));
				bean.setPhone_no(text(row, "phone_no"));
				bean.setAddress(text(row, "address"));
				bean.setCity(text(row, "city"));
				bean.setPin(text(row, "pin"));
				bean.setEmail(text(row, "email"));
				bean.setAbout(text(row, "about"));
				bean.setImage(text(row, "image"));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<Calendar_Bean> getCalendarModelParse(String response) {
		ArrayList<Calendar_Bean> list = new ArrayList<Calendar_Bean>();
		try {
			// date and time stay as separate strings, unparsed.
			JSONArray rows = response(response).getJSONArray("calendar");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Calendar_Bean bean = new Calendar_Bean();
				bean.setTitle(text(row, "title"));
				bean.setDate(text(row, "date"));
				bean.setTime(text(row, "time"));
				bean.setLocation(text(row, "location"));
				bean.setDescription(text(row, "description"));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getReceipsModelParse(String response) {
		// Recipes, pre-op diet and discharge papers share one row shape and differ only in the
		// array key.
		return getNameContentPictureRows(response, "recipes");
	}

	/**
	 * Rows of response.<key>: [0] name, [1] HTML content, [2] picture file name.
	 */
	private ArrayList<String[]> getNameContentPictureRows(String response, String key) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		try {
			// A missing or non-array key throws here and yields an empty list.
			JSONArray rows = response(response).getJSONArray(key);
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				// Example: {"name":"Soup","content":"<p>Mix</p>"} with no picture gives ["Soup",
				// "<p>Mix</p>", ""].
				list.add(new String[] { text(row, "name"), text(row, "content"), text(row, "picture") });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getBariatricModelParse(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// Each surgeon: [0] first name, [1] last name, [2] picture file, [3] clinic, [4] title.
		try {
			JSONArray rows = response(response).getJSONArray("bariatric");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				// clinic_name sits at index 3 and title at index 4, so readers must use these
				// positions.
				list.add(new String[] { text(row, "first_name"), text(row, "last_name"),
						text(row, "image"), text(row, "clinic_name"), text(row, "title") });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getPreOpDietModelParse(String response) {
		return getNameContentPictureRows(response, "preOpDiet");
	}

	@Override
	public ArrayList<String[]> getWeighMeModelParse(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// One row: [0] the service's message, "success" or "failed".
		try {
			// An answer with no "message" still gives one row, [""]. Only an answer that cannot be
			// parsed gives an empty list.
			list.add(new String[] { text(response(response), "message") });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getAppointmentModelParse(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// One row: [0] the service's message, [1] its status ("1" sent, "0" refused).
		try {
			JSONObject row = response(response);
			// status is kept as text, so callers compare it with "1", not with a number.
			list.add(new String[] { text(row, "message"), text(row, "status") });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getDischargePaperModelParse(String response) {
		return getNameContentPictureRows(response, "discharge");
	}

	@Override
	public ArrayList<Map_Bean> getMapModelParse(String response) {
		ArrayList<Map_Bean> list = new ArrayList<Map_Bean>();
		try {
			// Latitude and longitude stay strings; turning them into numbers for a map is left to
			// the caller.
			JSONArray rows = response(response).getJSONArray("map");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Map_Bean bean = new Map_Bean();
				bean.setTitle(text(row, "title"));
				bean.setAddress(text(row, "address"));
				bean.setLatitude(text(row, "latitude"));
				bean.setLongitude(text(row, "longitude"));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<Surgeons_Bean> getSurgeonsModelParse(String result) {
		ArrayList<Surgeons_Bean> list = new ArrayList<Surgeons_Bean>();
		try {
			JSONArray rows = response(result).getJSONArray("surgeons");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				Surgeons_Bean bean = new Surgeons_Bean();
				// Every bean carries the count of the whole answer; the screen reads it from bean 0.
				bean.setLength(rows.length());
				bean.setName(text(row, "name"));
				bean.setTitle(text(row, "title"));
				bean.setBusiness(text(row, "business"));
				bean.setImage(text(row, "image"));
				bean.setAbout(text(row, "about"));
				list.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<Surgeons_Bean> getSurgeonsModelParseSurgeons(String result) {
		// Reads the same "surgeons" array as getSurgeonsModelParse and returns the same result.
		return getSurgeonsModelParse(result);
	}

	@Override
	public ArrayList<String[]> getMainMenuModelParse(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// One row: the ids of the menu items that the clinic offers.
		try {
			// If "menu_ids" is missing, no row is added and the list is empty.
			JSONArray ids = response(response).getJSONArray("menu_ids");
			// The single row is as long as the id array. An empty "menu_ids" gives one row of
			// length zero, not an empty list.
			String[] row = new String[ids.length()];
			for (int i = 0; i < ids.length(); i++) {
				row[i] = ids.getString(i);
			}
			list.add(row);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String response) {
		ArrayList<UserBoardTodayBean> list = new ArrayList<UserBoardTodayBean>();
		try {
			// Unlike text(), getString throws when a key is missing. One incomplete row therefore
			// reaches the catch, which clears rows that were already added.
			JSONArray jsonArray = response(response).getJSONArray("FitbitStep");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject row = jsonArray.getJSONObject(i);
				UserBoardTodayBean bean = new UserBoardTodayBean();
				bean.setUsername(row.getString("username"));
				bean.setImprove(row.getString("improve"));
				bean.setStep(row.getString("step"));
				bean.setStepgoal(row.getString("stepgoal"));
				bean.setUserimage(row.getString("userimage"));
				bean.setLast_sync(row.getString("last_sync"));
				bean.setCalories(row.getString("calories"));
				bean.setCaloriesgoal(row.getString("caloriesgoal"));
				bean.setWeight(row.getString("weight"));
				list.add(bean);
			}
		} catch (Exception e) {
			// Nothing cached yet, or not a board: no rows.
			list.clear();
		}
		// The result holds either every FitbitStep row or none.
		return list;
	}

	@Override
	public ArrayList<LeaderBoardTodayBean> getLeaderBoardToday(String response) {
		ArrayList<LeaderBoardTodayBean> list = new ArrayList<LeaderBoardTodayBean>();
		try {
			// Same all-or-nothing rule as getUserBoardToday, but each row needs image and user_id
			// instead of the goal fields.
			JSONArray jsonArray = response(response).getJSONArray("FitbitStep");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject row = jsonArray.getJSONObject(i);
				LeaderBoardTodayBean bean = new LeaderBoardTodayBean();
				bean.setUsername(row.getString("username"));
				bean.setImprove(row.getString("improve"));
				bean.setStep(row.getString("step"));
				bean.setImage(row.getString("image"));
				bean.setUser_id(row.getString("user_id"));
				bean.setLast_sync(row.getString("last_sync"));
				list.add(bean);
			}
		} catch (Exception e) {
			// Nothing cached yet, or not a board: no rows.
			list.clear();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getInvitationModelParse(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// One row: [0] the service's message.
		try {
			// This answer uses "msg", not the "message" key read by getWeighMeModelParse.
			list.add(new String[] { text(response(response), "msg") });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getRegistrationModelParse(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// One row once registered: [0] message, [1] email, [2] user id, [3] first name.
		try {
			JSONObject row = response(response);
			// Adds a row only when user_id is non-empty, so callers can treat an empty list as a
			// failed registration. For example, {"msg":"exists","user_id":""} gives no row.
			if (!text(row, "user_id").equals("")) {
				list.add(new String[] { text(row, "msg"), text(row, "email"), text(row, "user_id"),
						text(row, "first_name") });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getBeforeAfterRes(String result) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// Each row: [0] id, [1] before picture, [2] after picture, [3] story, [4] patient name.
		try {
			// Each beforeAfter element becomes one five-field row, with id first and the patient's
			// name last.
			JSONArray rows = response(result).getJSONArray("beforeAfter");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				list.add(new String[] { text(row, "id"), text(row, "before_image"), text(row, "after_image"),
						text(row, "description"), text(row, "name") });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<Graph_Bean> getGraph(String result) {
		ArrayList<Graph_Bean> list = new ArrayList<Graph_Bean>();
		// weights: arrays of {"Weight": {weight, date}}, oldest first, as ChartPage reads them.
		try {
			// weights is an array of arrays, and each inner element wraps its fields in "Weight".
			// Example: [[{"Weight":{...}}],[{"Weight":{...}},{"Weight":{...}}]] gives three beans
			// in that order.
			JSONArray weights = response(result).getJSONArray("weights");
			for (int i = 0; i < weights.length(); i++) {
				JSONArray rows = weights.getJSONArray(i);
				for (int j = 0; j < rows.length(); j++) {
					// An element without "Weight" throws and stops parsing, keeping the beans
					// built before it.
					JSONObject row = rows.getJSONObject(j).getJSONObject("Weight");
					Graph_Bean bean = new Graph_Bean();
					bean.setWeight(text(row, "weight"));
					bean.setDate(text(row, "date"));
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String result) {
		ArrayList<LocalEventBean> list = new ArrayList<LocalEventBean>();
		try {
			JSONArray events = response(result).getJSONArray("events");
			AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The pattern has no seconds, so each event's date must be yyyy-MM-dd and its time
			// HH:mm.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
			for (int i = 0; i < events.length(); i++) {
				JSONObject event = events.getJSONObject(i);
				LocalEventBean bean = new LocalEventBean(text(event, "title"), text(event, "date"),
						text(event, "time"), text(event, "location"));
				// The bean is added before its time is parsed, so an event whose time fails to
				// parse is still listed. Parsing then stops, and later events are neither listed
				// nor scheduled.
				list.add(bean);
				// The reminder goes off a day before the event starts, if that is still to come.
				Calendar reminder = Calendar.getInstance();
				reminder.setTime(format.parse(bean.getDate() + " " + text(event, "time")));
				// Example: an event at 09:00 on a given day gets a reminder at 09:00 the day
				// before.
				reminder.add(Calendar.DAY_OF_MONTH, -1);
				// Reminders already in the past are skipped, so an event less than a day away gets
				// no alarm.
				if (reminder.getTimeInMillis() > System.currentTimeMillis()) {
					Intent intent = new Intent(context, AlarmReceiver.class);
					intent.putExtra("title", bean.getTitle());
					// The request code is the event's index. Parsing the same list again builds an
					// equal PendingIntent for each index, and AlarmManager.set then replaces the
					// earlier alarm instead of adding a second one.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, intent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
					// RTC_WAKEUP uses wall-clock time and wakes the device when the reminder
					// fires.
					alarmManager.set(AlarmManager.RTC_WAKEUP, reminder.getTimeInMillis(), pendingIntent);
				}
			}
		} catch (Exception e) {
			// This method logs failures through Log.e instead of printing a stack trace.
			Log.e("AldaLorParser", e.toString());
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getEditProfileModelParse(String result) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// One row: [0] the service's message, [1] the user id ("" when the user is unknown).
		try {
			JSONObject row = response(result);
			// An unknown user gives ["msg", ""]; callers check index 1 for "".
			list.add(new String[] { text(row, "msg"), text(row, "user_id") });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public ArrayList<String[]> getaddToJoin(String response) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		// One row, shaped like the support group answer: [0] the group's URL, [1] is_facebook.
		try {
			JSONObject row = response(response);
			// is_facebook stays text; callers compare it as a string.
			list.add(new String[] { text(row, "url"), text(row, "is_facebook") });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** The "response" object of an answer. */
	static JSONObject response(String result) throws Exception {
		// Throws on invalid JSON or a missing "response" object; each caller's catch turns that
		// into an empty or partial list.
		return new JSONObject(result).getJSONObject("response");
	}

	/** The string at key, or "" when it is missing or null. */
	static String text(JSONObject object, String key) {
		// isNull is true both for a missing key and for JSON null, so neither becomes the text
		// "null". optString turns numbers and booleans into their text.
		return object.isNull(key) ? "" : object.optString(key, "");
	}
}
