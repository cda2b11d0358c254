/*
 * A modal Swing dialog for creating a new calendar event or editing an existing one, built on the
 * Google Calendar API model classes such as EventAttendee and EventReminder. The constructor
 * builds every control through initComponents, then adds key bindings, spinner listeners and the
 * radio groups. populate must run before each showing: it fills the controls from a CalendarEvent,
 * or resets them when given null. Listener and action objects are built around this dialog and
 * attached to its controls, and the package-private methods give them the form's behaviour:
 * showing and hiding panels, checking typed times, building an RRULE string from the repeat tabs,
 * and collecting reminder rows. Saving goes through saveEvent, which runs a CreateEventWorker behind a
 * modal progress dialog. State shared across calls includes the reused Calendar instance, the last
 * valid time-combo indices and the 12/24-hour flag that populate copies from CalendarConfig.
 */
package mellanor;

import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventReminder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXDatePicker;

/*
 * Event form dialog class
 */
public final class EventFormDialog extends JDialog {

    // Variable declarations
    LogPanel owner;
    /**
     * Index of the last start-time entry that passed validateStartTime. When a typed time fails
     * the pattern, that method selects this index again. It starts at 0, the first time option,
     * and changes only when a valid choice has a real list index.
     */
    private int lastStartIndex = 0;
    /**
     * The end-time version of lastStartIndex, used the same way by validateEndTime to undo an
     * invalid typed end time.
     */
    private int lastEndIndex = 0;
    /**
     * Set by populate to true exactly when a non-null event was passed in. It decides the dialog
     * title, which buttons are shown, and whether the fields are filled from the event or cleared.
     */
    boolean editing = false;
    /**
     * The event being edited, or null while creating a new one. openHtmlLink and openHangoutLink
     * read its googleEvent directly, so they can only work while an event is loaded; the button
     * that opens the calendar link is enabled only in editing mode.
     */
    CalendarEvent event;
    /**
     * One Calendar instance shared by populate, refreshRepeatOptions and buildRRule for date
     * arithmetic. Each of them calls setTime before reading it, so a value left behind by an
     * earlier call, such as the day subtracted for an all-day end date, does not carry over.
     */
    Calendar calendar;
    /**
     * Shown in the status label as a count followed by "created" whenever populate sets up a new
     * event. The label is hidden in editing mode.
     */
    int createdCount = 0;
    /**
     * Copied from CalendarConfig.use24Hour on every populate. It decides three things: the format
     * of the time options, which pattern the time validators apply, and whether convertTimeFormat
     * rewrites 12-hour text.
     */
    private boolean use24Hour = true;

    /**
     * Each of the four groups makes the Never, On and After end options of one repeat tab mutually
     * exclusive. The groups are created in initComponents, and the constructor adds the radios to
     * them.
     */
    private ButtonGroup dailyEndsGroup;
    private ButtonGroup weeklyEndsGroup;
    private ButtonGroup monthlyEndsGroup;
    private ButtonGroup yearlyEndsGroup;

    /**
     * These controls have package access, while the layout-only fields further down are private,
     * so other classes in the package can reach them directly.
     */
    JCheckBox addMeetBox, allDayBox, inviteOthersBox, modifyEventBox, seeGuestListBox;
    JComboBox colorCombo, calendarCombo, visibilityCombo, transparencyCombo;
    JComboBox<String> startTimeCombo, endTimeCombo, notifyCombo, repeatCombo, reminderMethodCombo;
    JLabel statusLabel;
    JPanel reminderListPanel;
    JTextArea attendeesArea, descriptionArea;
    JTextField locationField, rruleField, titleField;
    JXDatePicker startDatePicker, endDatePicker;

    private JButton addReminderButton, cancelButton, createNewButton, openCalendarButton, openMeetButton, saveButton,
                    savePresetButton;
    private JComboBox<String> monthlyModeCombo, reminderUnitCombo;
    private JLabel calendarColorLabel, dailyCountUnitLabel, dailyEndsLabel, dailyEveryLabel, dailyIntervalUnitLabel,
                   guestlistLabel, guestPermissionsLabel, locationLabel, monthEndsLabel, monthEveryLabel, monthUnitLabel,
                   monthlyCountUnitLabel, notifyLabel, rruleLabel, toLabel, visibilityLabel, weekEndsLabel, weekEveryLabel,
                   weekUnitLabel, weeklyCountUnitLabel, yearEndsLabel,
                   yearEveryLabel, yearlyCountUnitLabel, yearUnitLabel;
    private JRadioButton dailyAfterRadio, dailyNeverRadio, dailyOnRadio, monthlyAfterRadio, monthlyNeverRadio, monthlyOnRadio, weeklyAfterRadio, weeklyNeverRadio, weeklyOnRadio, yearlyAfterRadio, yearlyNeverRadio, yearlyOnRadio;
    private JScrollPane attendeesScroll, descriptionScroll, weekdayScroll;
    private JSpinner dailyCountSpinner, dailyIntervalSpinner, monthlyCountSpinner, monthlyIntervalSpinner, weeklyCountSpinner, weeklyIntervalSpinner, yearlyCountSpinner, yearlyIntervalSpinner, reminderCountSpinner;
    private JList weekdayList;
    private JTextField meetIdField;
    private JPanel bottomPanel, buttonPanel, repeatPanel, rrulePanel, dailyOptionsPanel, monthlyOptionsPanel, weeklyOptionsPanel, yearlyOptionsPanel, guestPanel, dailyPanel, weekPanel, monthPanel, yearPanel, dateRowPanel, reminderRowPanel;
    private JTabbedPane repeatTabs;
    private JXDatePicker dailyUntilPicker, monthlyUntilPicker, weeklyUntilPicker, yearlyUntilPicker;

