/*
 * Adapts CalendarEvent rows to a Glazed Lists table. It names 22 columns, gives each a value class
 * and a sort comparator, reads a display value out of the wrapped Google Calendar event, writes
 * edits back and decides per row which cells may be edited. Every per-column method looks up the
 * column's name in columnNames and switches on that name, so the index-to-column mapping lives
 * only in the array the constructor builds. Reading mostly turns absent event fields into an empty
 * string or a fixed default. Writing routes most edits through CalendarEvent setters and skips
 * read-only rows for Busy and Delete, and the Start and End columns are sorted by
 * DateStringComparator.
 */
package mellanor;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.gui.AdvancedTableFormat;
import ca.odell.glazedlists.gui.WritableTableFormat;

import com.google.api.services.calendar.model.EventAttachment;
import com.google.api.services.calendar.model.EventAttendee;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Covers both the read side of the table contract (AdvancedTableFormat adds a class and a
 * comparator per column) and the write side (WritableTableFormat adds isEditable and
 * setColumnValue).
 */
final public class EventTableFormat implements AdvancedTableFormat, WritableTableFormat
{

    /**
     * These five fields are scratch space: each getColumnValue branch that builds one overwrites
     * it first and returns it, and no other call reads the value left behind.
     */
    private String createdText;
    private String modifiedText;
    private List attachments;
    private String attachmentText;
    private String guestListText;
    //column layout; only the colour column's spelling depends on the locale
    private String[] columnNames;

    /**
     * Any locale other than exactly "en_us" selects the "Colour" spelling, because the comparison
     * is case-sensitive and "en_US" counts as other; a null locale throws NullPointerException at
     * the equals call.
     */
    public EventTableFormat(String locale)
    {
        if ( locale.equals("en_us" ) )
        {
            this.columnNames = new String[]{ "Start", "End", "Created", "Modified", "Title", "Description", "Location", "Privacy", "Attachments", "Attached URLs", "Busy", "GCM", "Guests", "Guestlist", "Color", "Meet", "RRule", "Timezone", "Delete", "Calendar", "Creator", "Organizer" };
        }
        else
        {
            this.columnNames = new String[]{ "Start", "End", "Created", "Modified", "Title", "Description", "Location", "Privacy", "Attachments", "Attached URLs", "Busy", "GCM", "Guests", "Guestlist", "Colour", "Meet", "RRule", "Timezone", "Delete", "Calendar", "Creator", "Organizer" };
        }
    }

    public int getColumnCount() {
        return this.columnNames.length;
    }

    public String getColumnName(int columnIndex) {
        // Indexes run from 0 to getColumnCount() - 1; any other index throws
        // ArrayIndexOutOfBoundsException here and in every method that indexes columnNames.
        return columnNames[ columnIndex ];
    }

    /**
     * Busy, GCM, Guests and Delete report Boolean and the rest report String; no name the
     * constructor puts in columnNames reaches the default branch.
     */
    public Class getColumnClass(int columnIndex) {
        switch (columnNames[ columnIndex ])  
        {
            case "Start":
                return String.class;
            case "End":
                return String.class;
            case "Created":
                return String.class;
            case "Modified":
                return String.class;
            case "Title":
                return String.class;
            case "Description":
                return String.class;
            case "Location":
                return String.class;
            case "Busy":
                return Boolean.class;
            case "Privacy":
                return String.class;
            case "GCM":
                return Boolean.class;
            case "Attachments":
                return String.class;
            case "Attached URLs":
                return String.class;
            case "Guests":
                return Boolean.class;
            case "Guestlist":
                return String.class;
            // Both spellings share one case, so the answer does not depend on the locale chosen in
            // the constructor; the same pairing recurs in every switch below.
            case "Color":
            case "Colour": 
                return String.class;
            case "Meet":
                return String.class;
            case "RRule": 
                return String.class;
            case "Timezone": 
                return String.class;
            case "Delete":
                return Boolean.class;
            case "Calendar": 
                return String.class;
            case "Creator":
                return String.class;
            case "Organizer": 
                 return String.class;
           default: 
                return null;
        }
    }
    
