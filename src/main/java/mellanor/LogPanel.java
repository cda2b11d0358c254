/*
 * The main window: a calendars view, where the user ticks calendars and downloads their events,
 * and an events view with the sortable, filterable event table, its bulk edits, copies and moves,
 * the sync to Google and the log area. Every control hands its action to a small listener
 * class named after it, which calls the matching on... method here.
 */
package mellanor;

import ca.odell.glazedlists.FilterList;
import ca.odell.glazedlists.SortedList;
import ca.odell.glazedlists.matchers.Matcher;
import ca.odell.glazedlists.matchers.Matchers;
import ca.odell.glazedlists.swing.DefaultEventTableModel;
import ca.odell.glazedlists.swing.TableComparatorChooser;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Two views share one CardLayout, and the table reads CalendarConfig's shared event list through a
 * SortedList and then a FilterList. Adding an event to or removing one from
 * CalendarConfig.calendarEvents() therefore shows in the table without further calls. Edits,
 * delete marks and queued copies or moves stay in memory until sync sends them.
 */
public final class LogPanel extends JFrame implements Receiver {

    // The rows the table shows, in table order: sorted, then filtered.
    List<CalendarEvent> events;
    /**
     * Only the handlers append to it. updateLog then moves the caret to the end, which keeps the
     * last line in view.
     */
    JTextArea log;
    Color headerColor;
    JTable eventTable;

    /**
     * Built with a null comparator, so rows stay in download order until a header click gives it a
     * comparator.
     */
    private final SortedList<CalendarEvent> sortedEvents;
    /**
     * The table model wraps this list, so a table row index is an index into this list and into
     * events.
     */
    private final FilterList<CalendarEvent> filteredEvents;
    /**
     * Holds the column names, the getters and setters and the editability rules that the bulk
     * edits look up by column name.
     */
    private final EventTableFormat tableFormat;
    // Copies and moves wait here until Sync to Google: {event, target calendar id, move?}
    final ArrayList<Object[]> pending = new ArrayList<>();
    /**
     * Null until the constructor calls receive. applyFilter, onBackToCalendars, onSync and sync
     * read it.
     */
    AppSettings settings;
    /**
     * Created on first use and then reused for every new or edited event.
     */
    private EventFormDialog eventForm;
    /**
     * True after a filter has been applied, until Clear Filter. While it is true, changing the
     * text option or Match Case applies the filter again.
     */
    private boolean filterActive;

    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    /**
     * Item i names CalendarConfig.entries().get(i), because fillCalendarList adds the names in the
     * same order. onDownloadEvents relies on this when it uses list indices as entry indices.
     */
    final DefaultListModel<String> calendarNames = new DefaultListModel<>();
    final JList<String> calendarList = new JList<>(calendarNames);
    /**
     * These three items mirror settings. Clicking any of them builds new settings from all three.
     */
    final JCheckBoxMenuItem showWarningsItem = new JCheckBoxMenuItem("Show Warnings");
    final JCheckBoxMenuItem addGuestsCopyingItem = new JCheckBoxMenuItem("Add Guests when Copying");
    final JCheckBoxMenuItem addGuestsMovingItem = new JCheckBoxMenuItem("Add Guests when Moving");
    /**
     * Enabled only while rows are selected, as are the edit, revert, copy, move and colour
     * controls.
     */
    final JMenu bulkMenu = new JMenu("Bulk Edit");
    final JButton editButton = new JButton("Edit Event");
    final JButton revertButton = new JButton("Revert");
    final JButton copyButton = new JButton("Copy To");
    final JButton moveButton = new JButton("Move To");
    /**
     * Item i is the calendar at selectedCalendarIndices().get(i), which is how queue turns the
     * chosen index back into a calendar.
     */
    final JComboBox<String> targetCombo = new JComboBox<>();
    /**
     * Index 0 is the "Colour" placeholder, so an index of 0 or less means no colour was picked.
     */
    final JComboBox<String> colorCombo = new JComboBox<>();
    /**
     * Index 0 turns the date pickers off, 1 filters by start and 2 by creation time.
     */
    final JComboBox<String> filterFieldCombo = new JComboBox<>(new String[]{"None", "Start Date", "Created Date"});
    final JXDatePicker fromPicker = new JXDatePicker();
    final JXDatePicker toPicker = new JXDatePicker();
    /**
     * applyFilter compares the chosen text with "Title" and "Description". Any other choice
     * filters on the location.
     */
    final JComboBox<String> textOptionCombo = new JComboBox<>(new String[]{"Title", "Description", "Location"});
    final JTextField filterField = new JTextField(12);
    final JCheckBox matchCaseBox = new JCheckBox("Match Case");
    /**
     * Supplies the new value for the Set actions and the replacement text for the Replace actions.
     */
    final JTextField valueField = new JTextField(14);
    /**
     * Searched as literal text, with or without case, as the Match Case box in the filter row
     * decides.
     */
    final JTextField findField = new JTextField(10);
    final JLabel selectionLabel = new JLabel(" ");