    /*
     * Event form dialog constructor
     */
    public EventFormDialog(LogPanel mainWindow) {
        // Passing true makes the dialog modal over the main window, so a caller that makes it
        // visible is blocked until the dialog is hidden.
        super(mainWindow, true);
        owner = mainWindow;
        // Must run before anything else here, because every later statement uses fields that
        // initComponents creates.
        initComponents();
        // Create escape key binding for exiting the dialog
        String mapKey = "cancel";
        // Binding on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape reach
        // CancelAction no matter which field in the dialog has focus.
        InputMap iMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), mapKey);
        ActionMap aMap = getRootPane().getActionMap();
        aMap.put(mapKey, new CancelAction(this));

        // Modify label for plurality
        dailyIntervalSpinner.addChangeListener((ChangeEvent e) -> {
            // The spinner's number model only allows whole numbers from 1 upward, so parsing its
            // toString always succeeds. For example, a value of 3 gives "days" and a value of 1
            // gives "day".
            int interval = Integer.parseInt(dailyIntervalSpinner.getValue().toString());
            if (interval > 1) {
                dailyIntervalUnitLabel.setText("days");
            } else {
                dailyIntervalUnitLabel.setText("day");
            }
        });

        // Modify label for plurality
        weeklyIntervalSpinner.addChangeListener((ChangeEvent e) -> {
            // Same plural handling for the weekly interval, whose model allows 1 to 99.
            int interval = Integer.parseInt(weeklyIntervalSpinner.getValue().toString());
            if (interval > 1) {
                weekUnitLabel.setText("weeks");
            } else {
                weekUnitLabel.setText("week");
            }
        });

        // Modify label for plurality
        monthlyIntervalSpinner.addChangeListener((ChangeEvent e) -> {
            int interval = Integer.parseInt(monthlyIntervalSpinner.getValue().toString());
            if (interval > 1) {
                monthUnitLabel.setText("months");
            } else {
                monthUnitLabel.setText("month");
            }
        });

        // Modify label for plurality
        yearlyIntervalSpinner.addChangeListener((ChangeEvent e) -> {
            int interval = Integer.parseInt(yearlyIntervalSpinner.getValue().toString());
            if (interval > 1) {
                yearUnitLabel.setText("years");
            } else {
                yearUnitLabel.setText("year");
            }
        });

        // Modify label for plurality
        dailyCountSpinner.addChangeListener((ChangeEvent e) -> {
            // Besides fixing the plural, this listener selects the After radio. Changing the
            // occurrence count therefore switches the daily recurrence to end after that many
            // times, even if Never or On was selected before.
            int count = Integer.parseInt(dailyCountSpinner.getValue().toString());
            if (count > 1) {
                dailyCountUnitLabel.setText("times");
            } else {
                dailyCountUnitLabel.setText("time");
            }
            dailyAfterRadio.setSelected(true);
        });

        // Modify label for plurality
        weeklyCountSpinner.addChangeListener((ChangeEvent e) -> {
            // Like the daily count listener: it updates the unit word and switches the weekly end
            // option to After.
            int count = Integer.parseInt(weeklyCountSpinner.getValue().toString());
            if (count > 1) {
                weeklyCountUnitLabel.setText("times");
            } else {
                weeklyCountUnitLabel.setText("time");
            }
            weeklyAfterRadio.setSelected(true);
        });

        // Modify label for plurality
        monthlyCountSpinner.addChangeListener((ChangeEvent e) -> {
            // Like the daily count listener: it updates the unit word and switches the monthly end
            // option to After.
            int count = Integer.parseInt(monthlyCountSpinner.getValue().toString());
            if (count > 1) {
                monthlyCountUnitLabel.setText("times");
            } else {
                monthlyCountUnitLabel.setText("time");
            }
            monthlyAfterRadio.setSelected(true);
        });

        // Modify label for plurality
        yearlyCountSpinner.addChangeListener((ChangeEvent e) -> {
            // Like the daily count listener: it updates the unit word and switches the yearly end
            // option to After.
            int count = Integer.parseInt(yearlyCountSpinner.getValue().toString());
            if (count > 1) {
                yearlyCountUnitLabel.setText("times");
            } else {
                yearlyCountUnitLabel.setText("time");
            }
            yearlyAfterRadio.setSelected(true);
        });

        // Every end-date picker starts at today. buildRRule formats the picker's date whenever its
        // On radio is selected, so a date is already there even if the user never opens the
        // picker.
        dailyUntilPicker.setDate(new Date());
        weeklyUntilPicker.setDate(new Date());
        monthlyUntilPicker.setDate(new Date());
        yearlyUntilPicker.setDate(new Date());
        // Add keybinding for save and close the form
        mapKey = "save";
        // Ctrl+S maps to SaveAndCloseAction and Ctrl+Shift+S to SaveNewAction. Both are put into the same
        // input and action maps as the Escape binding, so they also work from any focused field.
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK), mapKey);
        aMap.put(mapKey, new SaveAndCloseAction(this));
        // Add keybinding for save and make new event
        mapKey = "savenew";
        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK), mapKey);
        aMap.put(mapKey, new SaveNewAction(this));
        // Add KeyListener to Attendees text area
        attendeesArea.addKeyListener(new TabKeyAdapter(this));
        // Set up defaults for the other hidden start up panels
        repeatTabs.setVisible(false);
        // Hide rrulePanel on startup
        rrulePanel.setVisible(false);
        // Get default Calendar object to use throughout
        calendar = Calendar.getInstance();

        // The groups are filled here rather than in initComponents, so the Never radios that
        // initComponents marked as selected become each group's initial choice.
        dailyEndsGroup.add(dailyNeverRadio);
        dailyEndsGroup.add(dailyOnRadio);
        dailyEndsGroup.add(dailyAfterRadio);
        weeklyEndsGroup.add(weeklyNeverRadio);
        weeklyEndsGroup.add(weeklyOnRadio);
        weeklyEndsGroup.add(weeklyAfterRadio);
        monthlyEndsGroup.add(monthlyNeverRadio);
        monthlyEndsGroup.add(monthlyOnRadio);
        monthlyEndsGroup.add(monthlyAfterRadio);
        yearlyEndsGroup.add(yearlyNeverRadio);
        yearlyEndsGroup.add(yearlyOnRadio);
        yearlyEndsGroup.add(yearlyAfterRadio);
        // Add listeners
        startDatePicker.addActionListener(new EndDateSyncListener(this));
        endDatePicker.addActionListener(new EndDateSyncListener(this));
    }

    /**
     * Resets and refills the whole form for one showing, so one dialog instance can serve many
     * create and edit sessions. Passing null means create mode; an event means edit mode. The
     * order matters: time options are built before times are selected, the start date is set
     * before refreshRepeatOptions reads it, and the read-only check comes last so it overrides the
     * button states set just before.
     */
    public final void populate(CalendarEvent selectedEvent) {
        event = selectedEvent;
        editing = event != null;

        // Read before the time options are built, so the list format, the validation pattern and
        // convertTimeFormat all follow the same setting.
        use24Hour = CalendarConfig.use24Hour;
        if (!editing) {
            statusLabel.setVisible(true);
            statusLabel.setText(createdCount + " created");
        } else {
            statusLabel.setVisible(false);
        }
        startDatePicker.setFormats(CalendarConfig.dateFormat);
        endDatePicker.setFormats(CalendarConfig.dateFormat);
        dailyUntilPicker.setFormats(CalendarConfig.dateFormat);
        weeklyUntilPicker.setFormats(CalendarConfig.dateFormat);
        monthlyUntilPicker.setFormats(CalendarConfig.dateFormat);
        yearlyUntilPicker.setFormats(CalendarConfig.dateFormat);
        // Set dialog title
        if (editing) {
            setTitle("Edit Event");
        } else {
            setTitle("Create New Event");
        }

        // Set up the calendar combo box
        DefaultComboBoxModel calModel = new DefaultComboBoxModel();
        // Only the calendars whose indices CalendarConfig reports as selected are listed. Names
        // are cut to 50 characters, and the event's calendar name further down and
        // updateCalendarSaveState cut them the same way, so that equal names match exactly when
        // selecting or comparing.
        for (int calID : CalendarConfig.selectedCalendarIndices()) {
            CalendarEntry calEntry = CalendarConfig.entries().get(calID);
            String calendarName = calEntry.getName();
            // Truncate long names
            if (calendarName.length() > 50) {
                calendarName = calendarName.substring(0, 50);
            }
            calModel.addElement(calendarName);
        }
        calendarCombo.setModel(calModel);
        // Populate color combo box
        colorCombo.setRenderer(new ColorRenderer(this));
        colorCombo.removeAllItems();
        colorCombo.addItem("default");
        CalendarConfig.colorNames.values().forEach((colorName) -> {
            colorCombo.addItem(colorName);
        });
        // Build start and end time combo box models
        ArrayList timeOptions = buildTimeOptions(30, use24Hour);
        DefaultComboBoxModel startModel = new DefaultComboBoxModel();
        timeOptions.forEach((startOption) -> {
            startModel.addElement(startOption);
        });
        DefaultComboBoxModel endModel = new DefaultComboBoxModel();
        timeOptions.forEach((endOption) -> {
            endModel.addElement(endOption);
        });
        startTimeCombo.setModel(startModel);
        endTimeCombo.setModel(endModel);

        // Clear reminder panels
        removeReminderRows();
        reminderMethodCombo.setSelectedIndex(0);
        openCalendarButton.setEnabled(editing);
        if (editing) {

            // The Google event start holds either a date-time or a date only; a missing date-time
            // is how this code detects an all-day event.
            boolean allDay = event.googleEvent.getStart().getDateTime() == null;

            saveButton.setText("Save");
            createNewButton.setVisible(false);
            cancelButton.setVisible(true);
            Date startDate;
            Date endDate;

            if (!allDay) {
                // The API date-time values are read as epoch milliseconds and wrapped in Date
                // objects for the pickers.
                startDate = new Date(event.googleEvent.getStart().getDateTime().getValue());
                endDate = new Date(event.googleEvent.getEnd().getDateTime().getValue());
                startDatePicker.setDate(startDate);
                endDatePicker.setDate(endDate);

                allDayBox.setSelected(false);
                startTimeCombo.setVisible(true);
                endTimeCombo.setVisible(true);
                // The time text is taken from index 11 to the end of the event's start and end
                // strings, that is, after an 11-character date prefix. It has to equal a combo
                // entry in the current format, such as "14:30" in 24-hour mode, for the list
                // selection to line up. The combos are editable, so a value not in the list is
                // still shown as text.
                String startTime = event.startDateTime.substring(11, event.startDateTime.length());
                String endTime = event.endDateTime.substring(11, event.endDateTime.length());
                startTimeCombo.setSelectedItem(startTime);
                endTimeCombo.setSelectedItem(endTime);
            } else {
                // The API stores an all-day end date as exclusive, so the form shows the day
                // before it. For example, a single-day event whose end date is the following day
                // shows the same day in both pickers.
                startDate = new Date(event.googleEvent.getStart().getDate().getValue());
                calendar.setTime(new Date(event.googleEvent.getEnd().getDate().getValue()));
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                endDate = calendar.getTime();
                startDatePicker.setDate(startDate);
                endDatePicker.setDate(endDate);
                allDayBox.setSelected(true);
                startTimeCombo.setVisible(false);
                endTimeCombo.setVisible(false);
            }
            // Repeat
            // Get recurrence string
            repeatCombo.setEnabled(true);
            // An empty string means the event has no rule of its own. Otherwise the first seven
            // characters and the last one are dropped, and only the text before the first ", ",
            // which separates the list's lines, is kept. A value shaped like [RRULE:FREQ=DAILY]
            // therefore fills the field with FREQ=DAILY, and only the first rule of several is shown.
            String recur = event.getRRule();
            if (!"".equals(recur)) {
                repeatCombo.setSelectedItem("rrule");
                recur = recur.substring(7, recur.length() - 1);
                if (recur.contains(", ")) {
                    recur = recur.substring(0, recur.indexOf(", "));
                }
                rruleField.setText(recur);
                // Hack to force caret position
                rruleField.setColumns(10);
                rruleField.setCaretPosition(0);
            } else if (event.googleEvent.getRecurringEventId() != null) {
                repeatCombo.setEnabled(false);
            } else {
                repeatCombo.setSelectedItem("no repeat");
            }

            // Set text field entries
            titleField.setText(event.googleEvent.getSummary());
            String calendarName;
            // Truncate long names
            if (event.calendarName.length() > 50) {
                calendarName = event.calendarName.substring(0, 50);
            } else {
                calendarName = event.calendarName;
            }

            descriptionArea.setText(event.googleEvent.getDescription());
            calendarCombo.setSelectedItem(calendarName);
            locationField.setText(event.googleEvent.getLocation());
            // Set transparency
            transparencyCombo.setSelectedItem(event.googleEvent.getTransparency() == null || event.googleEvent.getTransparency().equals("opaque") ? "busy" : "free");
            visibilityCombo.setSelectedItem(event.googleEvent.getVisibility() == null
                    ? "default"
                    : event.googleEvent.getVisibility());
            // The event stores a colour id. colorNames turns it into the display string used in
            // the colour combo, and a missing id selects "default".
            colorCombo.setSelectedItem(event.googleEvent.getColorId() == null
                    ? "default"
                    : CalendarConfig.colorNames.get(event.googleEvent.getColorId()));

            // The guest-permission flags are Boolean objects that may be null; null is shown as
            // unchecked rather than unboxed.
            inviteOthersBox.setSelected(event.googleEvent.getGuestsCanInviteOthers() == null
                    ? false
                    : event.googleEvent.getGuestsCanInviteOthers());
            modifyEventBox.setSelected(event.googleEvent.getGuestsCanModify() == null
                    ? false
                    : event.googleEvent.getGuestsCanModify());
            seeGuestListBox.setSelected(event.googleEvent.getGuestsCanSeeOtherGuests() == null
                    ? false
                    : event.googleEvent.getGuestsCanSeeOtherGuests());

            // Each attendee email is written on its own line. When the text is saved,
            // extractEmails finds the addresses again with a pattern, so the separator does not
            // matter there.
            StringBuilder sb = new StringBuilder("");
            List attendeeList = event.googleEvent.getAttendees();
            if (attendeeList != null) {
                attendeeList.forEach((Object attendee) -> {
                    EventAttendee user = (EventAttendee) attendee;
                    sb.append(user.getEmail()).append("\n");
                });
                attendeesArea.setText(event.googleEvent.getAttendees() == null
                        ? ""
                        : sb.toString());
            } else {
                attendeesArea.setText("");
            }
            // For all-day events the reminder controls start disabled; for timed events they start
            // enabled. The steps below may narrow this further.
            for (Object c : flattenComponents(reminderListPanel)) {
                ((Component) c).setEnabled(!allDay);
            }

            // The method combo was reset to "none" a few lines above, so on this path the count,
            // unit and Add controls start disabled until reminder data below changes the method.
            switch (reminderMethodCombo.getSelectedItem().toString()) {
                case "none":
                case "default":
                    reminderCountSpinner.setEnabled(false);
                    reminderUnitCombo.setEnabled(false);
                    addReminderButton.setEnabled(false);
                    break;
            }

            if (event.googleEvent.getReminders() != null && event.googleEvent.getReminders().getOverrides() != null) {

                // A single override fills the fixed row directly. The number of minutes is reduced
                // to the largest unit that divides it, for example 1440 minutes becomes 24 hours
                // and then 1 day, and 10080 minutes becomes 168 hours, then 7 days, then 1 week.
                if (event.googleEvent.getReminders().clone().getOverrides().size() == 1) {

                    List<EventReminder> remList = event.googleEvent.getReminders().clone().getOverrides();
                    EventReminder r = remList.get(0);

                    String unit = "minutes";
                    int remCount = r.getMinutes();
                    if (remCount % 60 == 0) {
                        remCount = remCount / 60;
                        unit = "hours";
                    }
                    if (remCount % 24 == 0 && unit.equals("hours")) {
                        remCount = remCount / 24;
                        unit = "days";
                    }
                    if (remCount % 7 == 0 && unit.equals("days")) {
                        remCount = remCount / 7;
                        unit = "weeks";
                    }

                    reminderMethodCombo.setSelectedItem(r.getMethod());
                    // Only popup or email reminders on a timed event make the count, unit and Add
                    // controls usable; "default", "none" and all-day events keep them disabled.
                    switch (r.getMethod()) {
                        case "default":
                        case "none":
                            reminderCountSpinner.setEnabled(false);
                            reminderUnitCombo.setEnabled(false);
                            addReminderButton.setEnabled(false);
                            break;
                        default:
                            reminderCountSpinner.setEnabled(!allDay);
                            reminderUnitCombo.setEnabled(!allDay);
                            addReminderButton.setEnabled(!allDay);
                            break;
                    }
                    reminderUnitCombo.setSelectedItem(unit);
                    reminderCountSpinner.setValue(remCount);
                } else if (event.googleEvent.getReminders().clone().getOverrides().size() > 1) {

                    List<EventReminder> remList = event.googleEvent.getReminders().clone().getOverrides();

                    EventReminder r = remList.get(0);

                    String unit = "minutes";
                    int remCount = r.getMinutes();
                    if (remCount % 60 == 0) {
                        remCount = remCount / 60;
                        unit = "hours";
                    }
                    if (remCount % 24 == 0 && unit.equals("hours")) {
                        remCount = remCount / 24;
                        unit = "days";
                    }
                    if (remCount % 7 == 0 && unit.equals("days")) {
                        remCount = remCount / 7;
                        unit = "weeks";
                    }

                    reminderMethodCombo.setSelectedItem(r.getMethod());
                    reminderUnitCombo.setSelectedItem(unit);
                    reminderCountSpinner.setValue(remCount);

                    remList.remove(0);

                    for (EventReminder rem : remList) {
                        addReminderRow(rem.getMethod(), "minutes", rem.getMinutes());
                    }
                }
            } else {
                // Without overrides, the form shows "default" when the event uses the calendar's
                // default reminders and "none" otherwise, and the count, unit and Add controls are
                // disabled in both cases.
                if (event.googleEvent.getReminders() != null && event.googleEvent.getReminders().getUseDefault()) {
                    reminderMethodCombo.setSelectedItem("default");
                } else {
                    reminderMethodCombo.setSelectedItem("none");
                }
                reminderCountSpinner.setEnabled(false);
                reminderUnitCombo.setEnabled(false);
                addReminderButton.setEnabled(false);
            }
            // When conference data is present, its conference id is shown in the read-only Meet
            // field and the Open Meet button appears; without it both are hidden and the checkbox
            // offers to add a Meet.
            if (event.googleEvent.getConferenceData() != null) {
                meetIdField.setText(event.googleEvent.getConferenceData().getConferenceId());
                addMeetBox.setSelected(true);
                addMeetBox.setText("Google Meet");
                meetIdField.setVisible(true);
                openMeetButton.setVisible(true);
            } else {
                meetIdField.setText("");
                addMeetBox.setText("Add Meet");
                addMeetBox.setSelected(false);
                meetIdField.setVisible(false);
                openMeetButton.setVisible(false);
            }
        } else { // Create new event
            cancelButton.setVisible(false);
            startDatePicker.setDate(new Date());
            endDatePicker.setDate(new Date());
            addMeetBox.setSelected(false);
            meetIdField.setVisible(false);
            meetIdField.setText("");
            addMeetBox.setText("Add Meet");
            addMeetBox.setSelected(false);
            meetIdField.setVisible(false);
            openMeetButton.setVisible(false);
            startTimeCombo.setSelectedIndex(startTimeCombo.getItemCount() / 2);
            endTimeCombo.setSelectedIndex(startTimeCombo.getSelectedIndex() + 2);

            attendeesArea.setText("");
            titleField.setText("");
            locationField.setText("");
            descriptionArea.setText("");
            rruleField.setText("");
        }
        // Must come after the start date has been set in either branch, because it reads that date
        // to build the monthly options and to select the weekday.
        refreshRepeatOptions();

        // The button labels and visibility are set once more for both modes, so create mode also
        // gets its "Create & Close" label and the Create & New button.
        if (editing) {
            saveButton.setText("Save");
            createNewButton.setVisible(false);
            cancelButton.setVisible(true);
        } else {
            saveButton.setText("Create & Close");
            createNewButton.setVisible(true);
            cancelButton.setVisible(false);
        }
        // Check calendar for read only
        if (event != null && event.readOnly) {
            saveButton.setEnabled(false);
            createNewButton.setEnabled(false);
            calendarCombo.setEnabled(false);
        } else {
            saveButton.setEnabled(true);
            createNewButton.setEnabled(true);
            calendarCombo.setEnabled(true);
        }
    }

    /**
     * Builds the list of selectable start and end times in half-hour steps
     */
    private static ArrayList buildTimeOptions(int interval, boolean use24Hour) {
        ArrayList<String> minuteList = new ArrayList<>();
        ArrayList<String> timeList = new ArrayList<>();
        if (use24Hour) {
            minuteList.add("00");
            minuteList.add("30");
            for (int hour = 0; hour < 24; hour++) {
                for (String minute : minuteList) {
                    // Hours below 10 get a leading zero, so hour 9 with minute "30" becomes
                    // "09:30". This matches the zero-padded times that populate takes from event
                    // strings.
                    String time = hour + ":" + minute;
                    // Pad with zeros
                    if (hour < 10) {
                        time = "0" + time;
                    }
                    timeList.add(time);
                }
            }
        } else {
            String[] periods = {"AM", "PM"};
            for (int hour = 0; hour < 24; hour++) {
                for (int minute = 0; minute < 60; minute += 30) {
                    String time;
                    if (hour < 12) {
                        int displayHour = hour;
                        // Midnight shows as 12 AM, noon as 12 PM, and later hours have 12
                        // subtracted; for example, hour 13 minute 30 gives "1:30 PM".
                        if (hour == 0) {
                            displayHour = 12;
                        }
                        time = String.format("%d:%02d %s", displayHour, minute, "AM");
                    } else {
                        int displayHour;
                        if (hour == 12) {
                            displayHour = 12;
                        } else {
                            displayHour = hour - 12;
                        }
                        time = String.format("%d:%02d %s", displayHour, minute, "PM");
                    }
                    timeList.add(time);
                }
            }
        }
        return timeList;
    }

    /*
     * Creates the form's components and lays them out
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        weeklyEndsGroup = new javax.swing.ButtonGroup();
        dailyEndsGroup = new javax.swing.ButtonGroup();
        monthlyEndsGroup = new javax.swing.ButtonGroup();
        yearlyEndsGroup = new javax.swing.ButtonGroup();
        titleField = new javax.swing.JTextField();
        allDayBox = new javax.swing.JCheckBox();
        dateRowPanel = new javax.swing.JPanel();
        startDatePicker = new org.jdesktop.swingx.JXDatePicker();
        endTimeCombo = new javax.swing.JComboBox<>();
        startTimeCombo = new javax.swing.JComboBox<>();
        endDatePicker = new org.jdesktop.swingx.JXDatePicker();
        toLabel = new javax.swing.JLabel();
        bottomPanel = new javax.swing.JPanel();
        repeatPanel = new javax.swing.JPanel();
        repeatCombo = new javax.swing.JComboBox<>();
        repeatTabs = new javax.swing.JTabbedPane();
        dailyPanel = new javax.swing.JPanel();
        dailyEveryLabel = new javax.swing.JLabel();
        dailyIntervalSpinner = new javax.swing.JSpinner();
        dailyIntervalUnitLabel = new javax.swing.JLabel();
        dailyEndsLabel = new javax.swing.JLabel();
        dailyOptionsPanel = new javax.swing.JPanel();
        dailyNeverRadio = new javax.swing.JRadioButton();
        dailyOnRadio = new javax.swing.JRadioButton();
        dailyAfterRadio = new javax.swing.JRadioButton();
        dailyUntilPicker = new org.jdesktop.swingx.JXDatePicker();
        dailyCountSpinner = new javax.swing.JSpinner();
        dailyCountUnitLabel = new javax.swing.JLabel();
        weekPanel = new javax.swing.JPanel();
        weekEveryLabel = new javax.swing.JLabel();
        weeklyIntervalSpinner = new javax.swing.JSpinner();
        weekUnitLabel = new javax.swing.JLabel();
        weekdayScroll = new javax.swing.JScrollPane();
        weekdayList = new javax.swing.JList<>();
        weekEndsLabel = new javax.swing.JLabel();
        weeklyOptionsPanel = new javax.swing.JPanel();
        weeklyNeverRadio = new javax.swing.JRadioButton();
        weeklyOnRadio = new javax.swing.JRadioButton();
        weeklyAfterRadio = new javax.swing.JRadioButton();
        weeklyUntilPicker = new org.jdesktop.swingx.JXDatePicker();
        weeklyCountSpinner = new javax.swing.JSpinner();
        weeklyCountUnitLabel = new javax.swing.JLabel();
        monthPanel = new javax.swing.JPanel();
        monthEveryLabel = new javax.swing.JLabel();
        monthlyIntervalSpinner = new javax.swing.JSpinner();
        monthUnitLabel = new javax.swing.JLabel();
        monthEndsLabel = new javax.swing.JLabel();
        monthlyOptionsPanel = new javax.swing.JPanel();
        monthlyNeverRadio = new javax.swing.JRadioButton();
        monthlyOnRadio = new javax.swing.JRadioButton();
        monthlyAfterRadio = new javax.swing.JRadioButton();
        monthlyUntilPicker = new org.jdesktop.swingx.JXDatePicker();
        monthlyCountSpinner = new javax.swing.JSpinner();
        monthlyCountUnitLabel = new javax.swing.JLabel();
        monthlyModeCombo = new javax.swing.JComboBox<>();
        yearPanel = new javax.swing.JPanel();
        yearEveryLabel = new javax.swing.JLabel();
        yearlyIntervalSpinner = new javax.swing.JSpinner();
        yearUnitLabel = new javax.swing.JLabel();
        yearEndsLabel = new javax.swing.JLabel();
        yearlyOptionsPanel = new javax.swing.JPanel();
        yearlyNeverRadio = new javax.swing.JRadioButton();
        yearlyOnRadio = new javax.swing.JRadioButton();
        yearlyAfterRadio = new javax.swing.JRadioButton();
        yearlyUntilPicker = new org.jdesktop.swingx.JXDatePicker();
        yearlyCountSpinner = new javax.swing.JSpinner();
        yearlyCountUnitLabel = new javax.swing.JLabel();
        rrulePanel = new javax.swing.JPanel();
        rruleLabel = new javax.swing.JLabel();
        rruleField = new javax.swing.JTextField();
        guestPanel = new javax.swing.JPanel();
        guestlistLabel = new javax.swing.JLabel();
        inviteOthersBox = new javax.swing.JCheckBox();
        attendeesScroll = new javax.swing.JScrollPane();
        attendeesArea = new javax.swing.JTextArea();
        seeGuestListBox = new javax.swing.JCheckBox();
        guestPermissionsLabel = new javax.swing.JLabel();
        modifyEventBox = new javax.swing.JCheckBox();
        notifyLabel = new javax.swing.JLabel();
        notifyCombo = new javax.swing.JComboBox<>();
        statusLabel = new javax.swing.JLabel();
        buttonPanel = new javax.swing.JPanel();
        createNewButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        saveButton = new javax.swing.JButton();
        locationField = new javax.swing.JTextField();
        locationLabel = new javax.swing.JLabel();
        calendarCombo = new javax.swing.JComboBox<>();
        colorCombo = new javax.swing.JComboBox<>();
        transparencyCombo = new javax.swing.JComboBox<>();
        visibilityCombo = new javax.swing.JComboBox<>();
        reminderListPanel = new javax.swing.JPanel();
        reminderRowPanel = new javax.swing.JPanel();
        reminderUnitCombo = new javax.swing.JComboBox<>();
        reminderCountSpinner = new javax.swing.JSpinner();
        reminderMethodCombo = new javax.swing.JComboBox<>();
        addReminderButton = new javax.swing.JButton();
        savePresetButton = new javax.swing.JButton();
        descriptionScroll = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        addMeetBox = new javax.swing.JCheckBox();
        openMeetButton = new javax.swing.JButton();
        calendarColorLabel = new javax.swing.JLabel();
        visibilityLabel = new javax.swing.JLabel();
        openCalendarButton = new javax.swing.JButton();
        meetIdField = new javax.swing.JTextField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Event Form");
        setMinimumSize(new java.awt.Dimension(1015, 559));
        setPreferredSize(new java.awt.Dimension(1015, 559));
        setSize(new java.awt.Dimension(1015, 559));

        // Pressing Enter in the title field fires TitleActionListener with this action command.
        titleField.setActionCommand("<Not Set>");
        titleField.addActionListener(new TitleActionListener(this));

        allDayBox.setText("All day");
        allDayBox.addActionListener(new AllDayListener(this));

        startDatePicker.addActionListener(new StartDatePickerListener(this));

        // Both time combos are editable so a time can be typed. The listeners attached here fire
        // on each edit or selection, and validateStartTime and validateEndTime check the typed
        // text.
        endTimeCombo.setEditable(true);
        endTimeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        endTimeCombo.addActionListener(new EndTimeListener(this));

        startTimeCombo.setEditable(true);
        startTimeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        startTimeCombo.addActionListener(new StartTimeListener(this));

        toLabel.setText("to");
        javax.swing.GroupLayout dateRowPanelLayout = new javax.swing.GroupLayout(dateRowPanel);
        dateRowPanel.setLayout(dateRowPanelLayout);
        dateRowPanelLayout.setHorizontalGroup(
            dateRowPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(dateRowPanelLayout.createSequentialGroup()
                    .addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(startTimeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(toLabel)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(endTimeCombo, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
        );
        // Linking sizes gives the two date pickers the same width, and the two time combos the
        // same width (80 pixels from the end combo).
        dateRowPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {endDatePicker, startDatePicker});
        dateRowPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {endTimeCombo, startTimeCombo});
        dateRowPanelLayout.setVerticalGroup(
            dateRowPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(dateRowPanelLayout.createSequentialGroup()
                    .addGap(5, 5, 5)
                    .addGroup(dateRowPanelLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(startTimeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(startDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(endDatePicker, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(endTimeCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(toLabel)))
        );

        // updateRepeatPanel switches on these exact strings, and populate selects "rrule" and "no
        // repeat" by name, so renaming an entry here breaks both places.
        repeatCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "no repeat", "daily", "weekly", "monthly", "yearly", "custom", "rrule" }));
        repeatCombo.addActionListener(new RepeatListener(this));

        dailyEveryLabel.setText("Every");
        // Daily, monthly and all count spinners accept 1 to 730; the weekly and yearly interval
        // spinners accept 1 to 99. buildRRule casts each value to Integer, which these integer
        // models guarantee.
        dailyIntervalSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 730, 1));

        dailyIntervalUnitLabel.setText("day");

        dailyEndsLabel.setText("Ends");

        // Never is preselected in each tab, so an untouched recurrence has no COUNT or UNTIL part.
        dailyNeverRadio.setSelected(true);
        dailyNeverRadio.setText("Never");

        dailyOnRadio.setText("On");

        dailyAfterRadio.setText("After");

        // Picking an end date fires DailyUntilListener; the selectDailyOn method below is what
        // selects the On radio for this tab.
        dailyUntilPicker.addActionListener(new DailyUntilListener(this));

        dailyCountSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 730, 1));

        dailyCountUnitLabel.setText("time");

        javax.swing.GroupLayout dailyOptionsPanelLayout = new javax.swing.GroupLayout(dailyOptionsPanel);
        dailyOptionsPanel.setLayout(dailyOptionsPanelLayout);
        dailyOptionsPanelLayout.setHorizontalGroup(
                dailyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(dailyOptionsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(dailyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(dailyOptionsPanelLayout.createSequentialGroup()
                                                .addComponent(dailyAfterRadio)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(dailyCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(dailyCountUnitLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(dailyNeverRadio)
                                        .addGroup(dailyOptionsPanelLayout.createSequentialGroup()
                                                .addComponent(dailyOnRadio)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(dailyUntilPicker, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap()));
        dailyOptionsPanelLayout.setVerticalGroup(
                dailyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, dailyOptionsPanelLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(dailyNeverRadio)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(dailyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(dailyOnRadio)
                                        .addComponent(dailyUntilPicker, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(dailyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(dailyAfterRadio)
                                        .addComponent(dailyCountSpinner,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(dailyCountUnitLabel))));

        javax.swing.GroupLayout dailyPanelLayout = new javax.swing.GroupLayout(dailyPanel);
        dailyPanel.setLayout(dailyPanelLayout);
        dailyPanelLayout.setHorizontalGroup(
                dailyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(dailyPanelLayout.createSequentialGroup()
                                .addGroup(dailyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(dailyOptionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addGroup(dailyPanelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(dailyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(dailyPanelLayout.createSequentialGroup()
                                                                .addComponent(dailyEveryLabel)
                                                                .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(dailyIntervalSpinner,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(dailyIntervalUnitLabel))
                                                        .addComponent(dailyEndsLabel))))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        dailyPanelLayout.setVerticalGroup(
                dailyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(dailyPanelLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(dailyPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(dailyIntervalUnitLabel)
                                        .addComponent(dailyEveryLabel)
                                        .addComponent(dailyIntervalSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(dailyEndsLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(dailyOptionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));

        repeatTabs.addTab("Day", dailyPanel);

        weekEveryLabel.setText("Every");

        weeklyIntervalSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 99, 1));

        weekUnitLabel.setText("week");

        // Week days come from WeekdayListModel. refreshRepeatOptions selects an entry by its
        // lowercase full day name, and buildRRule uses the first two letters in upper case, such
        // as MO, so the entries have to fit both uses.
        weekdayList.setModel(new WeekdayListModel(this));
        weekdayScroll.setViewportView(weekdayList);

        weekEndsLabel.setText("Ends");

        weeklyNeverRadio.setSelected(true);
        weeklyNeverRadio.setText("Never");

        weeklyOnRadio.setText("On");

        weeklyAfterRadio.setText("After");

        weeklyUntilPicker.addActionListener(new WeeklyUntilListener(this));

        weeklyCountSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 730, 1));

        weeklyCountUnitLabel.setText("time");

        javax.swing.GroupLayout weeklyOptionsPanelLayout = new javax.swing.GroupLayout(weeklyOptionsPanel);
        weeklyOptionsPanel.setLayout(weeklyOptionsPanelLayout);
        weeklyOptionsPanelLayout.setHorizontalGroup(
                weeklyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(weeklyOptionsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(weeklyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(weeklyOptionsPanelLayout.createSequentialGroup()
                                                .addComponent(weeklyAfterRadio)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(weeklyCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(weeklyCountUnitLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addContainerGap())
                                        .addGroup(weeklyOptionsPanelLayout.createSequentialGroup()
                                                .addGroup(weeklyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(weeklyNeverRadio)
                                                        .addGroup(weeklyOptionsPanelLayout.createSequentialGroup()
                                                                .addComponent(weeklyOnRadio)
                                                                .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(weeklyUntilPicker,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addGap(0, 0, Short.MAX_VALUE)))));
        weeklyOptionsPanelLayout.setVerticalGroup(
                weeklyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, weeklyOptionsPanelLayout.createSequentialGroup()
                                .addGap(0, 0, Short.MAX_VALUE)
                                .addComponent(weeklyNeverRadio)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(weeklyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(weeklyOnRadio)
                                        .addComponent(weeklyUntilPicker, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(weeklyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(weeklyAfterRadio)
                                        .addComponent(weeklyCountSpinner,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(weeklyCountUnitLabel))));

        javax.swing.GroupLayout weekPanelLayout = new javax.swing.GroupLayout(weekPanel);
        weekPanel.setLayout(weekPanelLayout);
        weekPanelLayout.setHorizontalGroup(
                weekPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(weekPanelLayout.createSequentialGroup()
                                .addGroup(weekPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(weekPanelLayout.createSequentialGroup()
                                                .addContainerGap()
                                                .addGroup(weekPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addGroup(weekPanelLayout.createSequentialGroup()
                                                                .addComponent(weekEveryLabel)
                                                                .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(weeklyIntervalSpinner,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(
                                                                        javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(weekUnitLabel))
                                                        .addComponent(weekEndsLabel)))
                                        .addComponent(weeklyOptionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 30, Short.MAX_VALUE)
                                .addComponent(weekdayScroll, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));
        weekPanelLayout.setVerticalGroup(
                weekPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(weekPanelLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(weekPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(weekPanelLayout.createSequentialGroup()
                                                .addGroup(weekPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                                        .addComponent(weekUnitLabel)
                                                        .addComponent(weeklyIntervalSpinner,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(weekEveryLabel))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(weekEndsLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(weeklyOptionsPanel,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addComponent(weekdayScroll, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));

        repeatTabs.addTab("Week", weekPanel);

        monthEveryLabel.setText("Every");

        monthlyIntervalSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 730, 1));

        monthUnitLabel.setText("month");

        monthEndsLabel.setText("Ends");

        monthlyNeverRadio.setSelected(true);
        monthlyNeverRadio.setText("Never");

        monthlyOnRadio.setText("On");

        monthlyAfterRadio.setText("After");

        monthlyUntilPicker.addActionListener(new MonthlyUntilListener(this));

        monthlyCountSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 730, 1));

        monthlyCountUnitLabel.setText("time");

        javax.swing.GroupLayout monthlyOptionsPanelLayout = new javax.swing.GroupLayout(monthlyOptionsPanel);
        monthlyOptionsPanel.setLayout(monthlyOptionsPanelLayout);
        monthlyOptionsPanelLayout.setHorizontalGroup(
                monthlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(monthlyOptionsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(monthlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(monthlyOptionsPanelLayout.createSequentialGroup()
                                                .addComponent(monthlyAfterRadio)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(monthlyCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(monthlyCountUnitLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(monthlyNeverRadio)
                                        .addGroup(monthlyOptionsPanelLayout.createSequentialGroup()
                                                .addComponent(monthlyOnRadio)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(monthlyUntilPicker, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap()));
        monthlyOptionsPanelLayout.setVerticalGroup(
                monthlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING, monthlyOptionsPanelLayout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(monthlyNeverRadio)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                monthlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(monthlyOnRadio)
                                                        .addComponent(monthlyUntilPicker,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                monthlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                                        .addComponent(monthlyAfterRadio)
                                                        .addComponent(monthlyCountSpinner,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(monthlyCountUnitLabel))));

        // The "by date" and "by weekday" entries are replaced by refreshRepeatOptions. buildRRule
        // only checks whether the selected index is above 0, which means the weekday-based choice.
        monthlyModeCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "by date", "by weekday" }));

        javax.swing.GroupLayout monthPanelLayout = new javax.swing.GroupLayout(monthPanel);
        monthPanel.setLayout(monthPanelLayout);
        monthPanelLayout.setHorizontalGroup(
                monthPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(monthPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(monthPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(monthEndsLabel)
                                        .addGroup(monthPanelLayout.createSequentialGroup()
                                                .addComponent(monthEveryLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(monthlyIntervalSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(monthUnitLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(monthlyModeCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                        .addGroup(monthPanelLayout.createSequentialGroup()
                                .addComponent(monthlyOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addGap(24, 24, 24)));
        monthPanelLayout.setVerticalGroup(
                monthPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(monthPanelLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(monthPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(monthEveryLabel)
                                        .addComponent(monthlyIntervalSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(monthUnitLabel)
                                        .addComponent(monthlyModeCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(monthEndsLabel)
                                .addGap(6, 6, 6)
                                .addComponent(monthlyOptionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));

        repeatTabs.addTab("Month", monthPanel);

        yearEveryLabel.setText("Every");

        yearlyIntervalSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 99, 1));

        yearUnitLabel.setText("year");

        yearEndsLabel.setText("Ends");

        yearlyNeverRadio.setSelected(true);
        yearlyNeverRadio.setText("Never");

        yearlyOnRadio.setText("On");

        yearlyAfterRadio.setText("After");

        yearlyUntilPicker.addActionListener(new YearlyUntilListener(this));

        yearlyCountSpinner.setModel(new javax.swing.SpinnerNumberModel(1, 1, 730, 1));

        yearlyCountUnitLabel.setText("time");

        javax.swing.GroupLayout yearlyOptionsPanelLayout = new javax.swing.GroupLayout(yearlyOptionsPanel);
        yearlyOptionsPanel.setLayout(yearlyOptionsPanelLayout);
        yearlyOptionsPanelLayout.setHorizontalGroup(
                yearlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(yearlyOptionsPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(yearlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(yearlyOptionsPanelLayout.createSequentialGroup()
                                                .addComponent(yearlyAfterRadio)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(yearlyCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(yearlyCountUnitLabel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(yearlyNeverRadio)
                                        .addGroup(yearlyOptionsPanelLayout.createSequentialGroup()
                                                .addComponent(yearlyOnRadio)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(yearlyUntilPicker, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap()));
        yearlyOptionsPanelLayout.setVerticalGroup(
                yearlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING, yearlyOptionsPanelLayout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(yearlyNeverRadio)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                yearlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(yearlyOnRadio)
                                                        .addComponent(yearlyUntilPicker,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(
                                                yearlyOptionsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                        .addComponent(yearlyAfterRadio)
                                                        .addComponent(yearlyCountSpinner,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(yearlyCountUnitLabel))));

        javax.swing.GroupLayout yearPanelLayout = new javax.swing.GroupLayout(yearPanel);
        yearPanel.setLayout(yearPanelLayout);
        yearPanelLayout.setHorizontalGroup(
                yearPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(yearPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(yearPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(yearEndsLabel)
                                        .addGroup(yearPanelLayout.createSequentialGroup()
                                                .addComponent(yearEveryLabel)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(yearlyIntervalSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(yearUnitLabel)))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGroup(yearPanelLayout.createSequentialGroup()
                                .addComponent(yearlyOptionsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(0, 0, Short.MAX_VALUE)));
        yearPanelLayout.setVerticalGroup(
                yearPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(yearPanelLayout.createSequentialGroup()
                                .addGap(12, 12, 12)
                                .addGroup(yearPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(yearEveryLabel)
                                        .addComponent(yearlyIntervalSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(yearUnitLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(yearEndsLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(yearlyOptionsPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));

        repeatTabs.addTab("Year", yearPanel);

        rruleLabel.setText("RRule");
        // Pressing Enter in the RRULE field fires RRuleListener.
        rruleField.addActionListener(new RRuleListener(this));

        javax.swing.GroupLayout rrulePanelLayout = new javax.swing.GroupLayout(rrulePanel);
        rrulePanel.setLayout(rrulePanelLayout);
        rrulePanelLayout.setHorizontalGroup(
                rrulePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rrulePanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(rruleLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(rruleField)
                                .addContainerGap()));
        rrulePanelLayout.setVerticalGroup(
                rrulePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, rrulePanelLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(rrulePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(rruleLabel)
                                        .addComponent(rruleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));

        javax.swing.GroupLayout repeatPanelLayout = new javax.swing.GroupLayout(repeatPanel);
        repeatPanel.setLayout(repeatPanelLayout);
        repeatPanelLayout.setHorizontalGroup(
                repeatPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(repeatPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(repeatPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(repeatTabs)
                                        .addComponent(rrulePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)))
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING, repeatPanelLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(repeatCombo, GroupLayout.PREFERRED_SIZE, 176, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()));
        repeatPanelLayout.setVerticalGroup(
                repeatPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(repeatPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(repeatCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(repeatTabs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(3, 3, 3)
                                .addComponent(rrulePanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));

        guestlistLabel.setText("Guestlist");

        inviteOthersBox.setText("Invite others");

        attendeesScroll.setSize(new java.awt.Dimension(234, 86));

        attendeesArea.setColumns(20);
        attendeesArea.setRows(5);
        attendeesScroll.setViewportView(attendeesArea);

        seeGuestListBox.setText("See guest list");

        guestPermissionsLabel.setText("Guest permissions");

        modifyEventBox.setText("Modify event");

        notifyLabel.setText("Notify guests");

        // Choices for notifying guests when the event is saved.
        notifyCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "all", "google only", "none" }));

        javax.swing.GroupLayout guestPanelLayout = new javax.swing.GroupLayout(guestPanel);
        guestPanel.setLayout(guestPanelLayout);
        guestPanelLayout.setHorizontalGroup(
                guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(guestPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(attendeesScroll)
                                        .addGroup(guestPanelLayout.createSequentialGroup()
                                                .addGroup(guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(guestPermissionsLabel)
                                                        .addComponent(modifyEventBox)
                                                        .addComponent(inviteOthersBox)
                                                        .addComponent(seeGuestListBox)
                                                        .addComponent(guestlistLabel))
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(statusLabel,
                                                                javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(notifyCombo,
                                                                javax.swing.GroupLayout.Alignment.TRAILING,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(notifyLabel,
                                                                javax.swing.GroupLayout.Alignment.TRAILING))
                                                .addContainerGap()))));
        guestPanelLayout.setVerticalGroup(
                guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(guestPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(guestlistLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(attendeesScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(guestPermissionsLabel)
                                        .addComponent(notifyLabel))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(modifyEventBox)
                                        .addComponent(notifyCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(guestPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(guestPanelLayout.createSequentialGroup()
                                                .addComponent(inviteOthersBox)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(seeGuestListBox)
                                                .addContainerGap())
                                        .addComponent(statusLabel, javax.swing.GroupLayout.Alignment.TRAILING))));

        // The two save buttons share the same blue background with white text.
        createNewButton.setBackground(new java.awt.Color(76, 139, 245));
        createNewButton.setForeground(java.awt.Color.WHITE);
        createNewButton.setText("Create & New");
        createNewButton.addActionListener(new CreateNewListener(this));

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new CancelButtonListener(this));

        saveButton.setBackground(new java.awt.Color(76, 139, 245));
        saveButton.setForeground(java.awt.Color.WHITE);
        // This label is only the initial one; populate replaces it with "Save" or "Create &
        // Close".
        saveButton.setText("Create & Save");
        saveButton.addActionListener(new SaveButtonListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(
                                javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(cancelButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(createNewButton)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(saveButton)
                                        .addContainerGap()));
        buttonPanelLayout.setVerticalGroup(
                buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(buttonPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                                        .addComponent(cancelButton)
                                        .addComponent(createNewButton)
                                        .addComponent(saveButton))
                                .addGap(0, 0, 0)));

        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, bottomPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(bottomPanelLayout
                                .createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(guestPanel,
                                        javax.swing.GroupLayout.Alignment.LEADING,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addGroup(bottomPanelLayout.createSequentialGroup()
                                        .addGap(0, 0, Short.MAX_VALUE)
                                        .addComponent(buttonPanel,
                                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addComponent(repeatPanel,
                                        javax.swing.GroupLayout.Alignment.LEADING,
                                        GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE))
                        .addGap(14, 14, 14)));

        bottomPanelLayout.setVerticalGroup(
                bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(bottomPanelLayout.createSequentialGroup()
                                .addComponent(repeatPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(guestPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(buttonPanel,
                                        javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)));

        locationLabel.setText("Location");

        calendarCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        calendarCombo.addActionListener(new CalendarSaveStateListener(this));

        colorCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "default" }));
        colorCombo.addActionListener(new ColorPreviewListener(this));

        transparencyCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "busy", "free" }));

        visibilityCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "default", "public", "private" }));

        // The one-row grid holds only the fixed reminder row. addReminderRow switches the panel to
        // a one-column grid so added rows stack underneath.
        reminderListPanel.setLayout(new java.awt.GridLayout(1, 0));

        reminderUnitCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "minutes", "hours", "days", "weeks" }));

        // The fixed row's count starts at 10 and may be 0, while added rows start at 10 with a
        // minimum of 1. Both allow at most 1440.
        reminderCountSpinner.setModel(new javax.swing.SpinnerNumberModel(10, 0, 1440, 1));

        // "none" at index 0 is what populate resets to. Added reminder rows offer only popup and
        // email.
        reminderMethodCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "none", "popup", "email", "default" }));
        reminderMethodCombo.addActionListener(new ReminderControlsListener(this));

        addReminderButton.setText("Add");
        addReminderButton.addActionListener(new AddReminderListener(this));

        savePresetButton.setText("Save Reminders Preset");
        savePresetButton.addActionListener(new SaveReminderPresetListener(this));

        javax.swing.GroupLayout reminderRowPanelLayout = new javax.swing.GroupLayout(reminderRowPanel);
        reminderRowPanel.setLayout(reminderRowPanelLayout);
        // GroupLayout adds components to the panel in the order they first appear in a group.
        // Method, count and unit therefore become children 0, 1 and 2, which is the order
        // collectReminders reads.
        reminderRowPanelLayout.setHorizontalGroup(
                reminderRowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(reminderRowPanelLayout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(reminderMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(reminderCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(reminderUnitCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(addReminderButton)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 73, Short.MAX_VALUE)
                                .addComponent(savePresetButton)));
        reminderRowPanelLayout.setVerticalGroup(
                reminderRowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(reminderRowPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(reminderRowPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(reminderMethodCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(reminderCountSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(reminderUnitCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(addReminderButton)
                                        .addComponent(savePresetButton))
                                .addContainerGap()));

        // The fixed row is the first child of the reminder list. addReminder counts it when
        // limiting rows, and collectReminders reads it like any added row.
        reminderListPanel.add(reminderRowPanel);

        descriptionArea.setColumns(20);
        descriptionArea.setRows(5);
        descriptionScroll.setViewportView(descriptionArea);

        addMeetBox.setText("Add Google Meet");

        openMeetButton.setText("Open Meet");
        openMeetButton.addActionListener(new HangoutLinkListener(this));

        calendarColorLabel.setText("Calendar & Color");

        visibilityLabel.setText("Visibility & Privacy");

        openCalendarButton.setText("Open in Google Calendar");
        openCalendarButton.addActionListener(new HtmlLinkListener(this));

        // The Meet id is shown as plain, uneditable text; populate fills it with the conference id
        // or clears it.
        meetIdField.setEditable(false);
        meetIdField.setText("Meet ID");
        meetIdField.setBorder(null);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(14, 14, 14)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(descriptionScroll)
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(titleField)
                                    .addGap(18, 18, 18)
                                    .addComponent(allDayBox))
                                .addComponent(dateRowPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addGap(6, 6, 6))
                        .addComponent(reminderListPanel, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(addMeetBox)
                            .addGap(18, 18, 18)
                            .addComponent(meetIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(openMeetButton)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(locationLabel)
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(locationField))
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(calendarColorLabel)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(calendarCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGroup(Alignment.LEADING, layout.createSequentialGroup()
                                    .addComponent(visibilityLabel)
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addComponent(transparencyCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(visibilityCombo, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                    .addComponent(colorCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addGap(0, 0, Short.MAX_VALUE))
                                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                                    .addGap(0, 0, Short.MAX_VALUE)
                                    .addComponent(openCalendarButton)))))
                    .addGap(22, 22, 22)
                    .addComponent(bottomPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(9, 9, 9))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(15, 15, 15)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(titleField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(allDayBox))
                            .addGap(18, 18, 18)
                            .addComponent(dateRowPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                .addComponent(addMeetBox)
                                .addComponent(openMeetButton)
                                .addComponent(meetIdField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(locationField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(locationLabel))
                            .addGap(18, 18, 18)
                            .addComponent(reminderListPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(calendarCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(colorCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(calendarColorLabel))
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(transparencyCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(visibilityCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(visibilityLabel)
                                .addComponent(openCalendarButton))
                            .addGap(18, 18, 18)
                            .addComponent(descriptionScroll, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE))
                        .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGap(14, 14, 14))
        );

        // Runs after the size set at the top of the method, so the final height here, 574, wins
        // over the earlier 559.
        setBounds(0, 0, 1015, 574);
    }

    /**
     * All Day Box listener
     */
    void updateAllDayState() {
        boolean checked = allDayBox.isSelected();
        // Show/hide start/end time
        startTimeCombo.setVisible(!checked);
        endTimeCombo.setVisible(!checked);
        // Reminder rows
        for (Object c : flattenComponents(reminderListPanel)) {
            ((Component) c).setEnabled(!checked);
        }
        switch (reminderMethodCombo.getSelectedItem().toString()) {
            case "none":
            case "default":
                for (Object c : flattenComponents(reminderListPanel)) {
                    ((Component) c).setEnabled(false);
                }
                break;
            default:
                for (Object c : flattenComponents(reminderListPanel)) {
                    ((Component) c).setEnabled(!checked);
                }
                break;
        }
        // Reminder method
        reminderMethodCombo.setEnabled(!checked);
        for (Object c : flattenComponents(reminderMethodCombo)) {
            ((Component) c).setEnabled(!checked);
        }
    }

    /**
     * Color combo box listener
     */
    void updateColorPreview() {
        // Index 0 is "default", so only a real colour entry is decoded and shown as the combo's
        // colours. Setting null puts back the look-and-feel colours.
        if (colorCombo.getSelectedItem() != null && colorCombo.getSelectedIndex() != 0) {
            colorCombo.setBackground(Color.decode(colorCombo.getSelectedItem().toString()));
            colorCombo.setForeground(Color.decode(colorCombo.getSelectedItem().toString()));
        } else {
            colorCombo.setBackground(null);
            colorCombo.setForeground(null);
        }
    }

    /**
     * Start time combo box listener
     */
    void validateStartTime() {
        // The editor text is read instead of the selected item, so typed input is checked as well
        // as list picks.
        String newTime = ((JTextComponent) startTimeCombo.getEditor().getEditorComponent()).getText();
        // 24-hour text such as "7:05" or "23:59" passes; "24:00" fails and the last valid entry is
        // selected again.
        if (use24Hour && !newTime.matches("^([0-1]?[0-9]|2[0-3]):[0-5][0-9]$")) {
            startTimeCombo.setSelectedIndex(lastStartIndex);
            return;
        }
        // 12-hour text needs an hour from 1 to 12, two minute digits, a space and AM or PM, as in
        // "9:15 PM".
        if (!use24Hour && !newTime.matches("^(1[0-2]|0?[1-9]):[0-5][0-9] (AM|PM)$")) {
            startTimeCombo.setSelectedIndex(lastStartIndex);
            return;
        }
        // A valid time typed by hand matches no list entry and gives index -1; in that case the
        // remembered index is left as it was.
        if (startTimeCombo.getSelectedIndex() >= 0) {
            lastStartIndex = startTimeCombo.getSelectedIndex();
        }
    }

    /**
     * End time combo box listener
     */
    void validateEndTime() {
        // Uses the same patterns as validateStartTime, applied to the end-time combo and its
        // remembered index.
        String newTime = ((JTextComponent) endTimeCombo.getEditor().getEditorComponent()).getText();
        if (use24Hour && !newTime.matches("^([0-1]?[0-9]|2[0-3]):[0-5][0-9]$")) {
            endTimeCombo.setSelectedIndex(lastEndIndex);
            return;
        }
        if (!use24Hour && !newTime.matches("^(1[0-2]|0?[1-9]):[0-5][0-9] (AM|PM)$")) {
            endTimeCombo.setSelectedIndex(lastEndIndex);
        }
        if (endTimeCombo.getSelectedIndex() >= 0) {
            lastEndIndex = endTimeCombo.getSelectedIndex();
        }
    }

    // Handle repeat combo box selection changes
    void updateRepeatPanel() {
        // The preset choices only hide both extra panels; "custom" shows the tabs; "rrule" shows
        // the text field and hides the tabs if they were open.
        switch (repeatCombo.getSelectedItem().toString()) {
            case "no repeat":
                rrulePanel.setVisible(false);
                repeatTabs.setVisible(false);
                break;
            case "daily":
                rrulePanel.setVisible(false);
                repeatTabs.setVisible(false);
                break;
            case "weekly":
                rrulePanel.setVisible(false);
                repeatTabs.setVisible(false);
                break;
            case "monthly":
                rrulePanel.setVisible(false);
                repeatTabs.setVisible(false);
                break;
            case "yearly":
                rrulePanel.setVisible(false);
                repeatTabs.setVisible(false);
                break;
            case "custom":
                rrulePanel.setVisible(false);
                repeatTabs.setVisible(true);
                break;
            case "rrule":
                rrulePanel.setVisible(true);
                // The custom tabs' rule is copied into the field only when the user switches to
                // "rrule" while the custom tabs are visible.
                if (repeatTabs.isVisible()) {
                    repeatTabs.setVisible(false);
                    rruleField.setText(buildRRule());
                }
                break;
        }
    }

    /**
     * Saves the event and keeps the form open
     */
    void saveWithoutClosing() {
        this.saveEvent(false);
    }

    /**
     * Lets code outside this class rebuild the monthly options and weekday selection after the
     * start date changes.
     */
    void refreshRepeatControls() {
        this.refreshRepeatOptions();
    }

    void addReminder() {
        // The fixed row plus four added rows make at most five children. When five exist, the
        // count is above 4 and nothing is added.
        if (this.reminderListPanel.getComponentCount() > 4) {
            return;
        }
        // A null method leaves the new row at its defaults, popup and 10 minutes. Revalidating
        // makes the grid lay out the added row at once.
        this.addReminderRow(null, null, 0);
        reminderListPanel.revalidate();
    }

    void saveAndClose() {
        this.saveEvent(true);
    }

    /**
     * Only hides the dialog, so the instance and its controls remain and can be filled again by
     * the next populate call.
     */
    void close() {
        this.setVisible(false);
    }

    /**
     * These four methods select a tab's On radio, so that picking an end date also makes that date
     * the end condition.
     */
    void selectMonthlyOn() {
        monthlyOnRadio.setSelected(true);
    }

    void selectYearlyOn() {
        yearlyOnRadio.setSelected(true);
    }

    void selectWeeklyOn() {
        weeklyOnRadio.setSelected(true);
    }

    void selectDailyOn() {
        dailyOnRadio.setSelected(true);
    }

    void saveReminderPreset() {
        // The reminders currently in the rows are written to the application preferences as JSON
        // under the key "customRemindersJSON". Rows whose method is "none" or "default" are
        // already left out by collectReminders.
        Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
        MellaNor.preferences().put("customRemindersJSON", gson.toJson(collectReminders()));
    }

    void updateReminderControls() {
        // Unlike updateAllDayState, this touches only the reminder rows. For "none" or "default"
        // every row control is disabled, including the method combo found inside the fixed row,
        // which is then enabled again for timed events so the choice can be undone.
        boolean allDay = allDayBox.isSelected();
        switch (reminderMethodCombo.getSelectedItem().toString()) {
            case "none":
            case "default":
                for (Object c : flattenComponents(reminderListPanel)) {
                    ((Component) c).setEnabled(false);
                }
                reminderMethodCombo.setEnabled(!allDay);
                for (Object c : flattenComponents(reminderMethodCombo)) {
                    ((Component) c).setEnabled(!allDay);
                }
                break;
            default:
                for (Object c : flattenComponents(reminderListPanel)) {
                    ((Component) c).setEnabled(!allDay);
                }
                break;
        }
    }

    void openHtmlLink() {
        // An empty link is skipped. Otherwise the system browser opens the link; a malformed URL
        // or a failed launch is caught and nothing is shown.
        String openLink = event.googleEvent.getHtmlLink();
        if (openLink.equals("")) {
            return;
        }
        try {
            Desktop.getDesktop().browse(new URL(openLink).toURI());
        } catch (IOException | URISyntaxException ex) {
            // A link that cannot be opened is ignored
        }
    }

    void updateCalendarSaveState() {
        // The selected calendar is found by comparing the cut names, the same way the combo was
        // filled. If two calendars have the same first 50 characters, the last one in the loop
        // decides the button state.
        for (int calID : CalendarConfig.selectedCalendarIndices()) {
            CalendarEntry calEntry = CalendarConfig.entries().get(calID);
            String calendarName = calEntry.getName();
            // Truncate long names
            if (calendarName.length() > 50) {
                calendarName = calendarName.substring(0, 50);
            }
            if (calendarName.equals(calendarCombo.getSelectedItem())) {
                saveButton.setEnabled(!calEntry.isReadOnly());
                createNewButton.setEnabled(!calEntry.isReadOnly());
            }
        }

    }

    void openHangoutLink() {
        // Opens the event's hangout link the same way openHtmlLink opens its page link.
        String openLink = event.googleEvent.getHangoutLink();
        if (openLink.equals("")) {
            return;
        }
        try {
            Desktop.getDesktop().browse(new URL(openLink).toURI());
        } catch (IOException | URISyntaxException ex) {
            // A link that cannot be opened is ignored
        }
    }

    /**
     * Converts a 12-hour time string to 24-hour format when 12-hour time is in use
     * @param displayTime the time as shown in the time combo box
     * @return the time in HH:mm form
     */
    String convertTimeFormat(String displayTime) {
        // For 12-hour text, "1:30 PM" gives hour "01", minute "30" and period "PM", and 1 plus 12
        // gives "13:30". "12:15 AM" gives "00:15", and "12:00 PM" stays "12:00" because 12 is not
        // below 12.
        if (use24Hour) {
            return displayTime;
        }
        String hrString = displayTime.split("\\:")[0];
        // Pad with zeros
        hrString = String.format("%02d", Integer.parseInt(hrString));
        String minString = displayTime.split("\\:")[1];
        // The minute part split on the colon still contains the period, for example "30 PM", so
        // only its first two characters are kept.
        minString = minString.substring(0, 2);
        String amPmString = displayTime.split("\\s+")[1];
        if (amPmString.contains("AM") && "12".equals(hrString)) {
            hrString = "00";
        }
        if (amPmString.contains("PM")) {
            hrString = Integer.parseInt(hrString) < 12 ? String.valueOf(Integer.parseInt(hrString) + 12) : hrString;
        }
        return hrString + ":" + minString;
    }

    /**
     * Flush and rebuild repeat option list
     */
    private void refreshRepeatOptions() {
        // Update week of month
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
        // Get weekday & add to weekly list
        String weekDay = dayFormat.format(startDatePicker.getDate()).toLowerCase();
        // Selecting by value shows the start date's weekday in the weekly list, but only when a
        // list entry equals the lowercase full day name from the default locale.
        weekdayList.setSelectedValue(weekDay, false);
        String weekOfMonthText;
        calendar.setTime(startDatePicker.getDate());
        Integer dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The week of the month is the day number divided by 7 and rounded up. Day 15 gives 2 plus
        // 1, so week 3 ("3rd"); day 14 gives exactly 2; day 29 gives 5 ("5th").
        Integer weekOfMonth = (dayOfMonth / 7) + ((dayOfMonth % 7) == 0 ? 0 : 1);
        // Use suffixes for raw dates
        String suffix = "th";
        switch (weekOfMonth) {
            case 1:
                suffix = "st";
                break;
            case 2:
                suffix = "nd";
                break;
            case 3:
                suffix = "rd";
                break;
        }
        weekOfMonthText = weekOfMonth + suffix;
        // Update monthly options
        suffix = "th";
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Zero padding makes sure there is a second digit to read, so day 3 becomes "03" and its
        // last digit "3" gives "rd". Day 22 gives "22nd", and days 11 to 13 are forced to "th"
        // below.
        String dayOfMonthString = String.format("%02d", dayOfMonth);
        String lastDigit = dayOfMonthString.substring(1, 2);
        switch (lastDigit) {
            case "1":
                suffix = "st";
                break;
            case "2":
                suffix = "nd";
                break;
            case "3":
                suffix = "rd";
                break;
        }
        // Handle 11th - 13th
        if (10 < dayOfMonth && dayOfMonth < 14) {
            suffix = "th";
        }
        // The two entries here replace the placeholder ones. For a start on the 15th that is a
        // Wednesday, they read "Repeat on the 15th" and "Repeat 3rd wednesday"; buildRRule treats
        // index 1 as the weekday form.
        monthlyModeCombo.removeAllItems();
        monthlyModeCombo.addItem("Repeat on the " + dayOfMonth + suffix);
        monthlyModeCombo.addItem("Repeat " + weekOfMonthText + " " + weekDay);
    }

    /**
     * <b>Worker method!</b>
     *
     * @param autoClose Whether or not to close form if event creation is
     * successful
     */
    void saveEvent(boolean autoClose) {
        // A missing start date or empty title stops the save before any worker runs; the message
        // dialog is modal, so it is disposed only after the user closes it.
        if (startDatePicker.getDate() == null || titleField.getText().length() == 0) {
            MessageDialog messageDialog = new MessageDialog(this, true, "You have not yet entered a Title and Start Date/Time\n\nYou must fill "
                    + " in at least these two fields to create a new event");
            messageDialog.setLocationRelativeTo(this);
            messageDialog.setResizable(false);
            messageDialog.setVisible(true);
            messageDialog.dispose();
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog(this, true);
        SwingWorker worker = new CreateEventWorker(this, progressDialog, !autoClose);
        progressDialog.setLocationRelativeTo(this);
        // The worker is started before the modal progress dialog is shown, because setVisible on
        // that dialog blocks this call until it is hidden. Starting the worker afterwards would
        // leave nothing running while the dialog waits.
        worker.execute();
        progressDialog.setVisible(true);
    }

    void showSaveError(String errorMessage) {
        // A null message is replaced by the text about checking the internet connection. The
        // dialog is centred on the screen, not on this form.
        MessageDialog messageDialog = new MessageDialog(this, true,
                "There was an error when saving this event to Google.\n\n"
                + (errorMessage != null ? errorMessage : "Please check your internet connection"));
        messageDialog.toFront();
        messageDialog.setLocationRelativeTo(null);
        messageDialog.setResizable(false);
        messageDialog.requestFocus();
        messageDialog.setVisible(true);
    }

    /**
     * Method to build an RRULE string to save in calendar event.
     *
     * @return RRULE recurrence string
     */
    String buildRRule() {
        // The rule follows the selected tab (0 daily, 1 weekly, 2 monthly, 3 yearly). INTERVAL is
        // written only when above 1, and COUNT whenever After is chosen. UNTIL uses yyyyMMdd. For
        // example, weekly every 2 weeks on Monday and Wednesday with Never selected gives
        // FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE.
        String rrule = "FREQ=";
        DateFormat rruleDateFormat = new SimpleDateFormat("yyyyMMdd");
        switch (repeatTabs.getSelectedIndex()) {
            case 0: // Daily
                rrule = rrule + "DAILY";
                if ((Integer) dailyIntervalSpinner.getValue() > 1) {
                    rrule = rrule + ";INTERVAL=" + dailyIntervalSpinner.getValue();
                }
                if (dailyAfterRadio.isSelected() && (Integer) dailyCountSpinner.getValue() > 0) {
                    rrule = rrule + ";COUNT=" + dailyCountSpinner.getValue();
                }
                if (dailyOnRadio.isSelected()) {
                    rrule = rrule + ";UNTIL=" + rruleDateFormat.format(dailyUntilPicker.getDate());
                }
                break;
            case 1: // Weekly
                rrule = rrule + "WEEKLY";
                if ((Integer) weeklyIntervalSpinner.getValue() > 1) {
                    rrule = rrule + ";INTERVAL=" + weeklyIntervalSpinner.getValue();
                }
                if (weeklyAfterRadio.isSelected() && (Integer) weeklyCountSpinner.getValue() > 0) {
                    rrule = rrule + ";COUNT=" + weeklyCountSpinner.getValue();
                }
                if (weeklyOnRadio.isSelected()) {
                    rrule = rrule + ";UNTIL=" + rruleDateFormat.format(weeklyUntilPicker.getDate());
                }
                // Each selected weekday adds its first two letters in upper case followed by a
                // comma, and the final substring removes the trailing comma. With nothing
                // selected, no BYDAY part is added.
                int[] selectedDays = weekdayList.getSelectedIndices();
                ListModel weekdayModel = weekdayList.getModel();
                // Iterate through selected weekdays
                if (selectedDays.length > 0) {
                    String byDayString = rrule + ";BYDAY=";
                    for (int day : selectedDays) {
                        byDayString = byDayString + ((String) weekdayModel.getElementAt(day)).substring(0, 2).toUpperCase() + ",";
                    }
                    rrule = byDayString.substring(0, byDayString.length() - 1);
                }
                break;
            case 2: // Monthly
                rrule = rrule + "MONTHLY";
                if ((Integer) monthlyIntervalSpinner.getValue() > 1) {
                    rrule = rrule + ";INTERVAL=" + monthlyIntervalSpinner.getValue();
                }
                if (monthlyAfterRadio.isSelected() && (Integer) monthlyCountSpinner.getValue() > 0) {
                    rrule = rrule + ";COUNT=" + monthlyCountSpinner.getValue();
                }
                if (monthlyOnRadio.isSelected()) {
                    rrule = rrule + ";UNTIL=" + rruleDateFormat.format(monthlyUntilPicker.getDate());
                }
                // In the weekday-based monthly mode, the start date's week of the month, rounded
                // up as in refreshRepeatOptions, is put before the two-letter day. A start on the
                // 15th that is a Wednesday gives BYDAY=3WE.
                if (monthlyModeCombo.getSelectedIndex() > 0) {
                    calendar.setTime(startDatePicker.getDate());
                    Integer weekOfMonth = (calendar.get(Calendar.DAY_OF_MONTH) / 7) + ((calendar.get(Calendar.DAY_OF_MONTH) % 7) == 0 ? 0 : 1);
                    SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
                    String weekDay = dayFormat.format(startDatePicker.getDate()).toUpperCase().substring(0, 2);
                    rrule = rrule + ";BYDAY=" + weekOfMonth + weekDay;
                }
                break;
            case 3: // Yearly
                rrule = rrule + "YEARLY";
                if ((Integer) yearlyIntervalSpinner.getValue() > 1) {
                    rrule = rrule + ";INTERVAL=" + yearlyIntervalSpinner.getValue();
                }
                if (yearlyAfterRadio.isSelected() && (Integer) yearlyCountSpinner.getValue() > 0) {
                    rrule = rrule + ";COUNT=" + yearlyCountSpinner.getValue();
                }
                if (yearlyOnRadio.isSelected()) {
                    rrule = rrule + ";UNTIL=" + rruleDateFormat.format(yearlyUntilPicker.getDate());
                }
                break;
        }
        return rrule;
    }

    /**
     * Method to scrape emails from text field for adding attendees
     *
     * @param input text that may contain email addresses
     * @return An ArrayList of valid email strings
     */
    public static ArrayList extractEmails(String input) {
        ArrayList<String> emailList = new ArrayList<>();
        Pattern emailPattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}");
        Matcher emailMatcher = emailPattern.matcher(input);
        while (emailMatcher.find()) {
            emailList.add(emailMatcher.group().toLowerCase());
        }
        return emailList;
    }

    /**
     * Adds one reminder row panel named "subpanel", which removeReminderRows uses to find the
     * added rows. Its controls are added through the horizontal group in the order method, count,
     * unit, remove, matching what collectReminders reads. A non-null method sets the row from a
     * minute count, reduced the same way as in populate; for example 120 minutes becomes 2 hours.
     */
    private void addReminderRow(String method, String unit, int minutes) {
        JPanel subPanel = new JPanel();
        subPanel.setName("subpanel");
        JComboBox unitCombo = new JComboBox();
        JSpinner countSpinner = new JSpinner();
        JComboBox methodCombo = new JComboBox();
        JButton removeButton = new JButton("Remove");
        removeButton.addActionListener(new RemoveRowActionListener(this));
        unitCombo.setModel(new DefaultComboBoxModel(new String[]{"minutes", "hours", "days", "weeks"}));
        countSpinner.setModel(new SpinnerNumberModel(10, 1, 1440, 1));
        methodCombo.setModel(new DefaultComboBoxModel(new String[]{"popup", "email"}));
        if (method != null) {
            methodCombo.setSelectedItem(method);
            int reminderCount = minutes;
            if (reminderCount % 60 == 0) {
                unit = "hours";
                reminderCount = reminderCount / 60;
            }
            if (reminderCount % 24 == 0 && unit.equals("hours")) {
                unit = "days";
                reminderCount = reminderCount / 24;
            }
            if (reminderCount % 7 == 0 && unit.equals("days")) {
                unit = "weeks";
                reminderCount = reminderCount / 7;
            }
            unitCombo.setSelectedItem(unit);
            countSpinner.setValue(reminderCount);
        }
        javax.swing.GroupLayout subPanelLayout = new javax.swing.GroupLayout(subPanel);
        subPanel.setLayout(subPanelLayout);
        subPanelLayout.setHorizontalGroup(
                subPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(subPanelLayout.createSequentialGroup()
                                .addGap(0, 0, 0)
                                .addComponent(methodCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(countSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(removeButton, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));
        subPanelLayout.setVerticalGroup(
                subPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(subPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(subPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                        .addComponent(methodCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(countSpinner, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(unitCombo, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                                javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addComponent(removeButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap()));
        // The grid is changed to one column on every call, so the fixed row and all added rows
        // stack vertically.
        reminderListPanel.setLayout(new GridLayout(0, 1));
        reminderListPanel.add(subPanel);
    }

    private void removeReminderRows() {
        // Only children named "subpanel" are removed; the fixed reminder row has no name and
        // always stays.
        for (Component component : reminderListPanel.getComponents()) {
            if (component != null && component.getName() != null && component.getName().contains("subpanel")) {
                reminderListPanel.remove(component);
            }
        }
    }

    /**
     * Reads every child of the reminder list as a row panel, whose children 0, 1 and 2 are the
     * method combo, count spinner and unit combo. Rows with method "none" or "default" are
     * skipped. Counts are turned into minutes, so 2 hours gives 120, 1 day gives 1440 and 1 week
     * gives 10080.
     */
    ArrayList collectReminders() {
        ArrayList reminderList = new ArrayList();
        Component[] componentList = reminderListPanel.getComponents();
        for (Component component : componentList) {
            EventReminder reminder = new EventReminder();
            JPanel rowPanel = (JPanel) component;
            JComboBox methodCombo = (JComboBox) rowPanel.getComponent(0);
            JSpinner countSpinner = (JSpinner) rowPanel.getComponent(1);
            JComboBox unitCombo = (JComboBox) rowPanel.getComponent(2);

            String methodString = methodCombo.getSelectedItem().toString();
            String unitString = unitCombo.getSelectedItem().toString();
            if ("none".equals(methodString) || "default".equals(methodString)) {
                continue;
            }
            switch (unitString) {
                case "minutes":
                    reminder.setMethod(methodString).setMinutes((Integer) countSpinner.getValue());
                    break;
                case "hours":
                    reminder.setMethod(methodString).setMinutes((Integer) countSpinner.getValue() * 60);
                    break;
                case "days":
                    reminder.setMethod(methodString).setMinutes((Integer) countSpinner.getValue() * 60 * 24);
                    break;
                case "weeks":
                    reminder.setMethod(methodString).setMinutes((Integer) countSpinner.getValue() * 10080);
                    break;
                default:
                    break;
            }
            reminderList.add(reminder);
        }
        return reminderList;
    }

    /**
     * Flattens a container into a list of all its nested components
     *
     * @param container the container to flatten
     * @return List of components from parent
     */
    private List flattenComponents(Container container) {
        // Walks the tree depth first, adding each component before its children. Every Swing
        // component is also a Container, so inner parts such as a combo's arrow button are
        // included as well.
        Component[] componentList = container.getComponents();
        List<Component> components = new ArrayList<>();
        for (Component c : componentList) {
            components.add(c);
            if (c instanceof Container) {
                components.addAll(flattenComponents((Container) c));
            }
        }

        return components;
    }
}
