/*
 * Starts the program: the registration dialog first, then the Calendar client on the root URL of
 * the setting mellanor.rootUrl (Google's own by default), the calendar list and colours, and the
 * main window.
 */
package mellanor;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;

import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class MellaNor {
    static boolean debug;

    private MellaNor() { }

    static Preferences preferences() { return Preferences.userNodeForPackage(MellaNor.class); }

    /**
     * Shows the registration dialog prefilled from the preferences and keeps its details there
     * when Remember My Registration is ticked. Blank details mean the Free Trial.
     */
    static boolean register(RegistrationDialog dialog) {
        Preferences preferences = preferences();
        dialog.registrationEmail = preferences.get("registrationEmail", "");
        dialog.registrationInvoiceId = preferences.get("registrationInvoiceId", "");
        dialog.restoreFields();
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.dispose();
        if (dialog.accepted && dialog.rememberRegistration) {
            preferences.put("registrationEmail", dialog.registrationEmail);
            preferences.put("registrationInvoiceId", dialog.registrationInvoiceId);
        }
        return dialog.accepted;
    }

    static Calendar buildService() {
        return new Calendar.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(System.getProperty("mellanor.rootUrl", Calendar.DEFAULT_ROOT_URL))
                .setApplicationName("MellaNor").build();
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            if (!register(new RegistrationDialog(null, true)))
                return;
            try {
                CalendarConfig.service = buildService();
                CalendarConfig.load();
            } catch (java.io.IOException e) {
                JOptionPane.showMessageDialog(null, "Could not read your calendars from Google.\n\n" + e.getMessage());
                return;
            }
            LogPanel window = new LogPanel();
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        });
    }
}
