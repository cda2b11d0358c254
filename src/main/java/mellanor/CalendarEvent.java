/*
 * One downloaded event as a row of the main window's table. event and googleEvent hold the same
 * Google event, as changed in this program; originalEvent is its state on the server, so
 * commitChanges sends only what differs. start, end and displayDate are the display strings the
 * table sorts with DateStringComparator.
 */
package mellanor;

import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.ConferenceData;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

final class CalendarEvent {
    Event event;
    Event googleEvent;
    Event originalEvent;
    String start;
    String end;
    // the start and end date with the time in the form's time format, for timed events
    String startDateTime;
    String endDateTime;
    String displayDate;
    String calendarId;
    String calendarName = "";
    boolean readOnly;
    boolean deleteMarked;
    // a locked copy of an event whose main fields cannot be changed
    boolean lockedForEditing;

    CalendarEvent(String calendarId, Event event, boolean readOnly) {
        this.calendarId = calendarId;
        this.readOnly = readOnly;
        for (CalendarEntry entry : CalendarConfig.entries())
            if (entry.getCalendarId().equals(calendarId))
                calendarName = entry.getName();
        setEvent(event);
    }

    /**
     * Takes the event as the server now holds it.
     */
    void setEvent(Event event) {
        this.event = event;
        googleEvent = event;
        originalEvent = event.clone();
        lockedForEditing = Boolean.TRUE.equals(event.getLocked());
        start = format(event.getStart());
        end = format(event.getEnd());
        startDateTime = start;
        endDateTime = end;
        displayDate = start;
    }

    private static String format(EventDateTime time) {
        if (time == null)
            return "";
        if (time.getDateTime() != null)
            return CalendarConfig.longDateFormat.format(new Date(time.getDateTime().getValue()));
        // An all-day date is midnight UTC of that day.
        SimpleDateFormat dayFormat = (SimpleDateFormat) CalendarConfig.shortDateFormat.clone();
        dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        DateTime date = time.getDate();
        return date == null ? "" : dayFormat.format(new Date(date.getValue()));
    }

    /**
     * The recurrence lines separated by spaces, as the RRule column shows and setRRule reads them.
     */
    String buildRRule() { return event.getRecurrence() == null ? "" : String.join(" ", event.getRecurrence()); }

    /**
     * The recurrence list as text, such as [RRULE:FREQ=DAILY], or "" for none.
     */
    String getRRule() { return event.getRecurrence() == null || event.getRecurrence().isEmpty() ? "" : event.getRecurrence().toString(); }

    void setRRule(String rrule) { event.setRecurrence(rrule.isBlank() ? null : new ArrayList<>(Arrays.asList(rrule.trim().split("\\s+")))); }

    void setTitle(String title) { event.setSummary(title); }

    void setDescription(String description) { event.setDescription(description); }

    void setLocation(String location) { event.setLocation(location); }

    void setTransparency(String transparency) { event.setTransparency(transparency); }

    // An empty link removes the conference.
    void setMeetLink(String link) {
        event.setHangoutLink(link.isBlank() ? null : link);
        if (link.isBlank())
            event.setConferenceData(null);
    }

    void setDeleted(boolean deleted) { deleteMarked = deleted; }

    void setConferenceData(ConferenceData conferenceData) { event.setConferenceData(conferenceData); }

    /**
     * Writes this event to the service: deletes it when marked, otherwise patches the fields that
     * differ from originalEvent. Returns "deleted", "updated", "unchanged" or the error message.
     */
    String commitChanges() {
        try {
            if (deleteMarked) {
                CalendarConfig.service.events().delete(calendarId, event.getId()).execute();
                return "deleted";
            }
            Event patch = new Event();
            Set<String> keys = new HashSet<>(event.keySet());
            keys.addAll(originalEvent.keySet());
            for (String key : keys) {
                Object value = event.get(key);
                Object old = originalEvent.get(key);
                if (!Objects.equals(value, old))
                    // a removed field is sent as JSON null
                    patch.set(key, value != null ? value : Data.nullOf(old.getClass()));
            }
            if (patch.isEmpty())
                return "unchanged";
            setEvent(CalendarConfig.service.events().patch(calendarId, event.getId(), patch)
                    .setConferenceDataVersion(1).execute());
            return "updated";
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
