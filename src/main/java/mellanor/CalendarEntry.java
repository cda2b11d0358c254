/*
 * One calendar of the user's calendar list: its display name, its id, and whether the user may
 * only read it.
 */
package mellanor;

import com.google.api.services.calendar.model.CalendarListEntry;

final class CalendarEntry {
    private final CalendarListEntry entry;

    CalendarEntry(CalendarListEntry entry) { this.entry = entry; }

    // The user's own name for the calendar comes first.
    String getName() { return entry.getSummaryOverride() != null ? entry.getSummaryOverride() : entry.getSummary(); }

    String getCalendarId() { return entry.getId(); }

    // "reader" and "freeBusyReader" calendars cannot take changes.
    boolean isReadOnly() { return !"owner".equals(entry.getAccessRole()) && !"writer".equals(entry.getAccessRole()); }
}