    /**
     * The menus and both views are built before receive and onSelectionChanged run, so the
     * checkboxes and buttons they set are already in the window. With no row selected, the closing
     * onSelectionChanged call leaves the selection-bound controls disabled.
     */
    public LogPanel() {
        super("MellaNor");
        setIconImage(new ImageIcon(getClass().getResource("/gcaltoolkitnew.png")).getImage());
        // Closing the window disposes this frame rather than ending the JVM.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        headerColor = UIManager.getColor("TableHeader.background");
        log = new JTextArea(8, 80);
        log.setEditable(false);

        sortedEvents = new SortedList<>(CalendarConfig.calendarEvents(), null);
        filteredEvents = new FilterList<>(sortedEvents);
        events = filteredEvents;
        // A default locale of en_US reaches the table format as "en_us".
        tableFormat = new EventTableFormat(Locale.getDefault().toString().toLowerCase());
        eventTable = new JTable(new DefaultEventTableModel<>(filteredEvents, tableFormat));
        // Header clicks set sortedEvents' comparator, and that order may span several columns.
        // Sorting moves rows, so a row number means something only against events.
        TableComparatorChooser.install(eventTable, sortedEvents, TableComparatorChooser.MULTIPLE_COLUMN_MOUSE);
        eventTable.getSelectionModel().addListSelectionListener(new SelectionListener(this));
        JPopupMenu popup = new JPopupMenu();
        JMenuItem openItem = new JMenuItem("Open Event Online");
        openItem.addActionListener(new OpenHtmlLinkAction(this));
        JMenuItem meetItem = new JMenuItem("Open Meet Link");
        meetItem.addActionListener(new OpenHangoutLinkAction(this));
        popup.add(openItem);
        popup.add(meetItem);
        eventTable.setComponentPopupMenu(popup);

        setJMenuBar(buildMenus());
        cardPanel.add(buildCalendarsView(), "calendars");
        cardPanel.add(buildEventsView(), "events");
        getContentPane().add(cardPanel);
        // Shows whatever CalendarConfig already holds; if it holds nothing, the list stays empty
        // until Refresh Calendar List.
        fillCalendarList();
        fillColorCombo();
        // Loads the saved options and writes them straight back through receive, which also ticks
        // the matching menu items.
        receive(AppSettings.load(MellaNor.preferences()));
        onSelectionChanged();
        setSize(1100, 700);
    }

