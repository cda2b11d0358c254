/*
 * The main window's options from Edit > Options, handed to the window through Receiver and kept
 * in the preferences.
 */
package mellanor;

import java.util.prefs.Preferences;

final class AppSettings {
    final boolean showWarnings;
    final boolean addGuestsWhenCopying;
    final boolean addGuestsWhenMoving;

    AppSettings(boolean showWarnings, boolean addGuestsWhenCopying, boolean addGuestsWhenMoving) {
        this.showWarnings = showWarnings;
        this.addGuestsWhenCopying = addGuestsWhenCopying;
        this.addGuestsWhenMoving = addGuestsWhenMoving;
    }

    // Warnings are on, guests go with moved events and not with copies, until the user decides.
    static AppSettings load(Preferences preferences) {
        return new AppSettings(preferences.getBoolean("showWarnings", true),
                preferences.getBoolean("addGuestsWhenCopying", false),
                preferences.getBoolean("addGuestsWhenMoving", true));
    }

    void store(Preferences preferences) {
        preferences.putBoolean("showWarnings", showWarnings);
        preferences.putBoolean("addGuestsWhenCopying", addGuestsWhenCopying);
        preferences.putBoolean("addGuestsWhenMoving", addGuestsWhenMoving);
    }
}
