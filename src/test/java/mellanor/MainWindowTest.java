/*
 * Drives the main window and event form from end to end against an in-process calendar stub.
 * Before each test it starts a fresh stub, points the service at it and builds a LogPanel on the
 * event dispatch thread; tests then call the panel's handlers and fields directly and check both
 * the window's state and the JSON the stub holds. Helpers keep Swing work on the EDT (edt, run)
 * and wait for modal windows opened by a handler queued with invokeLater (waitFor, openForm,
 * waitUntil). Other helpers press buttons by label (click) and read private form fields by
 * reflection (field). Teardown disposes every window and stops the stub, so no test sees another's
 * windows or data.
 */
package mellanor;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Container;
import java.awt.Component;
import java.awt.Window;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.CalendarStubServer;

// The main window and event form against the replacement server of stubs/, as MellaNor.main joins them.
class MainWindowTest {

    static final String PRIMARY = "me@example.com", TEAM = "team@group.calendar.example";
    CalendarStubServer stub;
    LogPanel window;

    @BeforeEach
    void start() throws Exception {
        // Preferences are cleared first so options, reminder presets and a remembered registration
        // from an earlier test cannot leak in; port 0 lets the stub take a free port.
        MellaNor.preferences().clear();
        stub = CalendarStubServer.start(0, null);
        // The root URL property is set before the service is built and the calendar config is
        // loaded, so both steps run with the stub's address.
        System.setProperty("mellanor.rootUrl", stub.rootUrl());
        CalendarConfig.service = MellaNor.buildService();
        CalendarConfig.load();
        run(CalendarConfig::clearEvents);
        window = edt(LogPanel::new);
        // Every test starts with the first setting off; the warning tests later pass true there or
        // tick the warnings item to make the modal warning dialogs appear.
        edt(() -> { window.receive(new AppSettings(false, false, true)); return null; });
    }

    @AfterEach
    void stop() throws Exception {
        // Dialogs and windows opened by MellaNor.main are disposed too; waitFor scans
        // Window.getWindows, so a showing leftover of the same type would be found by the next
        // test.
        for (Window w : Window.getWindows())
            SwingUtilities.invokeAndWait(w::dispose);
        stub.stop();
    }