    private JMenuBar buildMenus() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.add(item("Exit", new ExitAction(this)));
        JMenu edit = new JMenu("Edit");
        JMenu options = new JMenu("Options");
        // All three option listeners end in optionsChanged.
        showWarningsItem.addActionListener(new ShowWarningsAction(this));
        addGuestsCopyingItem.addActionListener(new AddGuestsCopyingAction(this));
        addGuestsMovingItem.addActionListener(new AddGuestsMovingAction(this));
        options.add(showWarningsItem);
        options.add(addGuestsCopyingItem);
        options.add(addGuestsMovingItem);
        edit.add(options);
        edit.add(item("Select All Rows", new SelectAllRowsAction(this)));
        edit.add(item("Select No Rows", new SelectNoRowsAction(this)));
        edit.add(item("Clear Pending Copies/Moves", new ClearPendingAction(this)));
        bulkMenu.add(item("Set Title", new SetTitleAction(this)));
        bulkMenu.add(item("Replace in Title", new ReplaceInTitleAction(this)));
        bulkMenu.add(item("Set Description", new SetDescriptionAction(this)));
        bulkMenu.add(item("Clear Description", new ClearDescriptionAction(this)));
        bulkMenu.add(item("Replace in Description", new ReplaceInDescriptionAction(this)));
        bulkMenu.add(item("Set Location", new SetLocationAction(this)));
        bulkMenu.add(item("Clear Location", new ClearLocationAction(this)));
        bulkMenu.add(item("Replace in Location", new ReplaceInLocationAction(this)));
        bulkMenu.add(item("Mark Busy", new MarkBusyAction(this)));
        bulkMenu.add(item("Mark Free", new MarkFreeAction(this)));
        bulkMenu.add(item("Guests Can Modify", new GuestsCanModifyAction(this)));
        bulkMenu.add(item("Guests Cannot Modify", new GuestsCannotModifyAction(this)));
        bulkMenu.add(item("Set Meet Link", new SetMeetLinkAction(this)));
        bulkMenu.add(item("Clear Meet Link", new ClearMeetLinkAction(this)));
        bulkMenu.add(item("Set RRule", new SetRRuleAction(this)));
        bulkMenu.add(item("Clear RRule", new ClearRRuleAction(this)));
        bulkMenu.add(item("Replace in RRule", new ReplaceInRRuleAction(this)));
        bulkMenu.add(item("Mark Delete", new MarkDeleteAction(this)));
        bulkMenu.add(item("Unmark Delete", new UnmarkDeleteAction(this)));
        bulkMenu.add(item("Clear Colour", new ClearColorAction(this)));
        bulkMenu.add(item("Clear Guestlist", new ClearGuestlistAction(this)));
        bulkMenu.add(item("Clear Attachments", new ClearAttachmentsAction(this)));
        bar.add(file);
        bar.add(edit);
        bar.add(bulkMenu);
        return bar;
    }

    /**
     * Builds a menu item that hands its clicks to the given listener; button below does the same
     * for buttons.
     */
    private static JMenuItem item(String text, ActionListener action) {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(action);
        return item;
    }

    private static JButton button(String text, ActionListener action) {
        JButton button = new JButton(text);
        button.addActionListener(action);
        return button;
    }

    private JComponent buildCalendarsView() {
        JPanel view = new JPanel(new BorderLayout());
        view.add(new JLabel("Tick the calendars to work on, then Download Events."), BorderLayout.NORTH);
        view.add(new JScrollPane(calendarList), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(button("Select All", new SelectAllCalendarsAction(this)));
        buttons.add(button("Select None", new SelectNoCalendarsAction(this)));
        buttons.add(button("Refresh Calendar List", new RefreshCalendarsAction(this)));
        buttons.add(button("Download Events", new DownloadEventsAction(this)));
        view.add(buttons, BorderLayout.SOUTH);
        return view;
    }

    /**
     * The buttons held in fields are the ones onSelectionChanged turns on and off. Buttons made
     * through button() stay enabled.
     */
    private JComponent buildEventsView() {
        JPanel actions = new JPanel(new FlowLayout(FlowLayout.LEFT));
        actions.add(button("Back to Calendars", new BackToCalendarsAction(this)));
        actions.add(button("Refresh Events", new RefreshEventsAction(this)));
        actions.add(button("New Event", new NewEventAction(this)));
        editButton.addActionListener(new EditEventAction(this));
        actions.add(editButton);
        actions.add(button("Sync to Google", new SyncAction(this)));
        revertButton.addActionListener(new RevertAction(this));
        actions.add(revertButton);
        // A change of target calendar goes through onSelectionChanged, because copy and move need
        // a target.
        targetCombo.addActionListener(new TargetCalendarAction(this));
        copyButton.addActionListener(new CopyToAction(this));
        moveButton.addActionListener(new MoveToAction(this));
        actions.add(copyButton);
        actions.add(moveButton);
        actions.add(targetCombo);

        JPanel filter = new JPanel(new FlowLayout(FlowLayout.LEFT));
        filterFieldCombo.addActionListener(new FilterFieldComboAction(this));
        fromPicker.addActionListener(new FromDateAction(this));
        toPicker.addActionListener(new ToDateAction(this));
        textOptionCombo.addActionListener(new TextOptionAction(this));
        filterField.addActionListener(new FilterTextAction(this));
        matchCaseBox.addActionListener(new MatchCaseAction(this));
        filter.add(new JLabel("Filter"));
        filter.add(filterFieldCombo);
        filter.add(fromPicker);
        filter.add(toPicker);
        filter.add(textOptionCombo);
        filter.add(filterField);
        filter.add(matchCaseBox);
        filter.add(button("Apply Filter", new ApplyFilterAction(this)));
        filter.add(button("Clear Filter", new ClearFilterAction(this)));

        JPanel bulk = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bulk.add(new JLabel("Value"));
        bulk.add(valueField);
        bulk.add(new JLabel("Find"));
        bulk.add(findField);
        colorCombo.setRenderer(new ColorListCellRenderer(this));
        colorCombo.addActionListener(new ColorComboAction(this));
        bulk.add(colorCombo);
        bulk.add(selectionLabel);

        // GridLayout gives the action, filter and bulk rows equal height.
        JPanel top = new JPanel(new GridLayout(3, 1));
        top.add(actions);
        top.add(filter);
        top.add(bulk);
        JPanel logView = new JPanel(new BorderLayout());
        logView.add(new JScrollPane(log), BorderLayout.CENTER);
        logView.add(button("Clear Log", new ClearLogAction(this)), BorderLayout.EAST);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(eventTable), logView);
        // The table gets 80% of any extra height and the log area the other 20%.
        split.setResizeWeight(0.8);
        JPanel view = new JPanel(new BorderLayout());
        view.add(top, BorderLayout.NORTH);
        view.add(split, BorderLayout.CENTER);
        return view;
    }

    /**
     * Calendars the user may only read get a " (read-only)" suffix. The list keeps the same order
     * as the entries.
     */
    private void fillCalendarList() {
        calendarNames.clear();
        for (CalendarEntry entry : CalendarConfig.entries())
            calendarNames.addElement(entry.getName() + (entry.isReadOnly() ? " (read-only)" : ""));
    }

    /**
     * Replaces the whole model. "Colour" comes first, then each hex value in the order colorMap
     * holds them, which is the order the colors call returned.
     */
    private void fillColorCombo() {
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
        model.addElement("Colour");
        for (Object hex : CalendarConfig.colorMap.values())
            model.addElement(hex.toString());
        colorCombo.setModel(model);
    }

    // Scrolls the log to its last line.
    void updateLog() { log.setCaretPosition(log.getDocument().getLength()); }

    // Redraws the rows after their events changed in place.
    void refreshEvents() {
        // In-place edits fire no list events, so a repaint is what shows them. Rows keep their
        // sorted and filtered places until the list next changes.
        eventTable.repaint();
        onSelectionChanged();
    }

    /**
     * Edit needs exactly one selected row. Copy and move also need at least one target calendar.
     */
    void onSelectionChanged() {
        int count = eventTable.getSelectedRowCount();
        editButton.setEnabled(count == 1);
        revertButton.setEnabled(count > 0);
        copyButton.setEnabled(count > 0 && targetCombo.getItemCount() > 0);
        moveButton.setEnabled(count > 0 && targetCombo.getItemCount() > 0);
        colorCombo.setEnabled(count > 0);
        bulkMenu.setEnabled(count > 0);
        // Counts only the filtered rows, for example "3 of 120 selected" when the filter leaves
        // 120 rows.
        selectionLabel.setText(count + " of " + events.size() + " selected");
    }

    @Override
    public void receive(AppSettings settings) {
        // Saved on every call, so each menu toggle is kept at once.
        this.settings = settings;
        settings.store(MellaNor.preferences());
        showWarningsItem.setSelected(settings.showWarnings);
        addGuestsCopyingItem.setSelected(settings.addGuestsWhenCopying);
        addGuestsMovingItem.setSelected(settings.addGuestsWhenMoving);
    }

    private void optionsChanged() {
        // Reading all three checkboxes keeps the two untouched options as they were.
        receive(new AppSettings(showWarningsItem.isSelected(), addGuestsCopyingItem.isSelected(), addGuestsMovingItem.isSelected()));
    }

    private List<CalendarEvent> selectedEvents() {
        List<CalendarEvent> selected = new ArrayList<>();
        // Row indices map straight into events because the model wraps the filtered list. The
        // result follows row order.
        for (int row : eventTable.getSelectedRows())
            selected.add(events.get(row));
        return selected;
    }

    private CalendarEntry entryFor(String calendarId) {
        // Returns the first calendar with that id, or null when none matches.
        for (CalendarEntry entry : CalendarConfig.entries())
            if (entry.getCalendarId().equals(calendarId))
                return entry;
        return null;
    }

    /**
     * An event without a summary shows as "" in log lines.
     */
    private String title(CalendarEvent event) { return event.event.getSummary() == null ? "" : event.event.getSummary(); }

    // Downloads the events of the calendars in CalendarConfig.selectedCalendarIndices().
    private void downloadEvents() {
        // A fresh download drops every unsynced edit and queued copy or move.
        CalendarConfig.clearEvents();
        pending.clear();
        targetCombo.removeAllItems();
        for (int index : CalendarConfig.selectedCalendarIndices()) {
            CalendarEntry entry = CalendarConfig.entries().get(index);
            // A calendar's name is added before its events are fetched, so it stays in the target
            // list even if the download fails. That keeps combo index i in step with
            // selectedCalendarIndices().get(i).
            targetCombo.addItem(entry.getName());
            try {
                int count = 0;
                String pageToken = null;
                do {
                    // Fetches the events page by page until no next page token comes back.
                    com.google.api.services.calendar.model.Events page = CalendarConfig.service.events().list(entry.getCalendarId()).setPageToken(pageToken).execute();
                    if (page.getItems() != null)
                        for (Event item : page.getItems()) {
                            // Each event takes its calendar's read-only flag, which sync uses to
                            // leave it out.
                            CalendarEvent event = new CalendarEvent(entry.getCalendarId(), item, entry.isReadOnly());
                            CalendarConfig.calendarEvents().add(event);
                            // Indexed under its calendar id and event id, joined by "/".
                            CalendarConfig.indexEvent(event);
                            count++;
                        }
                    pageToken = page.getNextPageToken();
                } while (pageToken != null);
                log.append("Downloaded " + count + " events from '" + entry.getName() + "'\n");
            } catch (Exception e) {
                // A failing calendar keeps the events from pages read before the error, and the
                // loop goes on to the next calendar.
                log.append("Error downloading events from '" + entry.getName() + "': " + e.getMessage() + "\n");
            }
        }
        updateLog();
        onSelectionChanged();
    }

    // Applies a column edit to every selected row the table format lets be edited.
    private void bulkSet(String column, Object value) {
        // Looks the column up by the name the table format gives it. For example, onMarkBusy
        // reaches this method as ("Busy", true).
        int columnIndex = columnIndex(column);
        int count = 0;
        // Rows the table format won't let be edited are skipped without notice, so the logged
        // count covers only the rows that changed.
        for (CalendarEvent event : selectedEvents())
            if (tableFormat.isEditable(event, columnIndex)) {
                tableFormat.setColumnValue(event, value, columnIndex);
                count++;
            }
        log.append(column + " changed on " + count + " events; Sync to Google to save\n");
        updateLog();
        refreshEvents();
    }

    private void bulkReplace(String column) {
        int columnIndex = columnIndex(column);
        String find = findField.getText();
        // An empty search text would match everywhere, so the method logs a hint and stops.
        if (find.isEmpty()) {
            log.append("Enter the text to find\n");
            updateLog();
            return;
        }
        // The search text is quoted, so "a.b" matches only the literal text "a.b".
        Pattern pattern = Pattern.compile(Pattern.quote(find), matchCaseBox.isSelected() ? 0 : Pattern.CASE_INSENSITIVE);
        int count = 0;
        for (CalendarEvent event : selectedEvents()) {
            String text = String.valueOf(tableFormat.getColumnValue(event, columnIndex));
            if (tableFormat.isEditable(event, columnIndex) && pattern.matcher(text).find()) {
                // quoteReplacement makes a "$" in the value field literal. With find "mtg", value
                // "Meeting" and Match Case off, "MTG: mtg plan" becomes "Meeting: Meeting plan".
                tableFormat.setColumnValue(event, pattern.matcher(text).replaceAll(java.util.regex.Matcher.quoteReplacement(valueField.getText())), columnIndex);
                count++;
            }
        }
        log.append(column + " replaced on " + count + " events; Sync to Google to save\n");
        updateLog();
        refreshEvents();
    }

    // Colour, Guestlist and Attachments have no setter in the table format, so they are set here.
    private void bulkEvent(String column, java.util.function.Consumer<Event> change) {
        // Colour edits pass only on rows whose Title column is editable, while Guestlist and
        // Attachments use their own columns. The change goes straight to the Google event.
        int columnIndex = columnIndex(column.equals("Colour") ? "Title" : column);
        int count = 0;
        for (CalendarEvent event : selectedEvents())
            if (tableFormat.isEditable(event, columnIndex)) {
                change.accept(event.event);
                count++;
            }
        log.append(column + " changed on " + count + " events; Sync to Google to save\n");
        updateLog();
        refreshEvents();
    }

    private int columnIndex(String column) {
        // Matches names exactly and returns -1 when none matches.
        for (int i = 0; i < tableFormat.getColumnCount(); i++)
            if (tableFormat.getColumnName(i).equals(column))
                return i;
        return -1;
    }

    private void queue(boolean move) {
        if (targetCombo.getSelectedIndex() < 0)
            return;
        // Turns the combo index into an entry: combo index, then selectedCalendarIndices(), then
        // entries().
        CalendarEntry target = CalendarConfig.entries().get(CalendarConfig.selectedCalendarIndices().get(targetCombo.getSelectedIndex()));
        for (CalendarEvent event : selectedEvents()) {
            // && binds before ||: an event already in the target calendar is always skipped, and
            // an event from a read-only calendar is skipped only for a move.
            if (event.calendarId.equals(target.getCalendarId()) || move && event.readOnly) {
                log.append("Skipped '" + title(event) + "'\n");
                continue;
            }
            pending.add(new Object[]{event, target.getCalendarId(), move});
            log.append((move ? "Move" : "Copy") + " of '" + title(event) + "' to '" + target.getName() + "' queued; Sync to Google to apply\n");
        }
        updateLog();
    }

    /**
     * Sync runs in two passes. First it commits every writable event's edits and deletes, so a
     * queued copy or move sends the saved version. Then it works through the queued operations in
     * order. A failure affects only that event; it is logged and the sync carries on.
     */
    private void sync() {
        ArrayList<CalendarEvent> deleted = new ArrayList<>();
        // Loops over a copy of the list, and deleted rows are removed only after the loop ends.
        for (CalendarEvent event : new ArrayList<>(CalendarConfig.calendarEvents())) {
            if (event.readOnly)
                continue;
            String status = event.commitChanges();
            // Anything other than "deleted", "updated" or "unchanged" is an error message from
            // commitChanges.
            if (status.equals("deleted") || status.equals("updated")) {
                log.append("Event " + status + ": '" + title(event) + "' on " + event.displayDate + "\n");
                if (status.equals("deleted"))
                    deleted.add(event);
            } else if (!status.equals("unchanged"))
                log.append("Error syncing '" + title(event) + "': " + status + "\n");
        }
        CalendarConfig.calendarEvents().removeAll(deleted);
        for (Object[] op : pending) {
            CalendarEvent event = (CalendarEvent) op[0];
            String target = (String) op[1];
            // An event deleted in the first pass has nothing left to copy or move, so its queued
            // operations are dropped.
            if (deleted.contains(event))
                continue;
            try {
                if ((Boolean) op[2]) {
                    Event moved = CalendarConfig.service.events().move(event.calendarId, event.event.getId(), target).execute();
                    // With Add Guests when Moving off, guests on the moved event are cleared by a
                    // patch that sends an empty attendee list.
                    if (!settings.addGuestsWhenMoving && moved.getAttendees() != null)
                        moved = CalendarConfig.service.events().patch(target, moved.getId(), new Event().setAttendees(new ArrayList<>())).execute();
                    // The same row object now stands for the event in its new calendar. setEvent
                    // takes the server's reply as the new baseline.
                    event.calendarId = target;
                    event.calendarName = entryFor(target).getName();
                    event.setEvent(moved);
                    CalendarConfig.indexEvent(event);
                    log.append("Event moved: '" + title(event) + "' to '" + event.calendarName + "'\n");
                } else {
                    // Server-assigned ids, links, timestamps, people and the meeting are nulled,
                    // so the insert creates a separate event with no conference of its own.
                    Event copy = event.event.clone();
                    for (String key : new String[]{"id", "iCalUID", "etag", "htmlLink", "created", "updated", "organizer", "creator", "hangoutLink", "conferenceData", "recurringEventId"})
                        copy.set(key, null);
                    if (!settings.addGuestsWhenCopying)
                        copy.setAttendees(null);
                    Event inserted = CalendarConfig.service.events().insert(target, copy).execute();
                    // The copy gets a new row, flagged read-only if its calendar is read-only, and
                    // the row shows up in the table because it joins the shared list.
                    CalendarEvent added = new CalendarEvent(target, inserted, entryFor(target).isReadOnly());
                    CalendarConfig.calendarEvents().add(added);
                    CalendarConfig.indexEvent(added);
                    log.append("Event copied: '" + title(added) + "' to '" + added.calendarName + "'\n");
                }
            } catch (Exception e) {
                log.append("Error " + ((Boolean) op[2] ? "moving" : "copying") + " '" + title(event) + "': " + e.getMessage() + "\n");
            }
        }
        // Failed operations are dropped along with the rest; they are not queued again.
        pending.clear();
        log.append("Sync to Google finished\n");
        updateLog();
        refreshEvents();
    }

    private void applyFilter() {
        // The date part needs a date field and both dates, with from no later than to. The text
        // part needs any text. If both are set, an event must pass both.
        boolean dateValid = filterFieldCombo.getSelectedIndex() > 0 && fromPicker.getDate() != null && toPicker.getDate() != null && !fromPicker.getDate().after(toPicker.getDate());
        boolean textValid = !filterField.getText().isEmpty();
        if (!dateValid && !textValid) {
            if (settings.showWarnings) {
                FilterWarningDialog warning = new FilterWarningDialog(this, true);
                warning.setLocationRelativeTo(this);
                warning.setVisible(true);
            }
            log.append("Filter not applied: choose a date range or enter text\n");
            updateLog();
            return;
        }
        boolean created = filterFieldCombo.getSelectedIndex() == 2;
        // from and to matter only when dateValid is true.
        long from = dateValid ? fromPicker.getDate().getTime() : 0;
        // The to-date counts as a whole day.
        long to = dateValid ? toPicker.getDate().getTime() + 24L * 60 * 60 * 1000 : 0;
        // Lowercased once here, so that the matcher lowercases only the event's text.
        String text = matchCaseBox.isSelected() ? filterField.getText() : filterField.getText().toLowerCase();
        String field = textOptionCombo.getSelectedItem().toString();
        boolean matchCase = matchCaseBox.isSelected();
        // Captures the field values at apply time. Editing the filter fields changes nothing until
        // the filter is applied again.
        Matcher<CalendarEvent> matcher = event -> {
            if (dateValid) {
                // Timed events use their start time and all-day events their date. Created Date
                // uses the creation time, and an event with no time fails the date test.
                DateTime time = created ? event.event.getCreated() : event.event.getStart() == null ? null
                        : event.event.getStart().getDateTime() != null ? event.event.getStart().getDateTime() : event.event.getStart().getDate();
                // The range is half-open. With to set one day later, the to-day's last millisecond
                // still counts and the next midnight does not.
                if (time == null || time.getValue() < from || time.getValue() >= to)
                    return false;
            }
            if (textValid) {
                // A field value of null counts as "", which contains only empty text.
                String value = field.equals("Title") ? event.event.getSummary() : field.equals("Description") ? event.event.getDescription() : event.event.getLocation();
                value = value == null ? "" : value;
                return (matchCase ? value : value.toLowerCase()).contains(text);
            }
            return true;
        };
        // Setting the matcher filters the rows again, and the table follows.
        filteredEvents.setMatcher(matcher);
        filterActive = true;
        // For example, "Filter applied: 12 of 340 events shown" compares the filtered rows with
        // all downloaded events.
        log.append("Filter applied: " + events.size() + " of " + CalendarConfig.calendarEvents().size() + " events shown\n");
        updateLog();
        onSelectionChanged();
    }

    private EventFormDialog eventForm() {
        // Reusing one form keeps its state between openings, so populate must run before each
        // showing.
        if (eventForm == null)
            eventForm = new EventFormDialog(this);
        eventForm.setLocationRelativeTo(this);
        return eventForm;
    }

    // File > Exit
    void onExit() { dispose(); }

    // Edit > Options > Show Warnings
    void onShowWarnings() { optionsChanged(); }

    // Edit > Options > Add Guests when Copying
    void onAddGuestsCopying() { optionsChanged(); }

    // Edit > Options > Add Guests when Moving
    void onAddGuestsMoving() { optionsChanged(); }

    // Edit > Select All Rows
    void onSelectAllRows() { eventTable.selectAll(); }

    // Edit > Select No Rows
    void onSelectNoRows() { eventTable.clearSelection(); }

    // Edit > Clear Pending Copies/Moves
    void onClearPending() {
        // The count is logged before the list is emptied.
        log.append(pending.size() + " pending copies/moves cleared\n");
        pending.clear();
        updateLog();
    }

    // Calendars: Select All
    void onSelectAllCalendars() {
        // Guarded because an interval from 0 to -1 makes no sense on an empty list.
        if (!calendarNames.isEmpty())
            calendarList.setSelectionInterval(0, calendarNames.size() - 1);
    }

    // Calendars: Select None
    void onSelectNoCalendars() { calendarList.clearSelection(); }

    // Calendars: Refresh Calendar List
    void onRefreshCalendars() {
        try {
            // load empties the entries and the selected indices before it reads. On failure the
            // list and the colour combo are not refilled.
            CalendarConfig.load();
            fillCalendarList();
            fillColorCombo();
        } catch (Exception e) {
            log.append("Error loading calendars: " + e.getMessage() + "\n");
            updateLog();
        }
    }

    // Calendars: Download Events
    void onDownloadEvents() {
        // List indices can serve as entry indices because calendarNames follows entries() order.
        // With nothing ticked, the method returns and the calendars view stays.
        CalendarConfig.selectedCalendarIndices().clear();
        for (int index : calendarList.getSelectedIndices())
            CalendarConfig.selectedCalendarIndices().add(index);
        if (CalendarConfig.selectedCalendarIndices().isEmpty())
            return;
        downloadEvents();
        cards.show(cardPanel, "events");
    }

    // Back to Calendars
    void onBackToCalendars() {
        if (settings.showWarnings) {
            CalendarWarningDialog warning = new CalendarWarningDialog(this, true);
            warning.setLocationRelativeTo(this);
            warning.setVisible(true);
            // A result other than 1 keeps the user in the events view.
            if (warning.result != 1)
                return;
        }
        // Leaving the events view drops every unsynced edit and queued copy or move.
        CalendarConfig.clearEvents();
        pending.clear();
        cards.show(cardPanel, "calendars");
    }

    // New Event
    void onNewEvent() {
        EventFormDialog form = eventForm();
        // null tells the form to start a new event.
        form.populate(null);
        form.setVisible(true);
    }

    // Edit Event
    void onEditEvent() {
        if (eventTable.getSelectedRowCount() != 1)
            return;
        EventFormDialog form = eventForm();
        // The selected row indexes events, the filtered and sorted list the table shows.
        form.populate(events.get(eventTable.getSelectedRow()));
        form.setVisible(true);
    }

    // Sync to Google
    void onSync() {
        if (settings.showWarnings) {
            GuestsWarningDialog warning = new GuestsWarningDialog(this, true);
            warning.setLocationRelativeTo(this);
            warning.setVisible(true);
            // A result of 0 cancels the sync. With warnings off, the sync runs at once.
            if (warning.result == 0)
                return;
        }
        sync();
    }

    // Revert the selected rows to the event as last read from Google
    void onRevert() {
        for (CalendarEvent event : selectedEvents()) {
            event.setDeleted(false);
            // Local edits changed the shared event object, but originalEvent is a separate clone,
            // so passing it back restores the server's state. setEvent then clones it again as the
            // new baseline.
            event.setEvent(event.originalEvent);
            // Compares by identity, so only this row's queued operations go.
            pending.removeIf(op -> op[0] == event);
        }
        refreshEvents();
    }

    // Target calendar combo
    void onTargetCalendar() { onSelectionChanged(); }

    // Copy To
    void onCopyTo() { queue(false); }

    // Move To
    void onMoveTo() { queue(true); }

    // Colour combo
    void onColorCombo() {
        // Skips the placeholder. The reset at the end fires this listener again, and this guard
        // stops it there.
        if (colorCombo.getSelectedIndex() <= 0)
            return;
        // The combo shows hex values, and colorIds maps each one back to its colour id.
        String colorId = (String) CalendarConfig.colorIds.get(colorCombo.getSelectedItem());
        bulkEvent("Colour", event -> event.setColorId(colorId));
        // Going back to the placeholder lets the same colour be picked again.
        colorCombo.setSelectedIndex(0);
    }

    // Filter field combo
    void onFilterFieldCombo() {
        // The pickers work only when a date field is chosen.
        fromPicker.setEnabled(filterFieldCombo.getSelectedIndex() > 0);
        toPicker.setEnabled(filterFieldCombo.getSelectedIndex() > 0);
    }

    // From date picker: a to-date before it moves up to it
    void onFromDate() {
        Date from = fromPicker.getDate();
        // Keeps from no later than to, which applyFilter needs for a valid date range.
        if (from != null && (toPicker.getDate() == null || toPicker.getDate().before(from)))
            toPicker.setDate(from);
    }

    // To date picker: a from-date after it moves back to it
    void onToDate() {
        Date to = toPicker.getDate();
        if (to != null && (fromPicker.getDate() == null || fromPicker.getDate().after(to)))
            fromPicker.setDate(to);
    }

    // Text option combo
    void onTextOption() {
        // Text option changes take effect at once only while a filter is active.
        if (filterActive)
            applyFilter();
    }

    // Filter text field Enter
    void onFilterText() { applyFilter(); }

    // Apply Filter
    void onApplyFilter() { applyFilter(); }

    // Clear Filter
    void onClearFilter() {
        // The true matcher shows every row again. The reset to "None" below also disables the date
        // pickers through onFilterFieldCombo, though the picked dates stay.
        filteredEvents.setMatcher(Matchers.trueMatcher());
        filterActive = false;
        filterField.setText("");
        filterFieldCombo.setSelectedIndex(0);
        onSelectionChanged();
    }

    // Clear Log
    void onClearLog() { log.setText(""); }

    // Match Case box
    void onMatchCase() {
        if (filterActive)
            applyFilter();
    }

    /**
     * Column names passed to bulkSet and bulkReplace must match the table format's names exactly.
     */
    void onSetTitle() { bulkSet("Title", valueField.getText()); }

    void onReplaceInTitle() { bulkReplace("Title"); }

    void onSetDescription() { bulkSet("Description", valueField.getText()); }

    void onClearDescription() { bulkSet("Description", ""); }

    void onReplaceInDescription() { bulkReplace("Description"); }

    void onSetLocation() { bulkSet("Location", valueField.getText()); }

    void onClearLocation() { bulkSet("Location", ""); }

    void onReplaceInLocation() { bulkReplace("Location"); }

    /**
     * The table format's Busy setter gets a boolean here; Mark Free passes false.
     */
    void onMarkBusy() { bulkSet("Busy", true); }

    void onMarkFree() { bulkSet("Busy", false); }

    void onGuestsCanModify() { bulkSet("GCM", true); }

    void onGuestsCannotModify() { bulkSet("GCM", false); }

    /**
     * The Meet setter gets "" here, where Set Meet Link passes the value field's text.
     */
    void onClearMeetLink() { bulkSet("Meet", ""); }

    void onSetRRule() { bulkSet("RRule", valueField.getText()); }

    void onClearRRule() { bulkSet("RRule", ""); }

    /**
     * Marking only sets a flag; the deletion happens in sync.
     */
    void onMarkDelete() { bulkSet("Delete", true); }

    void onUnmarkDelete() { bulkSet("Delete", false); }

    /**
     * The colour, guests and attachments are set to null on the local event, so commitChanges
     * sends these removals as JSON nulls.
     */
    void onClearColor() { bulkEvent("Colour", event -> event.setColorId(null)); }

    void onClearGuestlist() { bulkEvent("Guestlist", event -> event.setAttendees(null)); }

    void onClearAttachments() { bulkEvent("Attachments", event -> event.setAttachments(null)); }

    // Refresh Events: downloads the same calendars again
    void onRefreshEvents() { downloadEvents(); }

    void onSetMeetLink() { bulkSet("Meet", valueField.getText()); }

    void onReplaceInRRule() { bulkReplace("RRule"); }
}