    /**
     * Start and End use DateStringComparator so they sort by parsed date rather than by text,
     * while Created and Modified sort case-insensitively on their toString text.
     */
    public Comparator getColumnComparator(int columnIndex) {
        switch (columnNames[ columnIndex ])  
        {
            case "Start":
                return new DateStringComparator();
            case "End":
                return new DateStringComparator();
            case "Created":
                return GlazedLists.caseInsensitiveComparator();
            case "Modified":
                return GlazedLists.caseInsensitiveComparator();
            case "Title":
                return GlazedLists.caseInsensitiveComparator();
            case "Description":
                return GlazedLists.caseInsensitiveComparator();
            case "Location":
                return GlazedLists.caseInsensitiveComparator();
            case "Busy":
                return GlazedLists.booleanComparator();
            case "Privacy":
                return GlazedLists.caseInsensitiveComparator();
            case "GCM":
                return GlazedLists.booleanComparator();
            case "Attachments":
                return GlazedLists.caseInsensitiveComparator();
            case "Attached URLs":
                return GlazedLists.caseInsensitiveComparator();
            case "Guests":
                return GlazedLists.booleanComparator();
            case "Guestlist":
                return GlazedLists.caseInsensitiveComparator();
            case "Color":
            case "Colour": 
                return GlazedLists.caseInsensitiveComparator();
            case "Meet":
                return GlazedLists.caseInsensitiveComparator();
            case "RRule": 
                return GlazedLists.caseInsensitiveComparator();
            case "Timezone": 
                return GlazedLists.caseInsensitiveComparator();
            case "Delete":
                return GlazedLists.booleanComparator();
            case "Calendar": 
                return GlazedLists.caseInsensitiveComparator();
            case "Creator":
                return GlazedLists.caseInsensitiveComparator();
            case "Organizer": 
                 return GlazedLists.caseInsensitiveComparator();
           default: 
                return null;
        }
    }