    /**
     * Runs call on the EDT and waits; an Exception thrown there is captured and rethrown on the
     * test thread as itself. An AssertionError is not an Exception, so it escapes the lambda and
     * invokeAndWait reports it wrapped, which still fails the test.
     */
    static <T> T edt(Callable<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try { result.set(call.call()); } catch (Exception e) { error.set(e); }
        });
        if (error.get() != null)
            throw error.get();
        return result.get();
    }

    void run(Runnable action) throws Exception { edt(() -> { action.run(); return null; }); }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, and returns the first showing window of the
     * type. Polling is needed because a modal dialog blocks the EDT task that opened it, so the
     * test thread cannot wait on that task.
     */
    static <W extends Window> W waitFor(Class<W> type) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            Thread.sleep(50);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Depth-first search in component order that clicks the first button with exactly this text. A
     * subtree without it throws AssertionError, which is swallowed so the search moves to the next
     * sibling; only the outermost call's throw reaches the test.
     */
    static void click(Container root, String text) throws Exception {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                SwingUtilities.invokeAndWait(((AbstractButton) c)::doClick);
                return;
            }
            if (c instanceof Container) {
                try { click((Container) c, text); return; } catch (AssertionError notHere) { }
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Sets the list selection and downloads in one EDT task; download(0, 2) loads the first and
     * third calendars.
     */
    void download(int... calendars) throws Exception {
        run(() -> {
            window.calendarList.setSelectedIndices(calendars);
            window.onDownloadEvents();
        });
    }

    /**
     * Matches titles against window.events by index, so it relies on table row i showing events
     * element i. Every row with a matching title is selected, and a title with no row is skipped
     * without error.
     */
    void select(String... titles) throws Exception {
        run(() -> {
            window.eventTable.clearSelection();
            for (String title : titles)
                for (int i = 0; i < window.events.size(); i++)
                    if (title.equals(window.events.get(i).event.getSummary()))
                        window.eventTable.addRowSelectionInterval(i, i);
        });
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        for (CalendarEvent e : window.events)
            titles.add(e.event.getSummary());
        return titles;
    }

    /**
     * Returns the first stub event with that summary, or null, which is how deletions and renames
     * are checked.
     */
    JsonObject stored(String calendarId, String title) {
        for (JsonObject e : stub.events(calendarId))
            if (title.equals(e.get("summary").getAsString()))
                return e;
        return null;
    }

    @Test
    void startShowsCalendarsAndDownloadLogsEachCalendar() throws Exception {
        // Three calendars are listed and the third is marked read-only; downloading the first and
        // third yields 4 + 1 = 5 rows, each calendar logged separately, and the target combo
        // offers 2 entries.
        assertEquals(3, window.calendarNames.size());
        assertTrue(window.calendarNames.get(2).endsWith("(read-only)"));
        download(0, 2);
        assertEquals(5, window.events.size());
        assertTrue(window.log.getText().contains("Downloaded 4 events"));
        assertTrue(window.log.getText().contains("Downloaded 1 events"));
        assertEquals(2, window.targetCombo.getItemCount());
        // Start sorts by date, not text: all-day dates and timed ones mix
        List<CalendarEvent> rows = new ArrayList<>(window.events);
        // Sorting with column 0's comparator must order by date even where all-day and timed
        // starts mix.
        rows.sort((a, b) -> new EventTableFormat("en_us").getColumnComparator(0).compare(a.start, b.start));
        assertEquals(List.of("Project review", "Team stand-up", "Dentist", "Conference trip", "Public holiday"),
                rows.stream().map(e -> e.event.getSummary()).toList());
    }

    @Test
    void bulkEditsAndSyncPatchDeleteAndSkipReadOnly() throws Exception {
        download(0, 2);
        select("Dentist", "Public holiday");
        // The location is set on a read-only row too; the holiday check below shows the sync
        // leaves that event without a location.
        run(() -> { window.valueField.setText("Checkup"); window.onSetLocation(); });
        select("Team stand-up");
        // The row is marked for deletion and then retitled; the sync deletes it, and both the stub
        // lookup and the log use its old title.
        run(() -> { window.onMarkDelete(); window.valueField.setText("Edited"); window.onSetTitle(); });
        select("Project review");
        run(() -> { window.findField.setText("QUARTERLY"); window.valueField.setText("Yearly"); window.onReplaceInDescription(); });
        // Acts on the still-selected Project review row, so its hangoutLink must be gone after the
        // sync.
        run(window::onClearMeetLink);
        run(window::onSync);
        assertEquals("Checkup", stored(PRIMARY, "Dentist").get("location").getAsString());
        assertNull(stored(PRIMARY, "Team stand-up"));
        assertEquals("Yearly review", stored(PRIMARY, "Project review").get("description").getAsString());
        assertFalse(stored(PRIMARY, "Project review").has("hangoutLink"));
        assertFalse(stub.events("en.public#holiday@group.v.calendar.example").get(0).has("location"));
        assertTrue(window.log.getText().contains("Event deleted: 'Team stand-up'"));
        assertFalse(titles().contains("Team stand-up"));
    }

    @Test
    void revertUndoesEditsAndServerErrorsAreLogged() throws Exception {
        download(0);
        select("Dentist");
        // Revert after a title edit brings back the downloaded title.
        run(() -> { window.valueField.setText("X"); window.onSetTitle(); window.onRevert(); });
        assertTrue(titles().contains("Dentist"));
        run(() -> { window.valueField.setText("FREQ=DAILY"); window.onSetRRule(); });
        // With the stub stopped the sync cannot reach a server; the failure must be logged with
        // the event's title, not thrown to the test.
        stub.stop();
        run(window::onSync);
        assertTrue(window.log.getText().contains("Error syncing 'Dentist'"));
    }

    @Test
    void copyAndMoveFollowTheGuestOptions() throws Exception {
        JsonObject meeting = new com.google.gson.Gson().fromJson("{\"summary\":\"Guests\",\"start\":{\"date\":\"2030-01-01\"},\"end\":{\"date\":\"2030-01-02\"},"
                + "\"attendees\":[{\"email\":\"a@example.com\"},{\"email\":\"b@example.com\"}]}", JsonObject.class);
        // Two events with two guests each go into the primary calendar; deepCopy makes the second
        // a separate object.
        stub.addEvent(PRIMARY, meeting);
        stub.addEvent(PRIMARY, meeting.deepCopy());
        download(0, 1);
        run(() -> window.targetCombo.setSelectedIndex(1));
        run(() -> {
            // indexOf and lastIndexOf pick different Guests rows, so one row is copied and the
            // other moved to target entry 1.
            window.eventTable.setRowSelectionInterval(titles().indexOf("Guests"), titles().indexOf("Guests"));
            window.onCopyTo();
            window.eventTable.setRowSelectionInterval(titles().lastIndexOf("Guests"), titles().lastIndexOf("Guests"));
            window.onMoveTo();
        });
        run(window::onSync);
        List<JsonObject> team = stub.events(TEAM);
        // The team calendar ends with 3 events, its earlier one plus the copy and the moved event;
        // the log text is the failure message.
        assertEquals(3, team.size(), window.log.getText());
        long withGuests = team.stream().filter(e -> e.has("attendees") && e.getAsJsonArray("attendees").size() == 2).count();
        // With the preferences cleared, a copy drops guests and a move keeps them; the options
        // test below shows those defaults.
        assertEquals(1, withGuests, "the moved one keeps its guests, the copy has none");
        assertEquals(1, stub.events(PRIMARY).stream().filter(e -> e.get("summary").getAsString().equals("Guests")).count());
        assertTrue(window.log.getText().contains("Event copied: 'Guests'"));
        assertTrue(window.log.getText().contains("Event moved: 'Guests'"));
        // A successful sync empties the pending list.
        assertTrue(window.pending.isEmpty());
    }

    @Test
    void readOnlyEventsAreNotMovedAndPendingCanBeCleared() throws Exception {
        download(0, 2);
        run(() -> window.targetCombo.setSelectedIndex(0));
        select("Public holiday");
        // Moving a read-only event queues nothing, while copying it queues one entry.
        run(window::onMoveTo);
        assertTrue(window.pending.isEmpty());
        run(window::onCopyTo);
        assertEquals(1, window.pending.size());
        run(window::onClearPending);
        assertTrue(window.pending.isEmpty());
    }

    @Test
    void guestsWarningCancelStopsSync() throws Exception {
        download(0);
        run(() -> window.showWarningsItem.doClick());
        assertTrue(window.settings.showWarnings);
        select("Dentist");
        run(window::onMarkDelete);
        // Queued with invokeLater because the guests warning is modal and would block a run call
        // until closed.
        SwingUtilities.invokeLater(window::onSync);
        GuestsWarningDialog warning = waitFor(GuestsWarningDialog.class);
        // Result 0 cancels; the sleep lets the sync handler finish, after which the marked event
        // must still be on the stub.
        run(() -> warning.closeWithResult(0));
        Thread.sleep(200);
        assertNotNull(stored(PRIMARY, "Dentist"));
    }

    @Test
    void filterByDateAndTextAndWarnWhenInvalid() throws Exception {
        download(0, 1);
        java.time.LocalDate today = java.time.LocalDate.now();
        Date tomorrow = Date.from(today.plusDays(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant());
        Date inThreeDays = Date.from(today.plusDays(3).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant());
        run(() -> {
            // Filter field 1 with dates from tomorrow to three days ahead keeps the three rows
            // below, in that order.
            window.filterFieldCombo.setSelectedIndex(1);
            window.fromPicker.setDate(tomorrow);
            window.onFromDate();
            window.toPicker.setDate(inThreeDays);
            window.onApplyFilter();
        });
        assertEquals(List.of("Team stand-up", "Dentist", "Sprint planning"), titles());
        // The upper-case text still finds Dentist, and ticking Match case then leaves no rows.
        run(() -> { window.filterField.setText("DENT"); window.onFilterText(); });
        assertEquals(List.of("Dentist"), titles());
        run(() -> { window.matchCaseBox.doClick(); });
        assertEquals(List.of(), titles());
        run(window::onClearFilter);
        assertEquals(5, titles().size());
        run(() -> window.receive(new AppSettings(true, false, true)));
        SwingUtilities.invokeLater(window::onApplyFilter);
        click(waitFor(FilterWarningDialog.class), "OK");
        Thread.sleep(200);
        // An empty EDT task waits until every task queued before it, including the rest of
        // onApplyFilter, has run before the log is read.
        run(() -> { });
        assertTrue(window.log.getText().contains("Filter not applied"));
        assertEquals(5, titles().size());
    }

    @Test
    void backWarnsAndOkClearsEvents() throws Exception {
        download(0);
        run(() -> window.receive(new AppSettings(true, false, true)));
        SwingUtilities.invokeLater(window::onBackToCalendars);
        // Cancel keeps all 4 rows; OK clears the event list.
        click(waitFor(CalendarWarningDialog.class), "Cancel");
        assertEquals(4, titles().size());
        SwingUtilities.invokeLater(window::onBackToCalendars);
        click(waitFor(CalendarWarningDialog.class), "OK");
        Thread.sleep(100);
        assertTrue(titles().isEmpty());
    }

    @Test
    void optionsAreKeptInPreferences() throws Exception {
        // Toggling both items turns copying on and moving off, so their defaults are the reverse;
        // a new LogPanel reads the saved choice back.
        run(() -> { window.addGuestsCopyingItem.doClick(); window.addGuestsMovingItem.doClick(); });
        AppSettings kept = AppSettings.load(MellaNor.preferences());
        assertTrue(kept.addGuestsWhenCopying);
        assertFalse(kept.addGuestsWhenMoving);
        assertTrue(edt(LogPanel::new).addGuestsCopyingItem.isSelected());
    }

    @Test
    void popupLinkFailureGoesToLogAndColourComboSetsColour() throws Exception {
        download(0);
        select("Dentist");
        run(() -> {
            // An htmlLink that is not a link makes the popup's first item fail; the failure must
            // go to the log.
            window.events.get(window.eventTable.getSelectedRow()).event.setHtmlLink("not a link");
            window.eventTable.getComponentPopupMenu().setInvoker(window.eventTable);
            ((AbstractButton) window.eventTable.getComponentPopupMenu().getComponent(0)).doClick();
        });
        assertTrue(window.log.getText().contains("Error Opening Event Online"));
        // The Colour placeholder entry must be rendered with the header colour.
        assertEquals(window.headerColor, edt(() -> window.colorCombo.getRenderer()
                .getListCellRendererComponent(new javax.swing.JList<>(), "Colour", 0, false, false).getBackground()));
        run(() -> { window.colorCombo.setSelectedIndex(2); window.onSync(); });
        // The colour id stored on the stub is the one CalendarConfig maps to combo entry 2.
        assertEquals(CalendarConfig.colorIds.get(window.colorCombo.getItemAt(2)), stored(PRIMARY, "Dentist").get("colorId").getAsString());
    }

    @Test
    void colourComboIsWhollyVisibleAtTheDefaultSize() throws Exception {
        run(() -> window.setVisible(true));
        download(0);
        run(() -> {
            window.validate();
            // At the default 1100 x 700 size the colour combo's visible rectangle equals its full
            // size, so no part is clipped.
            assertEquals(new java.awt.Dimension(1100, 700), window.getSize());
            assertTrue(window.colorCombo.isShowing());
            assertEquals(window.colorCombo.getSize(), window.colorCombo.getVisibleRect().getSize());
        });
    }

    @Test
    void selectionEnablesControlsAndCounts() throws Exception {
        download(0);
        run(window::onSelectAllRows);
        // With all 4 rows selected Edit is off and Copy is on; selecting just one row turns Edit
        // on, and selecting none disables the bulk menu.
        assertFalse(window.editButton.isEnabled());
        assertTrue(window.copyButton.isEnabled());
        assertEquals("4 of 4 selected", window.selectionLabel.getText());
        select("Dentist");
        assertTrue(window.editButton.isEnabled());
        run(window::onSelectNoRows);
        assertFalse(window.bulkMenu.isEnabled());
    }

    /**
     * The handler is queued with invokeLater because the form is modal; the form is returned once
     * it shows.
     */
    EventFormDialog openForm(Runnable slot) throws Exception {
        SwingUtilities.invokeLater(slot);
        return waitFor(EventFormDialog.class);
    }

    /**
     * Polls for about 5 seconds, then asserts once more so a timeout fails as an assertion.
     */
    void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++)
            Thread.sleep(50);
        assertTrue(done.call());
    }

    @Test
    void newEventFromFormIsCreatedAndLogged() throws Exception {
        download(0);
        EventFormDialog form = openForm(window::onNewEvent);
        run(() -> { form.titleField.setText("Lunch"); form.locationField.setText("Cafe"); form.saveAndClose(); });
        // Saving finishes after saveAndClose returns, so the test waits for the stub and then for
        // the table row.
        waitUntil(() -> stored(PRIMARY, "Lunch") != null);
        waitUntil(() -> titles().contains("Lunch"));
        assertEquals("Cafe", stored(PRIMARY, "Lunch").get("location").getAsString());
        assertTrue(window.log.getText().contains("'Lunch'"));
    }

    @Test
    void editEventPatchesTheSelectedRow() throws Exception {
        download(0);
        select("Dentist");
        EventFormDialog form = openForm(window::onEditEvent);
        // Editing patches the row: the old title is gone and the attendee text becomes the first
        // attendee's email.
        run(() -> { form.titleField.setText("Dentist moved"); form.attendeesArea.setText("guest@example.com"); form.saveAndClose(); });
        waitUntil(() -> stored(PRIMARY, "Dentist moved") != null);
        assertNull(stored(PRIMARY, "Dentist"));
        assertEquals("guest@example.com", stored(PRIMARY, "Dentist moved").getAsJsonArray("attendees").get(0).getAsJsonObject().get("email").getAsString());
        waitUntil(() -> titles().contains("Dentist moved"));
    }

    @Test
    void allDayEventFromFormIsDownloadedAgain() throws Exception {
        download(1);
        EventFormDialog form = openForm(window::onNewEvent);
        // An all-day event made in the second calendar must come back on a fresh download with no
        // error logged.
        run(() -> { form.titleField.setText("Holiday"); form.allDayBox.doClick(); form.saveAndClose(); });
        waitUntil(() -> stored(TEAM, "Holiday") != null);
        download(1);
        assertTrue(titles().contains("Holiday"), window.log.getText());
        assertFalse(window.log.getText().contains("Error"), window.log.getText());
    }

    @Test
    void startThenExitLeavesNoWindow() throws Exception {
        run(window::dispose);
        // Runs the real start-up: the registration dialog's Next opens the main window, whose exit
        // must leave no displayable window.
        MellaNor.main(new String[0]);
        click(waitFor(RegistrationDialog.class), "Next...");
        run(waitFor(LogPanel.class)::onExit);
        waitUntil(() -> java.util.Arrays.stream(Window.getWindows()).noneMatch(Window::isDisplayable));
    }

    @Test
    void formSendsCustomRepeatAndRemindersAndSavesThePreset() throws Exception {
        download(0);
        EventFormDialog form = openForm(window::onNewEvent);
        run(() -> {
            form.titleField.setText("Standup");
            form.repeatCombo.setSelectedItem("custom");
            MainWindowTest.<javax.swing.JTabbedPane>field(form, "repeatTabs").setSelectedIndex(0);
            MainWindowTest.<AbstractButton>field(form, "dailyAfterRadio").setSelected(true);
            MainWindowTest.<javax.swing.JSpinner>field(form, "dailyCountSpinner").setValue(3);
            form.reminderMethodCombo.setSelectedItem("email");
            MainWindowTest.<javax.swing.JSpinner>field(form, "reminderCountSpinner").setValue(2);
            MainWindowTest.<javax.swing.JComboBox<?>>field(form, "reminderUnitCombo").setSelectedItem("hours");
            form.saveReminderPreset();
            form.saveAndClose();
        });
        waitUntil(() -> stored(PRIMARY, "Standup") != null);
        JsonObject standup = stored(PRIMARY, "Standup");
        // Daily, ending after 3, becomes COUNT=3; the email reminder of 2 hours is sent as 2 x 60
        // = 120 minutes, and saveReminderPreset keeps that same list in preferences.
        assertEquals("[\"RRULE:FREQ=DAILY;COUNT=3\"]", standup.get("recurrence").toString());
        assertEquals("[{\"method\":\"email\",\"minutes\":120}]", standup.getAsJsonObject("reminders").get("overrides").toString());
        assertEquals("[{\"method\":\"email\",\"minutes\":120}]", MellaNor.preferences().get("customRemindersJSON", ""));
    }

    // A custom repeat that ends after one occurrence writes COUNT=1, and switching to rrule
    // carries the built rule into the rrule field.
    @Test
    void customRepeatEndingAfterOneGoesIntoTheRruleField() throws Exception {
        download(0);
        EventFormDialog form = openForm(window::onNewEvent);
        run(() -> {
            form.repeatCombo.setSelectedItem("custom");
            MainWindowTest.<javax.swing.JTabbedPane>field(form, "repeatTabs").setSelectedIndex(0);
            MainWindowTest.<AbstractButton>field(form, "dailyAfterRadio").setSelected(true);
            form.repeatCombo.setSelectedItem("rrule");
            assertEquals("FREQ=DAILY;COUNT=1", form.rruleField.getText());
        });
    }

    // A save with no end date, the form kept open, leaves the end picker free for the next event.
    @Test
    void formKeptOpenTakesTheEndDateChosenAfterASaveWithNoEnd() throws Exception {
        download(1);
        EventFormDialog form = openForm(window::onNewEvent);
        // A cleared end picker saves Offsite with no end date while the form stays open for
        // Retreat.
        run(() -> { form.titleField.setText("Offsite"); form.allDayBox.doClick(); form.endDatePicker.setDate(null); form.saveWithoutClosing(); });
        waitUntil(() -> stored(TEAM, "Offsite") != null);
        run(() -> {
            form.titleField.setText("Retreat");
            // The end is picked 2 days after the start; the stored all-day end is 3 days after it
            // because the end date is exclusive, one day past the last day.
            form.endDatePicker.setDate(Date.from(form.startDatePicker.getDate().toInstant().atZone(ZoneId.systemDefault()).plusDays(2).toInstant()));
            form.saveAndClose();
        });
        waitUntil(() -> stored(TEAM, "Retreat") != null);
        String start = stored(TEAM, "Offsite").getAsJsonObject("start").get("date").getAsString();
        assertEquals(start, stored(TEAM, "Retreat").getAsJsonObject("start").get("date").getAsString());
        assertEquals(LocalDate.parse(start).plusDays(3).toString(), stored(TEAM, "Retreat").getAsJsonObject("end").get("date").getAsString());
    }

    // Reminder minutes become hours, days or weeks only when whole, in the first row and in added
    // rows, and an edit keeps every reminder and a weekly rule's days as they were.
    @Test
    void editKeepsRemindersAndWeeklyDays() throws Exception {
        String times = "\"start\": {\"dateTime\": \"2027-01-04T09:00:00Z\"}, \"end\": {\"dateTime\": \"2027-01-04T09:30:00Z\"}";
        stub.addEvent(PRIMARY, JsonParser.parseString("{\"summary\": \"Call\", " + times + ", \"recurrence\": [\"RRULE:FREQ=WEEKLY;BYDAY=MO,WE\"],"
                + " \"reminders\": {\"useDefault\": false, \"overrides\": [{\"method\": \"popup\", \"minutes\": 24}, {\"method\": \"email\", \"minutes\": 48}]}}").getAsJsonObject());
        stub.addEvent(PRIMARY, JsonParser.parseString("{\"summary\": \"Ping\", " + times
                + ", \"reminders\": {\"useDefault\": false, \"overrides\": [{\"method\": \"popup\", \"minutes\": 7}]}}").getAsJsonObject());
        download(0);
        for (String title : List.of("Call", "Ping")) {
            JsonObject before = stored(PRIMARY, title);
            select(title);
            EventFormDialog form = openForm(window::onEditEvent);
            // 24, 48 and 7 minutes are not whole hours, days or weeks, so the unit stays minutes.
            assertEquals("minutes", edt(MainWindowTest.<javax.swing.JComboBox<?>>field(form, "reminderUnitCombo")::getSelectedItem));
            run(form::saveAndClose);
            // A changed etag shows the edit reached the stub. The rule keeps BYDAY=MO,WE even
            // though the start falls on a Monday.
            waitUntil(() -> !before.get("etag").equals(stored(PRIMARY, title).get("etag")));
            assertEquals(before.get("recurrence"), stored(PRIMARY, title).get("recurrence"));
            assertEquals(before.getAsJsonObject("reminders").get("overrides"), stored(PRIMARY, title).getAsJsonObject("reminders").get("overrides"));
        }
    }

    // Start and End sort by date; a string that does not parse sorts after the dates from either side.
    @Test
    void dateColumnsSortUnparseableTextAfterDates() {
        java.util.Comparator<Object> dates = new DateStringComparator();
        // An empty string cannot be parsed, so it sorts after a date whichever side it is on.
        assertTrue(dates.compare("", "2027-01-01") > 0);
        assertTrue(dates.compare("2027-01-01", "") < 0);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, not its superclasses; any
            // reflection failure becomes an AssertionError.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // Next trims the input; only a ticked Remember keeps it for the next start's prefilled dialog.
    @Test
    void registrationIsTrimmedAndRememberedOnlyWhenTicked() throws Exception {
        // One pass without and one with Remember ticked; each pass uses a new dialog.
        for (boolean remember : new boolean[] {false, true}) {
            RegistrationDialog dialog = edt(() -> new RegistrationDialog(null, true));
            AtomicReference<Boolean> accepted = new AtomicReference<>();
            // register is queued with invokeLater because the dialog is modal; its result lands in
            // accepted, which the test waits on.
            SwingUtilities.invokeLater(() -> accepted.set(MellaNor.register(dialog)));
            waitFor(RegistrationDialog.class);
            run(() -> {
                MainWindowTest.<javax.swing.JTextField>field(dialog, "emailField").setText(" me@example.com ");
                MainWindowTest.<AbstractButton>field(dialog, "rememberCheckBox").setSelected(remember);
            });
            click(dialog, "Next...");
            waitUntil(() -> accepted.get() != null);
            assertEquals("me@example.com", dialog.registrationEmail);
            assertEquals(remember ? "me@example.com" : "", MellaNor.preferences().get("registrationEmail", ""));
        }
    }

    @Test
    void formRejectsEmptyTitleAndBadTimes() throws Exception {
        download(0);
        EventFormDialog form = openForm(window::onNewEvent);
        // An empty title makes saveAndClose show a modal message, so it is queued and the
        // message's OK is pressed from the test thread.
        SwingUtilities.invokeLater(() -> { form.titleField.setText(""); form.saveAndClose(); });
        click(waitFor(MessageDialog.class), "OK");
        run(() -> {
            Object before = form.startTimeCombo.getSelectedItem();
            ((javax.swing.text.JTextComponent) form.startTimeCombo.getEditor().getEditorComponent()).setText("25:99");
            form.validateStartTime();
            assertEquals(before, form.startTimeCombo.getSelectedItem());
        });
        // Nothing was created: the primary calendar still holds its 4 downloaded events.
        assertEquals(4, stub.events(PRIMARY).size());
    }
}
