/*
 * Shared state of one session: the Calendar client, the date formats every view uses, the event
 * colours from the colors call, the calendar list with the ticked calendars, and the downloaded
 * events that the main window's table shows.
 */
package mellanor;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.ColorDefinition;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class CalendarConfig {
    static Calendar service;
    // The clock of the user's locale: its short time pattern shows AM/PM or not.
    static boolean use24Hour = !((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern().contains("a");
    // Pattern of the form's date pickers; a date alone is 10 characters, as DateStringComparator
    // expects, and a date with its time is longer.
    static String dateFormat = "yyyy-MM-dd";
    static SimpleDateFormat shortDateFormat = new SimpleDateFormat(dateFormat);
    // The time part is what the form's time combos list: "14:30" or "2:30 PM".
    static SimpleDateFormat longDateFormat = new SimpleDateFormat(dateFormat + (use24Hour ? " HH:mm" : " h:mm a"), Locale.US);
    // colour id -> hex value
    static HashMap colorMap = new LinkedHashMap();
    // colour name (its hex value, as the colour combos show it) -> id
    static HashMap colorIds = new LinkedHashMap();
    // colour id -> name
    static HashMap colorNames = new LinkedHashMap();
    private static final ArrayList<CalendarEntry> entries = new ArrayList<>();
    private static final ArrayList<Integer> selected = new ArrayList<>();
    private static final EventList<CalendarEvent> events = new BasicEventList<>();
    // calendar id + event id -> the downloaded event
    private static final HashMap<String, CalendarEvent> eventIndex = new HashMap<>();

    private CalendarConfig() { }

    static ArrayList<CalendarEntry> entries() { return entries; }

    // Indices into entries() of the calendars ticked in the calendars view.
    static ArrayList<Integer> selectedCalendarIndices() { return selected; }

    static EventList<CalendarEvent> calendarEvents() { return events; }

    static void indexEvent(CalendarEvent event) { eventIndex.put(event.calendarId + "/" + event.googleEvent.getId(), event); }

    static CalendarEvent indexedEvent(String calendarId, String eventId) { return eventIndex.get(calendarId + "/" + eventId); }

    static void clearEvents() {
        events.clear();
        eventIndex.clear();
    }

    /**
     * Reads the user's calendar list, page by page, and the event colours.
     */
    static void load() throws IOException {
        entries.clear();
        selected.clear();
        String pageToken = null;
        do {
            CalendarList list = service.calendarList().list().setPageToken(pageToken).execute();
            if (list.getItems() != null)
                for (CalendarListEntry entry : list.getItems())
                    entries.add(new CalendarEntry(entry));
            pageToken = list.getNextPageToken();
        } while (pageToken != null);
        colorMap.clear();
        colorIds.clear();
        colorNames.clear();
        Map<String, ColorDefinition> colors = service.colors().get().execute().getEvent();
        if (colors != null)
            colors.forEach((id, color) -> {
                colorMap.put(id, color.getBackground());
                colorIds.put(color.getBackground(), id);
                colorNames.put(id, color.getBackground());
            });
    }
}
