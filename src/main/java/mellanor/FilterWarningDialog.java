/*
 * Tells the user that no usable filter options have been chosen, in a modal, fixed-size window
 * that stays above other windows and has a single OK button. The constructor builds the widgets,
 * then wires OK, the close box and Escape to confirm, dismiss and a cancel action. Each of these
 * ends in closeWithResult, which hides and disposes the dialog and so returns control to the code
 * that showed it.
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

public final class FilterWarningDialog extends JDialog {

    private JButton okButton;
    private JPanel messagePanel;
    private JScrollPane scrollPane;
    private JTextPane textPane;

    public FilterWarningDialog(Frame parent, boolean modal) {
        // Passing true makes the dialog modal, so a setVisible(true) call on it blocks until the
        // dialog is hidden.
        super(parent, true);

        // Takes the window icon from the image at the classpath root.
        this.setIconImage(new ImageIcon(getClass().getResource("/gcaltoolkitnew.png")).getImage());

        // The OK button must exist before its listener is attached below, so this call has to come
        // first.
        initComponents();

        // A title-bar close goes through dismiss and on to closeWithResult.
        this.addWindowListener(new FilterWarningCloseListener(this));

        this.okButton.addActionListener(new FilterWarningOkListener(this));

        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        // Sizes the window from the layout's preferred sizes; the dialog is not resizable, so this
        // size is the one the user sees.
        pack();

        // Allow to escape the modal dialog
        final String cancelKey = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire whichever child has focus.
        final InputMap inputMap = this.getRootPane()
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                cancelKey);
        final ActionMap actionMap = this.getRootPane().getActionMap();
        // The shared "cancel" key ties the Escape stroke in the input map to this action in the
        // action map.
        actionMap.put(cancelKey, new FilterWarningCancelAction(this));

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
        setAlwaysOnTop(true);
        // Passing null leaves the minimum size to what the layout reports.
        setMinimumSize(null);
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
                textPane.setText("You have not yet selected valid filtering options." +
                        "\n\nPlease select either 'Start Date' or 'Created Date' and set a date range, select a text filtering option, or both, then click \"Filter\" again.");
                // 15 pixels of padding on all four sides between the text and the scroll pane's
                // border.
                textPane.setMargin(new Insets(15, 15, 15, 15));
                scrollPane.setViewportView(textPane);
            }

            GroupLayout messagePanelLayout = new GroupLayout(messagePanel);
            messagePanel.setLayout(messagePanelLayout);
            // The scroll pane prefers 395 pixels of width, which sets the packed width.
            messagePanelLayout.setHorizontalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                                    .addContainerGap())
            );
            // The scroll pane is fixed at 161 pixels high, and the closing gap below it is what
            // stretches, so any extra height goes under the text rather than into it.
            messagePanelLayout.setVerticalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
                                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
        }

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        // A gap that can shrink to 0 pushes OK, pinned at 67 pixels wide, to the right edge.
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
        // Top to bottom: the message panel, an UNRELATED gap, then OK with a container gap below
        // it.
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
