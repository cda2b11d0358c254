/*
 * Shows a modal, fixed-size notice about the add-guests settings to check before syncing, with a
 * single OK button. The constructor builds the widgets, then wires three exits: the OK listener
 * calls confirm, the close listener calls dismiss, and Escape runs an action that calls
 * closeWithResult directly. Every exit ends in closeWithResult, which hides and disposes the
 * dialog, so all of them close it the same way.
 */
package mellanor;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public final class GuestsWarningDialog extends JDialog {

    private JButton okButton;
    private JPanel messagePanel;
    private JScrollPane scrollPane;
    private JTextPane textPane;
    // 1 for OK, 0 for Escape or the close box
    int result = 0;

    public GuestsWarningDialog(Frame parent, boolean modal) {
        // Passing true makes the dialog modal, so a setVisible(true) call on it blocks until the
        // dialog is hidden.
        super(parent, true);

        // Takes the window icon from the image at the classpath root.
        this.setIconImage(new ImageIcon(getClass().getResource("/gcaltoolkitnew.png")).getImage());

        // The OK button must exist before its listener is attached below, so this call has to come
        // first.
        initComponents();

        // A title-bar close goes through dismiss and on to closeWithResult.
        this.addWindowListener(new GuestsWarningCloseListener(this));

        okButton.addActionListener(new GuestsWarningOkListener(this));

        // Enter presses OK from anywhere in the dialog.
        getRootPane().setDefaultButton(okButton);
        // Sizes the window from the layout's preferred sizes; the dialog is not resizable, so this
        // size is the one the user sees.
        pack();

        final String cancelKey = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire whichever child has focus.
        final InputMap inputMap = this.getRootPane()
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                cancelKey);
        final ActionMap actionMap = this.getRootPane().getActionMap();
        // The shared "cancel" key ties the Escape stroke in the input map to this action in the
        // action map.
        actionMap.put(cancelKey, new GuestsWarningCancelAction(this));

        // Prevent the text from ever being editable
        textPane.setEditable(false);
    }

    void confirm() {
        closeWithResult(1);
    }

    void dismiss() {
        closeWithResult(0);
    }

    /**
     * Hides first, which lets a caller blocked in setVisible(true) continue, then releases the
     * native window.
     */
    void closeWithResult(final int result) {
        this.result = result;
        setVisible(false);
        dispose();
    }

    /**
     * Creates the dialog's components and lays them out.
     */
    private void initComponents() {
        okButton = new JButton();
        messagePanel = new JPanel();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Not resizable, so the packed size set in the constructor stays fixed.
        setResizable(false);

        //---- okButton ----
        okButton.setText("OK");

        //======== messagePanel ========
        {
            messagePanel.setOpaque(false);

            //======== scrollPane ========
            {
                scrollPane.setOpaque(false);

                //---- textPane ----
                textPane.setText("Before Syncing to Google please look at the \"Add Guests...\" settings in \"Edit\" menu under \"Options\"." +
                        "\n\nBy default MellaNor will NOT ADD GUESTS when COPYING events, so Guests to the original events will be unaware of the new events." +
                        "\n\nBy default MellaNor WILL ADD GUESTS when MOVING events, so Guests to the original events are still invited to the moved events." +
                        "\n\nChange these settings to configure if Guests to the original events should be added as Guests to the new copied/moved events. New events with the original Guests inherit the original reply status." +
                        "\n\nTo disable these warnings please go to the \"Options\" menu, and disable \"Show Warnings\"");
                // 15 pixels of padding on all four sides between the text and the scroll pane's
                // border.
                textPane.setMargin(new Insets(15, 15, 15, 15));
                scrollPane.setViewportView(textPane);
            }

            GroupLayout messagePanelLayout = new GroupLayout(messagePanel);
            messagePanel.setLayout(messagePanelLayout);
            // The scroll pane prefers 522 pixels of width, which sets the packed width of the
            // dialog.
            messagePanelLayout.setHorizontalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 522, Short.MAX_VALUE)
                                    .addContainerGap())
            );
            // No height is given here, so the scroll pane's own preferred height, taken from its
            // text pane, sets the packed height.
            messagePanelLayout.setVerticalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane)
                                    .addContainerGap())
            );
        }

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        // A gap that can shrink to 0 pushes OK to the right edge, and OK is pinned at 67 pixels
        // wide.
        contentPaneLayout.setHorizontalGroup(
                contentPaneLayout.createParallelGroup()
                        .addGroup(contentPaneLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPaneLayout.createParallelGroup()
                                        .addComponent(messagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
                                                .addGap(0, 0, Short.MAX_VALUE)
                                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // The message panel takes any extra height, then an UNRELATED gap separates it from OK at
        // the bottom.
        contentPaneLayout.setVerticalGroup(
                contentPaneLayout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(messagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(okButton)
                                .addContainerGap())
        );
    }
}
