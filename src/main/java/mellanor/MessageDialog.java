/*
 * Shows a caller-supplied message in a modal, read-only text pane with one OK button, owned by
 * another dialog rather than by a frame. The constructor builds the widgets and attaches OK,
 * close-box and Escape handlers that all end in closeWithResult. It then sizes the window and only
 * afterwards fills in the text. closeWithResult hides and disposes the dialog, which releases the
 * code that showed it.
 */
package mellanor;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.GroupLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;

public final class MessageDialog extends JDialog {

    private JButton okButton;
    private JPanel messagePanel;
    private JScrollPane scrollPane;
    private JTextPane textPane;

    public MessageDialog(Dialog parent, boolean modal, String message) {
        // The owner is a Dialog, so this modal window can open on top of another dialog.
        super(parent, true);

        // The OK button must exist before the listener and default-button calls below use it.
        initComponents();

        // A title-bar close goes through dismiss and on to closeWithResult.
        this.addWindowListener(new MessageDialogCloseListener(this));

        this.okButton.addActionListener(new MessageDialogOkListener(this));

        // Enter presses OK.
        getRootPane().setDefaultButton(okButton);
        // The layout fixes the scroll pane's preferred size at 470 by 187, so the packed size does
        // not depend on the message set next.
        pack();

        // The text is set after packing, so a message longer than the fixed area is reached by
        // scrolling rather than by a bigger window.
        this.textPane.setText(message);

        final String cancelKey = "cancel";
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire whichever child has focus.
        final InputMap inputMap = this.getRootPane()
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                cancelKey);
        final ActionMap actionMap = this.getRootPane().getActionMap();
        // The shared "cancel" key ties the Escape stroke in the input map to this action in the
        // action map.
        actionMap.put(cancelKey, new MessageDialogCancelAction(this));

        // Prevent the text from ever being editable
        textPane.setEditable(false);

        okButton.requestFocus();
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
        // There is no setResizable(false) here, unlike the warning dialogs, so the user can resize
        // this one and the groups that stretch to Short.MAX_VALUE take the extra space.
        okButton = new JButton();
        messagePanel = new JPanel();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();

        //---- okButton ----
        okButton.setText("OK");

        //======== messagePanel ========
        {
            messagePanel.setOpaque(false);

            //======== scrollPane ========
            {
                scrollPane.setOpaque(false);

                //---- textPane ----
                textPane.setEditable(false);
                // The color used for the text only if the pane is disabled; while it is enabled,
                // the normal foreground color applies.
                textPane.setDisabledTextColor(Color.BLACK);
                // 15 pixels of padding on all four sides between the text and the scroll pane's
                // border.
                textPane.setMargin(new Insets(15, 15, 15, 15));
                scrollPane.setViewportView(textPane);
            }

            GroupLayout messagePanelLayout = new GroupLayout(messagePanel);
            messagePanel.setLayout(messagePanelLayout);
            // A preferred width of 470 sets the packed width, and the scroll pane can widen when
            // the window grows.
            messagePanelLayout.setHorizontalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 470, Short.MAX_VALUE)
                                    .addContainerGap())
            );
            // A preferred height of 187 sets the packed height, and the scroll pane can grow
            // taller with the window.
            messagePanelLayout.setVerticalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                                    .addContainerGap())
            );
        }

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        // A gap that can shrink to 0 keeps OK, pinned at 67 pixels wide, against the right edge.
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
        // The message panel absorbs any added height, and OK stays at the bottom after an
        // UNRELATED gap.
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