    /**
     * The row must be a CalendarEvent; any other object throws ClassCastException at the cast.
     */
    public Object getColumnValue(Object baseObject, int columnIndex) {
        CalendarEvent calendarEvent = (CalendarEvent)baseObject;
        // Switching on the name rather than the index lets columns be reordered in columnNames
        // without touching these cases.
        switch (columnNames[ columnIndex ])  
        {
            case "Start":
                // start and end are returned as CalendarEvent holds them; DateStringComparator
                // casts them to String when the column is sorted.
                return calendarEvent.start;
            case "End":
                return calendarEvent.end;
            case "Created":
                // A missing creation or update time shows as "Unknown" rather than as an empty
                // cell.
                if ( calendarEvent.event.getCreated() != null )
                {
                    this.createdText = calendarEvent.event.getCreated().toString();
                } else 
                {
                    this.createdText = "Unknown";
                }
                return this.createdText;
            case "Modified":
                if ( calendarEvent.event.getUpdated() != null )
                {
                    this.modifiedText = calendarEvent.event.getUpdated().toString();
                } else 
                {
                    this.modifiedText = "Unknown";
                }
                return this.modifiedText;
            case "Title":
                // Title, Description, Location and Meet map a null field to "", so these cells
                // hold an empty string instead of null.
                if ( calendarEvent.event.getSummary() != null )
                {
                   return calendarEvent.event.getSummary();
                } else 
                {
                    return "";
                }
            case "Description":
                if ( calendarEvent.event.getDescription() != null )
                {
                    return calendarEvent.event.getDescription();
                } else 
                {
                    return "";
                }
            case "Location":
                if ( calendarEvent.event.getLocation() != null )
                {
                    return calendarEvent.event.getLocation();
                } else 
                {
                    return "";
                }
            case "Busy":
                if ( calendarEvent.event.getTransparency() == null )
                {
                    //start as assumed busy
                    return true;
                }
                // Any non-null transparency other than "opaque", such as "transparent", reads as
                // not busy; setColumnValue writes back only these two values.
                return calendarEvent.event.getTransparency().equals("opaque");
            case "Privacy":
                if ( calendarEvent.event.getVisibility() != null )
                {
                    return calendarEvent.event.getVisibility();
                } else {
                    // Unset visibility shows as "default".
                    return "default";
                }
            case "GCM":
                if ( calendarEvent.event.getGuestsCanModify() != null )
                {
                    return calendarEvent.event.getGuestsCanModify();
                } else 
                {
                    // Unset guestsCanModify reads as false; the GCM branch of setColumnValue uses
                    // the original event's null to store null again when the box is unticked.
                    return false;
                }
            case "Attachments":
                this.attachments = calendarEvent.event.getAttachments();
                // Titles are joined with a newline after each one, so titles "A" and "B" give
                // "A\nB\n" with the trailing newline kept; a null or empty list gives "".
                if ( this.attachments != null && this.attachments.size() > 0 )
                {
                    this.attachmentText = "";
                    for ( Object attachment : this.attachments )
                    {
                        EventAttachment eventAttachment = (EventAttachment)attachment;
                        this.attachmentText = this.attachmentText + eventAttachment.getTitle() + "\n";
                    }
                    return this.attachmentText;
                } else 
                {
                    return "";
                }
            case "Attached URLs":
                // Same layout as Attachments, built from each attachment's file URL instead of its
                // title.
                this.attachments = calendarEvent.event.getAttachments();
                if ( this.attachments != null && this.attachments.size() > 0 )
                {
                    String attachmentResult = "";
                    Iterator iterator = this.attachments.iterator();
                    while ( iterator.hasNext() )
                    {
                        EventAttachment eventAttachment = (EventAttachment)iterator.next();
                        attachmentResult = attachmentResult + eventAttachment.getFileUrl() + "\n";
                    }
                    return attachmentResult;
                } else 
                {
                    return "";
                }
            case "Guests":
                // True for two or more attendees, or for exactly one attendee not flagged as self;
                // an event whose only attendee is the user counts as having no guests.
                if ( calendarEvent.event.getAttendees() != null && calendarEvent.event.getAttendees().size() > 0 )
                {
                    boolean hasGuests;
                    if ( calendarEvent.event.getAttendees().size() > 1 )
                    {
                        hasGuests = true;
                    } else if ( calendarEvent.event.getAttendees().size() == 1 )
                    {
                        if ( ! calendarEvent.event.getAttendees().get(0).isSelf() )
                        {
                            hasGuests = true;
                        } else
                        {
                            hasGuests = false;
                        }
                    } else 
                    {
                        hasGuests = false;
                    }
                    return hasGuests;
                } else
                {
                    return false;
                }
            case "Guestlist":
                if ( calendarEvent.event.getAttendees() != null && calendarEvent.event.getAttendees().size() > 0 )
                {
                    this.guestListText = "";
                    for ( EventAttendee attendee : calendarEvent.event.getAttendees() )
                    {
                        // Entries read "email, " without a display name and "Name (email), " with
                        // one, so a named attendee N with email e1 followed by an unnamed one with
                        // e2 gives "N (e1), e2, ", which the crop below shortens to "N (e1), e2".
                        if ( attendee.getDisplayName() == null ) 
                        { 
                            this.guestListText = this.guestListText + attendee.getEmail() + ", ";
                        } else 
                        {
                            this.guestListText = this.guestListText + attendee.getDisplayName() + " (" + attendee.getEmail() + "), ";
                        }
                    }
                    
                    //crop trailing separator
                    if ( this.guestListText.length() > 2 )
                    {
                        this.guestListText = this.guestListText.substring( 0, this.guestListText.length() - 2);
                    }
                    return this.guestListText;
                } else
                {
                    return "";
                }
            case "Color":
            case "Colour": 
                if ( calendarEvent.event.getColorId() != null )
                {
                    // The colour id is looked up in the shared CalendarConfig.colorMap; an id with
                    // no entry there makes HashMap.get return null.
                    return CalendarConfig.colorMap.get(calendarEvent.event.getColorId());
                } else
                {
                    return "default";
                }
            case "Meet":
                if ( calendarEvent.event.getHangoutLink() != null )
                {
                    return calendarEvent.event.getHangoutLink();
                } else 
                {
                    return "";
                }
            case "RRule":
                if ( calendarEvent.event.getRecurrence() != null )
                {
                    // Only the presence of a recurrence list is checked here; the rule text itself
                    // comes from CalendarEvent.buildRRule.
                    return calendarEvent.buildRRule();
                } else
                {
                    return "";
                }
            case "Timezone": 
                // Only the start time's zone is shown, and getStart() must be non-null for this
                // call.
                if ( calendarEvent.event.getStart().getTimeZone() != null )
                {
                    return calendarEvent.event.getStart().getTimeZone();
                } else 
                {
                    return "";
                }
            case "Delete":
                // Read-only events always show Delete as ticked; otherwise the cell shows the
                // row's own deleteMarked flag.
                if ( calendarEvent.readOnly ) 
                { 
                    return true; 
                }
                return calendarEvent.deleteMarked;
            case "Calendar": 
                // Calendar, Creator and Organizer return "" for a null row; Creator and Organizer
                // prefer the display name and fall back to the email address.
                return (null != calendarEvent ? calendarEvent.calendarName : "");
            case "Creator": 
                if ( null != calendarEvent )
                { 
                    if ( calendarEvent.event.getCreator().getDisplayName() != null )
                    {
                        return calendarEvent.event.getCreator().getDisplayName();
                    } else 
                    {
                        return calendarEvent.event.getCreator().getEmail();
                    }
                } else 
                {
                    return "";
                }
            case "Organizer":
                if ( null != calendarEvent ) 
                {
                    if ( calendarEvent.event.getOrganizer().getDisplayName() != null )
                    {
                        return calendarEvent.event.getOrganizer().getDisplayName();
                    } else 
                    {
                        return calendarEvent.event.getOrganizer().getEmail();
                    }
                } else {
                    return "";
                }
           default: 
                return null;
        }
    }

