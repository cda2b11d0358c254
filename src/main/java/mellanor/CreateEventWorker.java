/*
 * Turns the owning event form's inputs into a Google Calendar event off the event thread, inserts
 * it or patches an existing one, then updates the windows. buildEvent resolves the target
 * calendar, builds times, reminders, attendees, conference and recurrence, and calls the Calendar
 * service. It returns a two-element array: the resulting CalendarEvent or null, and a status word
 * or error message. done disposes the progress dialog, reports failures through the form, and on
 * success updates the form's stored event or the shared event list, refreshes the main window and
 * closes or clears the form.
 */
package mellanor;

import ca.odell.glazedlists.swing.DefaultEventTableModel;

import com.google.api.services.calendar.model.Event;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;

final class CreateEventWorker extends javax.swing.SwingWorker {
    /**
     * The form whose fields are read, and whose editing flag chooses between patch and insert.
     */
    private EventFormDialog owner;
    /**
     * Disposed first thing in done, on success and failure alike.
     */
    private mellanor.ProgressDialog progressDialog;
    // when true the dialog stays open for the next event
    private boolean keepOpen;
    
    CreateEventWorker(EventFormDialog owner, mellanor.ProgressDialog progressDialog, boolean keepOpen) {
        super();
        this.owner = owner;
        this.progressDialog = progressDialog;
        this.keepOpen = keepOpen;
    }

    
    /**
     * Returns {event, status} on success and {null, message} on any failure, so done needs only
     * the first element to tell them apart.
     */
    private Object[] buildEvent() {
        Date startDate;
        String endDay;
        String endTime;
        String calendarId = "primary"; // get calendarId from name

        // Falls back to the primary calendar when no entry matches; names are cut to 50 characters
        // before comparing with the combo selection, and if several entries match, the last one
        // wins.
        for (mellanor.CalendarEntry entry : CalendarConfig.entries()) {
            String name = entry.getName();
            if (name.length() > 50) { name = name.substring(0, 50); }
            if (name.equals(owner.calendarCombo.getSelectedItem())) { calendarId = entry.getCalendarId(); }
        }
        com.google.api.services.calendar.model.Event event = new com.google.api.services.calendar.model.Event();

        com.google.api.client.util.DateTime startDateTime;
        com.google.api.client.util.DateTime endDateTime;
        com.google.api.services.calendar.model.EventDateTime start;
        com.google.api.services.calendar.model.EventDateTime end;

        startDate = owner.startDatePicker.getDate();
        // Only the calendar day is formatted, in the JVM's default zone, because times are
        // appended separately.
        java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String startDay = dateFormat.format(startDate);

        // With no end date chosen, the start picker is used for the end as well, giving a same-day
        // event.
        org.jdesktop.swingx.JXDatePicker endDatePicker = owner.endDatePicker;
        if (endDatePicker.getDate() == null) { endDatePicker = owner.startDatePicker; }

        if (owner.allDayBox.isSelected()) {
            // all-day events end on the day after the last day
            owner.calendar.setTime(endDatePicker.getDate());
            owner.calendar.add(java.util.Calendar.DATE, 1);
            endDay = dateFormat.format(owner.calendar.getTime());
            // Date-only values mark the event as all-day for the API.
            startDateTime = new com.google.api.client.util.DateTime(startDay);
            endDateTime = new com.google.api.client.util.DateTime(endDay);
            start = new com.google.api.services.calendar.model.EventDateTime().setDate(startDateTime);
            end = new com.google.api.services.calendar.model.EventDateTime().setDate(endDateTime);
            // An explicit null dateTime replaces any timed start and end that a patched event had.
            start.setDateTime(com.google.api.client.util.Data.NULL_DATE_TIME);
            end.setDateTime(com.google.api.client.util.Data.NULL_DATE_TIME);
        } else {

            endDay = dateFormat.format(endDatePicker.getDate());

            // Both times pass through the form's convertTimeFormat, are placed after the T, and
            // get seconds fixed at zero.
            String startTime = owner.convertTimeFormat(owner.startTimeCombo.getSelectedItem().toString());
            endTime = owner.convertTimeFormat(owner.endTimeCombo.getSelectedItem().toString());

            // time zone of the primary calendar, falling back to the local one
            String timeZoneStr = java.util.TimeZone.getDefault().getID();
            try {
                timeZoneStr = CalendarConfig.service.calendars().get("primary").execute().getTimeZone();
            }
            catch (java.io.IOException ignored) {
            }
            // The offset is taken at the start date's instant and applied to the end too, so an
            // event spanning a daylight-saving change uses one offset for both ends.
            java.time.ZoneId zoneId = java.time.ZoneId.of(timeZoneStr);
            java.time.ZoneOffset startOffset = zoneId.getRules().getOffset(owner.startDatePicker.getDate().toInstant());
            int totalSeconds = startOffset.getTotalSeconds();
            // Example: 19800 seconds gives hours 5 and minutes 330 % 60 = 30, formatted as +05:30;
            // -16200 seconds gives -4 and 30, formatted as -04:30.
            int hours = totalSeconds / 3600;
            int minutes = (Math.abs(totalSeconds / 60) % 60);
            String offsetStr = String.format("%+03d:%02d", hours, minutes);

            startDateTime = new com.google.api.client.util.DateTime(startDay + "T" + startTime + ":00" + offsetStr);
            endDateTime = new com.google.api.client.util.DateTime(endDay + "T" + endTime + ":00" + offsetStr);

            start = new com.google.api.services.calendar.model.EventDateTime().setDateTime(startDateTime).setTimeZone(timeZoneStr);
            end = new com.google.api.services.calendar.model.EventDateTime().setDateTime(endDateTime).setTimeZone(timeZoneStr);
            // An explicit null date stops a patched all-day event from staying date-only.
            start.setDate(com.google.api.client.util.Data.NULL_DATE_TIME);
            end.setDate(com.google.api.client.util.Data.NULL_DATE_TIME);
        }

        // Only an end strictly before the start is rejected, so a zero-length event passes; the
        // null first slot makes done show this text as an error.
        if (endDateTime.getValue() < startDateTime.getValue()) {
            return new Object[]{null, "The End Time must be later than the Start Time\n\nPlease adjust the  dates or times to correct this before you create the event"};
        }

        event.setStart(start);
        event.setEnd(end);
        event.setSummary(owner.titleField.getText());
        event.setDescription(owner.descriptionArea.getText());
        event.setLocation(owner.locationField.getText());

        // Index 0 means no color, sent as an explicit null that clears any color on a patched
        // event; other names are looked up in CalendarConfig.colorIds.
        if (owner.colorCombo.getSelectedIndex() > 0) {
            event.setColorId((String) CalendarConfig.colorIds.get(owner.colorCombo.getSelectedItem().toString()));
        } else {
            event.setColorId(com.google.api.client.util.Data.NULL_STRING);
        }

        // Any choice other than busy marks the time as free.
        event.setTransparency(("busy".equals(owner.transparencyCombo.getSelectedItem().toString())) ? "opaque" : "transparent");
        event.setVisibility(owner.visibilityCombo.getSelectedItem().toString());

        event.setGuestsCanModify(owner.modifyEventBox.isSelected());
        event.setGuestsCanInviteOthers(owner.inviteOthersBox.isSelected());
        event.setGuestsCanSeeOtherGuests(owner.seeGuestListBox.isSelected());

        // All-day events get no reminder settings, so a patch leaves their reminders unchanged.
        if (!owner.allDayBox.isSelected()) {
            java.util.List<com.google.api.services.calendar.model.EventReminder> reminders = owner.collectReminders();
            // Custom overrides are sent only for a non-empty list with a method other than none or
            // default; otherwise default reminders are used only for default, and overrides go as
            // an explicit null.
            if (reminders.size() > 0 && !owner.reminderMethodCombo.getSelectedItem().toString().equals("none") && !owner.reminderMethodCombo.getSelectedItem().toString().equals("default"))
                event.setReminders(new com.google.api.services.calendar.model.Event.Reminders().setUseDefault(false).setOverrides(reminders));
            else {
                boolean useDefault = owner.reminderMethodCombo.getSelectedItem().toString().equals("default");
                event.setReminders(new com.google.api.services.calendar.model.Event.Reminders().setUseDefault(useDefault).setOverrides(com.google.api.client.util.Data.nullOf(java.util.ArrayList.class)));
            }
        }

        String sendNotifications = "none";
        // Index 0 notifies everyone, 1 only external guests, and 2 or any other index nobody, the
        // value the variable starts with.
        switch(owner.notifyCombo.getSelectedIndex()) {
            case 0:
                sendNotifications = "all";
                break;
            case 1:
                sendNotifications = "externalOnly";
                break;
            case 2:
                sendNotifications = "none";
                break;
        }

        if (owner.editing) {
            // keep the existing attendees that are still listed and add the new ones
            java.util.ArrayList<String> emails = EventFormDialog.extractEmails(owner.attendeesArea.getText().toLowerCase());
            // With no stored attendees and none typed, attendees are left out of the patch entirely.
            java.util.List<com.google.api.services.calendar.model.EventAttendee> attendees = owner.event.googleEvent.clone().getAttendees();
            if (attendees == null && !emails.isEmpty())
                attendees = new java.util.ArrayList<>();
            if (attendees != null) {
                for (com.google.api.services.calendar.model.EventAttendee attendee : new java.util.ArrayList<>(attendees)) {
                    // Matched addresses are dropped from emails, so after this loop it holds only
                    // addresses new to the event; matched attendee entries are kept unchanged.
                    if (!emails.contains(attendee.getEmail())) {
                        attendees.remove(attendee);
                    } else {
                        emails.remove(attendee.getEmail());
                    }
                }
                for (String email : emails)
                    attendees.add(new com.google.api.services.calendar.model.EventAttendee().setEmail(email));
                event.setAttendees(attendees);
            }
        } else {
            // A new event gets one attendee per extracted address, and an empty list when there
            // are none.
            java.util.ArrayList<String> emails = EventFormDialog.extractEmails(owner.attendeesArea.getText());
            java.util.ArrayList<com.google.api.services.calendar.model.EventAttendee> attendees = new java.util.ArrayList<>();
            emails.forEach((String email) -> { attendees.add(new com.google.api.services.calendar.model.EventAttendee().setEmail(email)); });
            event.setAttendees(attendees);
        }

        // A Meet conference is requested for a new event with the box ticked, or for an edited one
        // that has none yet; an existing conference is kept when the box stays ticked.
        if (!owner.editing && owner.addMeetBox.isSelected() || owner.editing && owner.event.googleEvent.getConferenceData() == null && owner.addMeetBox.isSelected()) {
            com.google.api.services.calendar.model.ConferenceSolutionKey conferenceSolutionKey = new com.google.api.services.calendar.model.ConferenceSolutionKey().setType("hangoutsMeet");
            com.google.api.services.calendar.model.CreateConferenceRequest createConferenceRequest = new com.google.api.services.calendar.model.CreateConferenceRequest();
            createConferenceRequest.setRequestId("yes");
            createConferenceRequest.setConferenceSolutionKey(conferenceSolutionKey);
            com.google.api.services.calendar.model.ConferenceData conferenceData = new com.google.api.services.calendar.model.ConferenceData();
            conferenceData.setCreateRequest(createConferenceRequest);
            event.setConferenceData(conferenceData);
        } else if (owner.editing && !owner.addMeetBox.isSelected()) {
            // Unticking the box while editing sends explicit null conference data, which removes
            // the conference.
            event.setConferenceData(com.google.api.client.util.Data.nullOf(com.google.api.services.calendar.model.ConferenceData.class));
        }

        java.util.List<String> recurrence = new java.util.ArrayList<>();
        switch (owner.repeatCombo.getSelectedIndex()) {
            case 0: // none
                break;
            case 1: // daily
                recurrence.add("RRULE:FREQ=DAILY");
                break;
            case 2: // weekly
                recurrence.add("RRULE:FREQ=WEEKLY");
                break;
            case 3: // monthly
                recurrence.add("RRULE:FREQ=MONTHLY");
                break;
            case 4: // yearly
                recurrence.add("RRULE:FREQ=YEARLY");
                break;
            case 5: // custom
                recurrence.add("RRULE:" + owner.buildRRule());
                break;
            case 6:
                // Index 6 takes the rule text typed by the user, prefixed with RRULE:, and adds
                // nothing when the field is empty.
                if (owner.rruleField.getText().length() > 0)
                    recurrence.add("RRULE:" + owner.rruleField.getText());
                break;
        }

        // Recurrence is set only when a rule exists, so with none selected no recurrence is sent
        // and a patch keeps the event's old one.
        if (recurrence.size() > 0)
            event.setRecurrence(recurrence);

        Event moveEvent = null;

        try {
            if (owner.editing) {

                // Patch sends only the fields set above; conference data version 1 lets the
                // service act on a conference create request, and sendUpdates carries the chosen
                // notification setting.
                com.google.api.services.calendar.model.Event updatedEvent = CalendarConfig.service.events()
                        .patch(owner.event.calendarId, owner.event.googleEvent.getId(), event)
                        .setSupportsAttachments(Boolean.TRUE)
                        .setSendUpdates(sendNotifications)
                        .setConferenceDataVersion(1)
                        .execute();

                // Choosing a different calendar moves the event after patching it in its old
                // calendar.
                if (!calendarId.equals(owner.event.calendarId)) {
                    moveEvent = CalendarConfig.service.events()
                            .move(owner.event.calendarId, owner.event.googleEvent.getId(), calendarId)
                            .setSendUpdates(sendNotifications).execute();
                }

                CalendarEvent createdEvent;
                if (moveEvent != null) {
                    // The event is fetched again from its new calendar so the returned copy
                    // reflects the move.
                    moveEvent = CalendarConfig.service.events().get(calendarId, owner.event.googleEvent.getId()).execute();
                    createdEvent = new CalendarEvent(calendarId, moveEvent, false);
                    return new Object[]{ createdEvent, "edited & moved" };
                } else {
                    createdEvent = new CalendarEvent(owner.event.calendarId, updatedEvent, false);
                    return new Object[]{ createdEvent, "edited" };
                }
            } else {
                com.google.api.services.calendar.model.Event createdEvent = CalendarConfig.service.events().insert(calendarId, event)
                        .setSupportsAttachments(Boolean.TRUE)
                        .setSendUpdates(sendNotifications)
                        .setConferenceDataVersion(1)
                        .execute();
                // A null reply yields {null, null}, which done treats as a failure with no
                // message.
                if (createdEvent != null)
                    return new Object[]{ new CalendarEvent(calendarId, createdEvent, false), "created" };
                else return new Object[]{ null, null };
            }
        } catch(IOException e) {
            // The exception message becomes the status that done passes to showSaveError.
            return new Object[]{ null, e.getMessage() };
        }
    }
    
