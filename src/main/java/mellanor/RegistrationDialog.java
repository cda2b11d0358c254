/*
 * Collects a registered email and an invoice ID (or password) in a Swing dialog and hands them
 * back to its caller through package-visible fields. The caller sets registrationEmail and
 * registrationInvoiceId, calls restoreFields to prefill the text fields and clear accepted, then
 * shows the dialog. captureInput copies the trimmed input and the remember choice into those same
 * fields, sets accepted and hides the dialog. The Next and purchase buttons are wired to listener
 * objects that receive this dialog. openPurchasePage opens a fixed purchase address in the system
 * browser. The layout is built once, from the constructor, in initComponents.
 */
package mellanor;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;

public final class RegistrationDialog extends javax.swing.JDialog {
    
    /**
     * Shown by restoreFields and replaced by captureInput with the trimmed field text;
     * restoreFields calls equals on this and on registrationInvoiceId, so both must be non-null
     * before it runs.
     */
    String registrationEmail;
    String registrationInvoiceId;
    /**
     * Copied from the checkbox by captureInput; the dialog itself never reads it, so acting on it
     * is up to the caller.
     */
    boolean rememberRegistration;
    /**
     * False after restoreFields and true only once captureInput has run, so a caller reading it
     * after a modal show can tell confirmed input from a dialog closed some other way.
     */
    public boolean accepted;
    
    /**
     * Builds the whole component tree at once; the registration strings stay unset until the
     * caller assigns them, so restoreFields must not be called before that.
     */
    public RegistrationDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    
    // fills the fields with the stored registration, if any
    public final void restoreFields() {
        // An empty stored value leaves whatever text the field already holds, so a blank
        // registration does not wipe earlier input.
        if (!registrationEmail.equals(""))
            emailField.setText(registrationEmail);
        if (!registrationInvoiceId.equals(""))
            invoiceIdField.setText(registrationInvoiceId);
        // Resets the flag so a dialog reused for another round starts out unconfirmed.
        accepted = false;
    }
    
    /**
     * Trimming means input of only spaces is stored as an empty string, the same value
     * restoreFields treats as no registration.
     */
    void captureInput() {
        registrationEmail = emailField.getText().trim();
        registrationInvoiceId = invoiceIdField.getText().trim();
        rememberRegistration = rememberCheckBox.isSelected();
        accepted = true;
        // Hiding rather than disposing keeps the components and their text, and for a modal dialog
        // it lets the caller's setVisible(true) call return.
        setVisible(false);
    }
    
    /**
     * Static, so it needs no dialog instance; it asks the desktop's default browser to open the
     * fixed purchase address, and an I/O or URI error is caught so nothing reaches the user.
     */
    static void openPurchasePage() {
        try {
            Desktop.getDesktop().browse(new URL("https://www.calendar-tools.example/buy-now").toURI());
        } catch (IOException | URISyntaxException e) {
            boolean debug = MellaNor.debug;
        }
    }
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        placeholderField = new javax.swing.JTextField();
        buttonPanel = new javax.swing.JPanel();
        purchaseButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        titleLabel = new javax.swing.JLabel();
        instructionsLabel = new javax.swing.JLabel();
        emailLabel = new javax.swing.JLabel();
        emailField = new javax.swing.JTextField();
        invoiceIdLabel = new javax.swing.JLabel();
        rememberCheckBox = new javax.swing.JCheckBox();
        invoiceIdField = new javax.swing.JTextField();
        confirmationNoteLabel = new javax.swing.JLabel();

        placeholderField.setText("jTextField1");

        // The window is undecorated and fixed in size, so it has no title bar; disposing on close
        // frees it if it is closed by other means.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Authentication");
        setUndecorated(true);
        setResizable(false);

        purchaseButton.setText("Purchase a Subscription at calendar-tools.example...");
        // The listener gets this dialog so it can reach its members; the Next button below is
        // wired the same way.
        purchaseButton.addActionListener(new PurchaseButtonListener(this));

        javax.swing.GroupLayout buttonPanelLayout = new javax.swing.GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        // The purchase button is held at a fixed 337 pixel width inside its own panel.
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(purchaseButton, javax.swing.GroupLayout.PREFERRED_SIZE, 337, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // A leading gap that may stretch to any height pushes the button to the bottom of its
        // panel.
        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(purchaseButton))
        );

        nextButton.setText("Next...");
        nextButton.addActionListener(new NextButtonListener(this));

        // Derives a bold font 5 points larger than the label's default while keeping its existing
        // style bits.
        titleLabel.setFont(titleLabel.getFont().deriveFont(titleLabel.getFont().getStyle() | java.awt.Font.BOLD, titleLabel.getFont().getSize()+5));
        titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        titleLabel.setText("REGISTRATION & AUTHORIZATION");

        instructionsLabel.setText("Fill in your MellaNor registration details to use the Full Version. Leave blank to use the Free Trial");

        emailLabel.setText("MellaNor Registered Email:");

        invoiceIdLabel.setText("MellaNor Invoice ID (or Password)");
        invoiceIdLabel.setToolTipText("");

        // Remembering is ticked by default, so captureInput reports true unless the user clears
        // it.
        rememberCheckBox.setSelected(true);
        rememberCheckBox.setText("Remember My Registration");

        confirmationNoteLabel.setText("Your Registration Details can be found in the Confirmation Email");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Left to right: the title spans the full width; the button panel and a 200 pixel Next
        // button are pushed apart by a stretchable gap; the two labels sit right-aligned 18 pixels
        // from their fields; the note and the checkbox share the last row.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(titleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(buttonPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(nextButton, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(instructionsLabel)
                        .addGap(0, 20, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                    .addComponent(invoiceIdLabel)
                                    .addComponent(emailLabel))
                                .addGap(18, 18, 18)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(emailField)
                                    .addComponent(invoiceIdField)))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(confirmationNoteLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(rememberCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap())
        );
        // Rows stack top to bottom with each label sharing a baseline with its field; the flexible
        // gap between the email and invoice rows and the final container gap take up any extra
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(titleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(instructionsLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(emailLabel)
                    .addComponent(emailField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(invoiceIdLabel)
                    .addComponent(invoiceIdField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(8, 8, 8)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(confirmationNoteLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 46, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(rememberCheckBox))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(buttonPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(nextButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the dialog to the layout's preferred sizes, so it must come after every group is
        // set.
        pack();
    }

    private javax.swing.JPanel buttonPanel;
    private javax.swing.JLabel confirmationNoteLabel;
    private javax.swing.JTextField emailField;
    private javax.swing.JLabel emailLabel;
    private javax.swing.JTextField invoiceIdField;
    private javax.swing.JLabel invoiceIdLabel;
    private javax.swing.JLabel instructionsLabel;
    private javax.swing.JButton nextButton;
    private javax.swing.JTextField placeholderField;
    private javax.swing.JButton purchaseButton;
    private javax.swing.JCheckBox rememberCheckBox;
    private javax.swing.JLabel titleLabel;
    
}