    /**
     * Changes the passed CalendarEvent in place and returns that same object; Start, End, Created,
     * Modified and the columns marked not modifiable leave it unchanged.
     */
    public Object setColumnValue(Object baseObject, Object editedValue, int columnIndex) {
        CalendarEvent calendarEvent = (CalendarEvent)baseObject;
        switch (columnNames[ columnIndex ])  
        {
            case "Start":
                break;
            case "End":
                break;
            case "Created":
                break;
            case "Modified":
                break;
            case "Title":
                // String.valueOf turns a null edited value into the text "null", here and for
                // Description, Location, Privacy, Meet and RRule.
                calendarEvent.setTitle(String.valueOf(editedValue));
                break;
            case "Description":
                calendarEvent.setDescription(String.valueOf(editedValue));
                break;
            case "Location":
                calendarEvent.setLocation(String.valueOf(editedValue));
                break;
            case "Busy":
                // The edited value must be a Boolean: true stores "opaque" and false stores
                // "transparent", which matches how getColumnValue reads the column; read-only rows
                // are skipped here as well as in isEditable.
                if ( ! calendarEvent.readOnly ) { calendarEvent.setTransparency(((Boolean)editedValue).booleanValue() ? "opaque" : "transparent"); }
                break;
            case "Privacy":
                // Privacy is written straight onto the wrapped event rather than through a
                // CalendarEvent setter.
                calendarEvent.event.setVisibility(String.valueOf(editedValue));
                break;
            case "GCM":
                boolean canModify = ((Boolean)editedValue).booleanValue();
                // If the original was null, unticking stores null and ticking stores true; if the
                // original held a value, the ticked state is stored as given.
                if ( 
                        calendarEvent.originalEvent.getGuestsCanModify() == null )
                {
                    if ( canModify == false ) 
                    {
                        //keep the value unset when the original had none
                        calendarEvent.event.setGuestsCanModify(null);
                    } else 
                    {
                        calendarEvent.event.setGuestsCanModify(canModify);
                    }
                } else 
                {
                    calendarEvent.event.setGuestsCanModify(canModify);
                }
                // Only this branch calls commitChanges directly; the other edits go through
                // CalendarEvent setters.
                calendarEvent.commitChanges();
                break;
            case "Attachments":
                //not modifiable
                break;
            case "Attached URLs":
                //not modifiable
                break;
            case "Guests":
                //not modifiable
                break;
            case "Guestlist":
                //not modifiable
                break;
            case "Color":
            case "Colour": 
                //not modifiable
                break;
            case "Meet":
                calendarEvent.setMeetLink(String.valueOf(editedValue));
                break;
            case "RRule": 
                calendarEvent.setRRule(String.valueOf(editedValue));
                break;
            case "Timezone": 
                //not modifiable
                break;
            case "Delete":
                // setDeleted receives the ticked state, so unticking clears an existing mark.
                if ( ! calendarEvent.readOnly ) { calendarEvent.setDeleted(((Boolean)editedValue).booleanValue()); }
                break;
            case "Calendar": 
                //not modifiable
                break;
            case "Creator": 
                //not modifiable
                break;
            case "Organizer": 
                //not modifiable
               break;
           default: 
                break;
        }
        return calendarEvent;
    }

    /**
     * Editable content columns need a row that is not read-only, not marked for deletion and not
     * locked for editing.
     */
    public boolean isEditable(Object baseObject, int columnIndex) {
        CalendarEvent calendarEvent = (CalendarEvent)baseObject;
         switch (columnNames[ columnIndex ])  
         {
             case "Start":
                 return false;
             case "End":
                 return false;
             case "Created":
                 return false;
             case "Modified":
                 return false;
             case "Title":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Description":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Location":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Busy":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Privacy":
                 return false;
             case "GCM":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Attachments":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Attached URLs":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Guests":
                 return false;
             case "Guestlist":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Color":
             case "Colour": 
                 return false;
             case "Meet":
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "RRule": 
                 return ( ! calendarEvent.readOnly && ! calendarEvent.deleteMarked && ! calendarEvent.lockedForEditing );
             case "Timezone": 
                 return false;
             case "Delete":
                 // Delete leaves out the deleteMarked check so that a row already marked can still
                 // be unticked.
                 return ( ! calendarEvent.readOnly && ! calendarEvent.lockedForEditing );
             case "Calendar": 
                 return false;
             case "Creator": 
                 return false;
             case "Organizer": 
                 return false;
            default: 
                 return false;
         }
    }



}
