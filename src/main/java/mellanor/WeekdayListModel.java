/*
 * The week days of the form's weekly repeat list, as lowercase full English names: the form
 * selects an entry by the start date's day name and takes the first two letters, upper-cased, as
 * the RRULE BYDAY code.
 */
package mellanor;

final class WeekdayListModel extends javax.swing.AbstractListModel<String> {
    private static final String[] DAYS = { "sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday" };
    private EventFormDialog owner;
    WeekdayListModel(EventFormDialog owner) {this.owner = owner;}
    @Override public final int getSize() { return DAYS.length; }
    @Override public final String getElementAt(int index) { return DAYS[index]; }
}
