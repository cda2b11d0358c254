/*
 * Modal "please wait" window with a running progress bar, shown while a worker talks to Google;
 * the worker disposes it when it is done.
 */
package mellanor;

import java.awt.Dialog;

import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

final class ProgressDialog extends JDialog {
    ProgressDialog(Dialog owner, boolean modal) {
        super(owner, modal);
        setTitle("Saving to Google...");
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        JProgressBar bar = new JProgressBar();
        bar.setIndeterminate(true);
        add(bar);
        setSize(300, 70);
        setResizable(false);
    }
}
