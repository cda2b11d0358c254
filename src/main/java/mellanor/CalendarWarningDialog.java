/*
 * Shows a modal, fixed-size warning with OK and Cancel buttons and records how the user left it in
 * result: 1 for OK, 0 for Cancel, Escape or the window's close box. The constructor builds the
 * widgets in initComponents, then wires four exits that all end in closeWithResult. The OK and
 * Cancel listeners call confirm and cancel, the close listener calls dismiss, and the Escape
 * action calls closeWithResult directly. closeWithResult writes result and then hides and disposes
 * the dialog, so result holds the choice once the window is gone.
 */
package mellanor;

import java.awt.Component;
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
import javax.swing.SwingConstants;

public final class CalendarWarningDialog extends JDialog {

    /**
     * Starts at 0 and only confirm sets it to 1; cancel, dismiss and Escape all write 0. It is
     * package-visible, unlike the widget fields, so same-package code can read it.
     */
    int result = 0;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel messagePanel;
    private JScrollPane scrollPane;
    private JTextPane textPane;

    public CalendarWarningDialog(Frame parent, boolean modal) {
        // Passing true makes the dialog modal, so a setVisible(true) call on it blocks until
        // closeWithResult hides it.
        super(parent, true);

        // Takes the window icon from the image at the classpath root.
        this.setIconImage(new ImageIcon(getClass().getResource("/gcaltoolkitnew.png")).getImage());

        // The buttons must exist before the listeners below are attached to them, so this call has
        // to come first.
        initComponents();

        // A title-bar close becomes dismiss, which writes result 0.
        this.addWindowListener(new CalendarWarningCloseListener(this));

        okButton.addActionListener(new CalendarWarningOkListener(this));
        cancelButton.addActionListener(new CalendarWarningCancelListener(this));

        // Enter presses OK, so Enter also ends with result 1.
        getRootPane().setDefaultButton(okButton);
        // Sizes the window from the layout's preferred sizes; because setResizable(false) is set
        // in initComponents, this packed size is the size the user sees.
        pack();

        // Allow to escape the modal dialog
        final String cancelKey = "cancel";
        // This root-pane map uses WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Escape fires wherever
        // focus sits inside the dialog, on either button or in the text.
        final InputMap inputMap = this.getRootPane()
                .getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                cancelKey);
        final ActionMap actionMap = this.getRootPane().getActionMap();
        // The shared "cancel" key links the Escape stroke in the input map to this action, which
        // closes with result 0.
        actionMap.put(cancelKey, new CalendarWarningCancelAction(this));

        // Prevent the text from ever being editable
        textPane.setEditable(false);
    }

    /**
     * OK path: result 1.
     */
    void confirm() {
        closeWithResult(1);
    }

    /**
     * Cancel button path, with the same result 0 as closing the window or pressing Escape.
     */
    void cancel() {
        closeWithResult(0);
    }

    void dismiss() {
        closeWithResult(0);
    }

    /**
     * result is written before hiding because hiding a modal dialog lets the blocked
     * setVisible(true) call return, and code after it must already see the new value. dispose then
     * frees the native window, while the object and its result field stay readable.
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
        cancelButton = new JButton();
        messagePanel = new JPanel();
        scrollPane = new JScrollPane();
        textPane = new JTextPane();

        //======== this ========
        setResizable(false);

        //---- okButton ----
        okButton.setText("OK");

        //---- cancelButton ----
        cancelButton.setText("Cancel");

        //======== messagePanel ========
        {
            messagePanel.setOpaque(false);

            //======== scrollPane ========
            {
                scrollPane.setOpaque(false);

                //---- textPane ----
                textPane.setFont(textPane.getFont());
                // Fixed text in which each "\n\n" leaves a blank line between paragraphs.
                textPane.setText("This button takes you back to the list of your Google Calendars in the previous window." +
                        "\n\nTo reopen the events displayed below you will have to download the calendars again." +
                        "\n\nTo disable these warnings please click \"Options\" in the \"Edit\" menu, and disable \"Show Warnings\"");
                // 15 pixels of padding on all four sides between the text and the scroll pane's
                // border.
                textPane.setMargin(new Insets(15, 15, 15, 15));
                scrollPane.setViewportView(textPane);
            }

            // Inner layout: the scroll pane sits between container gaps on the left and right and
            // may grow without limit.
            GroupLayout messagePanelLayout = new GroupLayout(messagePanel);
            messagePanel.setLayout(messagePanelLayout);
            messagePanelLayout.setHorizontalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                    .addContainerGap())
            );
            // Vertically, the scroll pane asks for 182 pixels, which sets the packed height of the
            // message area.
            messagePanelLayout.setVerticalGroup(
                    messagePanelLayout.createParallelGroup()
                            .addGroup(messagePanelLayout.createSequentialGroup()
                                    .addContainerGap()
                                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                                    .addContainerGap())
            );
        }

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        // A gap with a minimum of 0, a preferred size of 253 and no maximum pushes the buttons to
        // the right edge under the message panel, and OK is pinned at 67 pixels wide.
        contentPaneLayout.setHorizontalGroup(
                contentPaneLayout.createParallelGroup()
                        .addGroup(contentPaneLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(contentPaneLayout.createParallelGroup()
                                        .addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
                                                .addGap(0, 253, Short.MAX_VALUE)
                                                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cancelButton))
                                        .addComponent(messagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
        // Links the two buttons so both take the larger of their widths.
        contentPaneLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});
        // Top to bottom: the message panel, an UNRELATED gap, then both buttons sharing one text
        // baseline.
        contentPaneLayout.setVerticalGroup(
                contentPaneLayout.createParallelGroup()
                        .addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(messagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(cancelButton)
                                        .addComponent(okButton))
                                .addContainerGap())
        );
    }
}