    /**
     * Runs on the event thread once buildEvent has finished.
     */
    @Override public final void done() {
        progressDialog.dispose();
        CalendarEvent eventAdded = null;
        String status = null;
        try {
            // An interrupted or failed background run leaves the event null and its exception's
            // message as the status, which is handled as a save error.
            eventAdded = (CalendarEvent) ((Object[])get())[0];
            status = (String) ((Object[])get())[1];
        } catch (InterruptedException | ExecutionException e) { status = e.getMessage(); }

        if (eventAdded == null) {
            owner.showSaveError(status);
            owner.titleField.requestFocus();
            return;
        }

        // Logs the status word from buildEvent, such as created or edited & moved, with the title
        // and display date.
        owner.owner.log.append("Event " + status + ": '" + eventAdded.googleEvent.getSummary() + "' on " + eventAdded.displayDate + "\n");
        if (owner.editing) {
            // Resolves the calendar name from its ID; it stays empty if no entry matches, and the
            // last matching entry wins.
            String calendarName = "";
            String eventCalendarId = eventAdded.calendarId;
            for (CalendarEntry entry : CalendarConfig.entries()) {
                if (entry.getCalendarId().equals(eventCalendarId))
                    calendarName = entry.getName();
            }
            // The form's stored event takes the new event, calendar and conference data, so later
            // edits patch the right copy.
            owner.event.googleEvent = eventAdded.googleEvent;
            owner.event.calendarId = eventCalendarId;
            owner.event.calendarName = calendarName;
            owner.event.setConferenceData(eventAdded.googleEvent.getConferenceData());

            owner.event.setEvent(eventAdded.googleEvent);

            owner.owner.updateLog();
            owner.owner.refreshEvents();
            javax.swing.SwingUtilities.invokeLater(() -> { owner.setVisible(false); });
        } else {
            // A new event joins the shared event list and its index, and the table model is told
            // its data changed so the view redraws.
            CalendarConfig.calendarEvents().add(eventAdded);
            CalendarConfig.indexEvent(eventAdded);
            ((DefaultEventTableModel) owner.owner.eventTable.getModel()).fireTableDataChanged();

            owner.owner.updateLog();
            owner.owner.refreshEvents();
            owner.createdCount++;
            // With keepOpen true the form stays open, shows the running count of events created, and
            // clears the title for the next entry.
            if (keepOpen) {
                owner.statusLabel.setText(owner.createdCount + " created");
                owner.titleField.setText("");
                owner.titleField.requestFocus();
            } else
                javax.swing.SwingUtilities.invokeLater(() -> { owner.setVisible(false); });
        }
    }

    /**
     * Runs buildEvent off the event thread; its array reaches done through get.
     */
    @Override public final Object doInBackground() { return buildEvent(); }
}
