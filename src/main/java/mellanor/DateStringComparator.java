/*
 * Orders date strings chronologically by choosing a parser from each string's length: ten
 * characters or fewer go through CalendarConfig.shortDateFormat, longer ones through
 * longDateFormat, and the two parsed Dates are then compared.
 */
package mellanor;

import java.text.ParseException;
import java.util.Comparator;

final class DateStringComparator implements Comparator 
{
    private static int compareDates(String o1, String o2)
    {
        try 
        {
            // A 10-character string against a 16-character one takes the mixed branch, so each
            // side uses its own format.
            if ( o1.length() <= 10 && o2.length() <= 10 )
            {
                //both short format   
                return CalendarConfig.shortDateFormat.parse(o1).compareTo(CalendarConfig.shortDateFormat.parse(o2));
            } else if ( o1.length() > 10 && o2.length() > 10 )
            {
                //both long format
                return CalendarConfig.longDateFormat.parse(o1).compareTo(CalendarConfig.longDateFormat.parse(o2));
            } else if ( o1.length() <= 10 && o2.length() > 10 )
            {
                //o1 short, o2 long
                return CalendarConfig.shortDateFormat.parse(o1).compareTo(CalendarConfig.longDateFormat.parse(o2));
            } else if (o1.length() > 10 && o2.length() <= 10)
            {
                //o1 long, o2 short
                return CalendarConfig.longDateFormat.parse(o1).compareTo(CalendarConfig.shortDateFormat.parse(o2));
            } else
            {
                //some other scenario
                return 1;
            }
        } catch (ParseException ex) 
        {
            // A string that fails to parse sorts after every date, and two such strings sort as
            // text, so the order stays the same whichever side is o1.
            int failed = Boolean.compare(fails(o1), fails(o2));
            return failed != 0 ? failed : o1.compareTo(o2);
        }
    }

    private static boolean fails(String date)
    {
        try
        {
            (date.length() <= 10 ? CalendarConfig.shortDateFormat : CalendarConfig.longDateFormat).parse(date);
            return false;
        } catch (ParseException ex)
        {
            return true;
        }
    }
    
    @Override
    public int compare(Object o1, Object o2) 
    {
        // Both arguments must be Strings; a null argument throws when its length is read.
        return compareDates((String)o1, (String)o2);
    }
}
