/*
 * Collects one participant's demographic details in a Swing dialog and writes them to a jxl
 * spreadsheet sheet as one heading row and one data row. Each time the dialog is shown, it clears
 * the accepted flag and fills the ID field with a fresh random five-character code. OK or Cancel
 * then records the choice and hides the dialog. A caller shows the dialog, reads accepted() and
 * getID() once it is hidden, and can then call writeData, which reads the current text fields and
 * combo selections. The column order comes from one name array that the heading writer and the
 * data writer share.
 */
package WELLERO;

import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WriteException;

public class ParticipantDialog extends JDialog {
    /**
     * Only OK sets this. It starts false and every show clears it, so hiding the dialog any other
     * way leaves it false.
     */
    private boolean accepted = false;
    /**
     * Length of each generated ID. With the 36-character set below, this gives 36^5 = 60,466,176
     * possible codes, and nothing here prevents two participants from drawing the same one.
     */
    private final static int ID_DIGITS = 5;
    /**
     * These heading texts double as lookup keys for column(), which finds them by value in
     * COLUMN_NAMES, so each must appear there and stay distinct; indexOf returns only the first
     * match.
     */
    private final static String ID = "ID";
    private final static String AGE = "Age";
    private final static String GENDER = "Gender";
    private final static String HAND = "Handedness";
    private final static String EDU = "Education";
    private final static String RACE = "Race";
    private final static String DISORDER = "Disorder";

    /**
     * With modal true, setVisible(true) blocks the caller until OK, Cancel or the window's close
     * button hides the dialog, so accepted() and getID() can be read right after that call
     * returns.
     */
    public ParticipantDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
    
    /**
     * The raw JComboBox fields receive typed String models here, which would otherwise raise
     * unchecked warnings. Every widget is created before any is configured or placed, because the
     * layout below refers to all of them.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        idLabel = new JLabel();
        idTextField = new JTextField();
        ageLabel = new JLabel();
        genderLabel = new JLabel();
        handLabel = new JLabel();
        eduLabel = new JLabel();
        raceLabel = new JLabel();
        disorderLabel = new JLabel();
        genderComboBox = new JComboBox<String>();
        ageTextField = new JTextField();
        handComboBox = new JComboBox<String>();
        eduComboBox = new JComboBox<String>();
        raceComboBox = new JComboBox<String>();
        disorderComboBox = new JComboBox<String>();
        okButton = new JButton();
        cancelButton = new JButton();

        setTitle("A_GRAF New Participant");

        // Every widget uses Tahoma at style 0 (plain) and 18 points; where that font is not
        // installed, AWT falls back to a default font.
        idLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        idLabel.setText("ID:");

        // The ID field starts empty; setVisible fills it with a random code on each show, and the
        // user can still overwrite it before pressing OK.
        idTextField.setFont(new java.awt.Font("Tahoma", 0, 18));

        ageLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        ageLabel.setText("Age:");

        genderLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        genderLabel.setText("Gender:");

        handLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        handLabel.setText("Handedness:");

        eduLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        eduLabel.setText("Education:");

        raceLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        raceLabel.setText("Race/ethnicity:");

        disorderLabel.setFont(new java.awt.Font("Tahoma", 0, 18));
        disorderLabel.setText("Learning or Mental Disorder:");

        genderComboBox.setFont(new java.awt.Font("Tahoma", 0, 18));
        // A DefaultComboBoxModel built from a non-empty array selects its first entry, so an
        // untouched dialog writes Male here, Right for handedness and 1 for education.
        genderComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Male", "Female" }));

        // Age is free text with no parsing or range check, so whatever is typed, including
        // nothing, goes to the sheet as a text label.
        ageTextField.setFont(new java.awt.Font("Tahoma", 0, 18));

        handComboBox.setFont(new java.awt.Font("Tahoma", 0, 18));
        handComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Right", "Left" }));

        eduComboBox.setFont(new java.awt.Font("Tahoma", 0, 18));
        // Entries are years of schooling from 1 to 20, some tagged with a degree; writeData stores
        // the whole string, such as 12 (HSD or GED), not a number.
        eduComboBox.setModel(new javax
                .swing
                .DefaultComboBoxModel<String>(new String[] { "1","2","3","4","5","6","7","8","9","10","11",
                                                            "12 (HSD or GED)","13","14 (AA)","15","16 (BA)",
                                                            "17","18 (MA)","19","20 (Doctorate)"}));

        raceComboBox.setFont(new java.awt.Font("Tahoma", 0, 18));
        // Decline to State is listed first so that it is the default selection here, and the
        // disorder list below follows the same rule.
        raceComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Decline to State",
                "Asian/Asian American", "African/African American", "Alaskan Native",
                "Caucasian/Caucasion American", "Latino/Latino American", "Native American",
                "Multiracial" }));

        disorderComboBox.setFont(new java.awt.Font("Tahoma", 0, 18));
        disorderComboBox.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] {
                "Decline to State", "Anxiety Disorder", "Learning Disorder", "Mood Disorder",
                "Neurological Disorder/Brain Injury", "Personality Disorder", "Psychotic Disorder",
                "More than one disorder present" }));

        okButton.setFont(new java.awt.Font("Tahoma", 0, 18));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new java.awt.Font("Tahoma", 0, 18));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Labels go in one column and inputs in a second, with OK and Cancel right-aligned below.
        // GroupLayout needs every component in both the horizontal and the vertical group, or
        // layout fails with an exception.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the label column comes first, then a related gap, then the inputs. The
        // race and disorder combos range from 0 to unlimited width, preferring 297. The other five
        // inputs sit in a non-resizable trailing group that is as wide as its widest preferred
        // member, so it is at least the 168 that education prefers. The ID field (preferring 79)
        // and the gender and handedness combos may stretch to that width, while education keeps
        // its fixed 168. The gender label sits in the outer group rather than in the label column,
        // and the OK and Cancel pair is right-aligned under everything.
        layout.setHorizontalGroup(layout.createParallelGroup(
                javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                layout
                    .createSequentialGroup()
                    .addContainerGap()
                    .addGroup(

                    layout
                        .createParallelGroup(
                                javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(genderLabel)
                        .addGroup(
                                layout
                                    .createSequentialGroup()
                                    .addGroup(
                                            layout
                                                .createParallelGroup(
                                                        javax
                                                            .swing
                                                            .GroupLayout
                                                            .Alignment.LEADING)
                                                .addComponent(disorderLabel)
                                                .addComponent(raceLabel)
                                                .addComponent(eduLabel)
                                                .addComponent(handLabel)
                                                .addComponent(ageLabel)
                                                .addComponent(idLabel))
                                    .addPreferredGap(
                                            javax
                                                .swing
                                                .LayoutStyle
                                                .ComponentPlacement.RELATED)
                                    .addGroup(
                                            layout
                                                .createParallelGroup(
                                                        javax
                                                            .swing
                                                            .GroupLayout
                                                            .Alignment.LEADING)
                                                .addComponent(
                                                        raceComboBox,
                                                        0, 297,
                                                        Short.MAX_VALUE)
                                                .addComponent(
                                                        disorderComboBox,
                                                        0, 297,
                                                        Short.MAX_VALUE)
                                                .addGroup(
                                                        layout
                                                            .createParallelGroup(
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .Alignment.TRAILING,
                                                                    false)
                                                            .addComponent(
                                                                    ageTextField,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .Alignment.LEADING)
                                                            .addComponent(
                                                                    idTextField,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .Alignment.LEADING,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout.DEFAULT_SIZE,
                                                                    79,
                                                                    Short.MAX_VALUE)
                                                            .addComponent(
                                                                    genderComboBox,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .Alignment.LEADING,
                                                                    0,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .DEFAULT_SIZE,
                                                                    Short.MAX_VALUE)
                                                            .addComponent(
                                                                    handComboBox,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .Alignment.LEADING,
                                                                    0,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .DEFAULT_SIZE,
                                                                    Short.MAX_VALUE)
                                                            .addComponent(
                                                                    eduComboBox,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout
                                                                        .Alignment.LEADING,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout.PREFERRED_SIZE,
                                                                    168,
                                                                    javax
                                                                        .swing
                                                                        .GroupLayout.PREFERRED_SIZE))))
                        .addGroup(
                                javax
                                    .swing
                                    .GroupLayout
                                    .Alignment.TRAILING,
                                layout
                                    .createSequentialGroup()
                                    .addComponent(okButton)
                                    .addPreferredGap(
                                            javax
                                                .swing
                                                .LayoutStyle
                                                .ComponentPlacement.RELATED)
                                    .addComponent(cancelButton)))
                    .addContainerGap()));
        // Vertically, there is one row per label and input, in the order ID, age, gender,
        // handedness, education, race, disorder. Each row is baseline-aligned so the texts line
        // up, and every input is held at its preferred height. The gap before the buttons is at
        // least a related gap, prefers 45 pixels and can grow without limit, so any extra height
        // from resizing lands above the buttons while the rows stay at the top.
        layout.setVerticalGroup(layout
            .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(
                    layout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(

                        layout
                            .createParallelGroup(
                                    javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(idLabel)
                            .addComponent(idTextField,
                                    javax.swing.GroupLayout.PREFERRED_SIZE,
                                    javax.swing.GroupLayout.DEFAULT_SIZE,
                                    javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                javax
                                    .swing
                                    .LayoutStyle
                                    .ComponentPlacement.RELATED)
                        .addGroup(
                                layout
                                    .createParallelGroup(
                                            javax
                                                .swing
                                                .GroupLayout
                                                .Alignment.BASELINE)
                                    .addComponent(ageLabel)
                                    .addComponent(ageTextField,
                                            javax
                                                .swing
                                                .GroupLayout.PREFERRED_SIZE,
                                            javax.swing.GroupLayout.DEFAULT_SIZE,
                                            javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                javax
                                    .swing
                                    .LayoutStyle
                                    .ComponentPlacement.RELATED)
                        .addGroup(
                                layout
                                    .createParallelGroup(
                                            javax
                                                .swing
                                                .GroupLayout
                                                .Alignment.BASELINE)
                                    .addComponent(genderLabel)
                                    .addComponent(genderComboBox,
                                            javax
                                                .swing
                                                .GroupLayout.PREFERRED_SIZE,
                                            javax.swing.GroupLayout.DEFAULT_SIZE,
                                            javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                javax
                                    .swing
                                    .LayoutStyle
                                    .ComponentPlacement.RELATED)
                        .addGroup(
                                layout
                                    .createParallelGroup(
                                            javax
                                                .swing
                                                .GroupLayout
                                                .Alignment.BASELINE)
                                    .addComponent(handLabel)
                                    .addComponent(handComboBox,
                                            javax
                                                .swing
                                                .GroupLayout.PREFERRED_SIZE,
                                            javax.swing.GroupLayout.DEFAULT_SIZE,
                                            javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                javax
                                    .swing
                                    .LayoutStyle
                                    .ComponentPlacement.RELATED)
                        .addGroup(
                                layout
                                    .createParallelGroup(
                                            javax
                                                .swing
                                                .GroupLayout
                                                .Alignment.BASELINE)
                                    .addComponent(eduLabel)
                                    .addComponent(eduComboBox,
                                            javax
                                                .swing
                                                .GroupLayout.PREFERRED_SIZE,
                                            javax.swing.GroupLayout.DEFAULT_SIZE,
                                            javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                javax
                                    .swing
                                    .LayoutStyle
                                    .ComponentPlacement.RELATED)
                        .addGroup(
                                layout
                                    .createParallelGroup(
                                            javax
                                                .swing
                                                .GroupLayout
                                                .Alignment.BASELINE)
                                    .addComponent(raceLabel)
                                    .addComponent(raceComboBox,
                                            javax
                                                .swing
                                                .GroupLayout.PREFERRED_SIZE,
                                            javax.swing.GroupLayout.DEFAULT_SIZE,
                                            javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                javax
                                    .swing
                                    .LayoutStyle
                                    .ComponentPlacement.RELATED)
                        .addGroup(
                                layout
                                    .createParallelGroup(
                                            javax
                                                .swing
                                                .GroupLayout
                                                .Alignment.BASELINE)
                                    .addComponent(
                                            disorderLabel)
                                    .addComponent(
                                            disorderComboBox,
                                            javax
                                                .swing
                                                .GroupLayout.PREFERRED_SIZE,
                                            javax.swing.GroupLayout.DEFAULT_SIZE,
                                            javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(
                                javax
                                    .swing
                                    .LayoutStyle
                                    .ComponentPlacement.RELATED,
                                45, Short.MAX_VALUE)
                        .addGroup(
                                layout
                                    .createParallelGroup(
                                            javax
                                                .swing
                                                .GroupLayout
                                                .Alignment.BASELINE)
                                    .addComponent(cancelButton)
                                    .addComponent(okButton))
                        .addContainerGap()));

        // Sizes the dialog to the layout's preferred size before any show, so the first
        // setVisible(true) opens it fully laid out.
        pack();
    }

    /**
     * Sets the flag before hiding, because for a modal dialog hiding lets the blocked
     * setVisible(true) return, and the caller may read accepted() at once. The overridden
     * setVisible(false) leaves the flag unchanged.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        accepted = true;
        setVisible(false);
    }

    /**
     * Cancel stores false and hides, but the entered field values stay in place, so a later
     * writeData call still writes them.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        accepted = false;
        setVisible(false);
    }

    /**
     * Every show generates a new ID and overwrites the field, including an ID typed during an
     * earlier showing. This must happen before super.setVisible(true), because for a modal dialog
     * that call does not return until the dialog is hidden again. Hiding, including through OK and
     * Cancel, never changes the ID. Every show also withdraws an earlier OK, so closing the dialog
     * with the window's close button declines like Cancel.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            accepted = false;
            generateRandomID();
        }
        super.setVisible(visible);
    }

    /**
     * This array sets the left-to-right order of both the headings and the data cells, from ID at
     * index 0 to Disorder at index 6; reordering it moves headings and values together.
     */
    private final static String[] COLUMN_NAMES = { ID, AGE, GENDER, HAND, EDU, RACE, DISORDER };
    /**
     * A fixed-size list view over the same array, used only for indexOf lookups by heading name.
     */
    private final static List<String> COLUMN_LIST = Arrays.asList(COLUMN_NAMES);
    /**
     * jxl numbers columns and rows from zero, so the headings start in the third column of the
     * first row.
     */
    private final static int FIRST_COLUMN = 2, FIRST_ROW = 0;
    /**
     * Exclusive end column: 2 + 7 = 9, so the headings fill columns 2 through 8.
     */
    private final static int COL_END = FIRST_COLUMN + COLUMN_NAMES.length;

    /**
     * Maps a heading name to its sheet column as its list position plus the offset. For example,
     * EDU is at index 4, which gives column 6, while a name that is not in the list gives -1 + 2 =
     * 1.
     */
    private static int column(String name) {
        return COLUMN_LIST.indexOf(name) + FIRST_COLUMN;
    }
    
    /**
     * @param sheet
     *        to write to
     * @return the row after the heading row
     * @throws WriteException
     *         if couldn't write heading
     */
    private int writeHeadings(WritableSheet sheet) throws WriteException {
        // Each call builds a new bold, grey, hairline-bordered, centred format, and the seven
        // heading cells below all share it.
        WritableCellFormat headerFormat = new WritableCellFormat(new WritableFont(
                WritableFont.ARIAL, 11, WritableFont.BOLD));
        headerFormat.setBackground(Colour.GREY_25_PERCENT);
        headerFormat.setBorder(Border.TOP, BorderLineStyle.HAIR);
        headerFormat.setBorder(Border.BOTTOM, BorderLineStyle.HAIR);
        headerFormat.setAlignment(Alignment.CENTRE);
        // column runs from 2 to 8 while i runs from 0 to 6 in step, so each heading lands in the
        // same column that column() later gives its value.
        for (int column = FIRST_COLUMN, i = 0; column < COL_END; column++, i++) {
            sheet.addCell(new Label(column, FIRST_ROW, COLUMN_NAMES[i], headerFormat));
        }
        return FIRST_ROW + 1; // one row after heading row
    }

    /**
     * Writes the headings to row 0 and the current widget contents to row 1, whether or not the
     * dialog was accepted. Every call targets the same two rows, so one sheet holds one
     * participant. A failing cell write propagates as WriteException, and any cells written before
     * it stay in the sheet.
     */
    public void writeData(WritableSheet sheet) throws WriteException {
        int row = writeHeadings(sheet); // start after heading row
        // Data cells get their own plain centred format, kept apart from the bold heading format.
        WritableCellFormat dataFormat = new WritableCellFormat();
        dataFormat.setAlignment(Alignment.CENTRE);
        // Reads the field text rather than a stored value, so an ID the user edited after it was
        // generated is what gets written.
        sheet.addCell(new Label(column(ID), row, idTextField.getText(), dataFormat));
        sheet.addCell(new Label(column(AGE), row, ageTextField.getText(), dataFormat));
        // The combo fields are raw types, so getSelectedItem returns Object; the cast holds
        // because every model here holds only strings.
        sheet.addCell(new Label(column(GENDER), row, (String) genderComboBox.getSelectedItem(),
                dataFormat));
        sheet.addCell(new Label(column(HAND), row, (String) handComboBox.getSelectedItem(),
                dataFormat));
        sheet.addCell(new Label(column(EDU), row, (String) eduComboBox.getSelectedItem(), dataFormat));
        sheet.addCell(new Label(column(RACE), row, (String) raceComboBox.getSelectedItem(),
                dataFormat));
        sheet.addCell(new Label(column(DISORDER), row,
                (String) disorderComboBox.getSelectedItem(), dataFormat));
    }

    /**
     * Reflects only the latest showing: true after OK, and false after Cancel, after the window's
     * close button, or before any show.
     */
    public boolean accepted() {
        return accepted;
    }

    /**
     * Package-private. Returns the current field text, which is the generated code unless the user
     * edited it after the last show.
     */
    String getID() {
        return idTextField.getText();
    }

    /**
     * Called only from setVisible(true). It appends ID_DIGITS random characters to a builder sized
     * to that length, then replaces the field's text with the result.
     */
    private void generateRandomID() {
        StringBuilder newID = new StringBuilder(ID_DIGITS);
        for (int i = 0; i < ID_DIGITS; i++) {
            newID.append(getRandomAlphaNum());
        }
        idTextField.setText(newID.toString());
    }

    /**
     * 36 characters in total: ten digits, ordered with 1 first and 0 last, followed by the 26
     * uppercase letters.
     */
    private final static String alphaNumCharSet = 
            "1234567890"
            +"ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    
    /**
     * Math.random returns a value in [0, 1), so multiplying by 36 gives [0, 36), and the floor is
     * an index from 0 to 35, never 36. For example, 0.5 gives 18.0, which is index 18, the letter
     * I.
     */
    private char getRandomAlphaNum() {
        int randomIndex = (int) Math.floor(Math.random() * alphaNumCharSet.length());
        return alphaNumCharSet.charAt(randomIndex);
    }

    // Variables declaration - do not modify
    private javax.swing.JLabel ageLabel;
    private javax.swing.JTextField ageTextField;
    private javax.swing.JButton cancelButton;
    /**
     * Declared as raw types, which is why writeData casts each getSelectedItem result to String.
     */
    private javax.swing.JComboBox disorderComboBox;
    private javax.swing.JLabel disorderLabel;
    private javax.swing.JComboBox eduComboBox;
    private javax.swing.JLabel eduLabel;
    private javax.swing.JComboBox genderComboBox;
    private javax.swing.JLabel genderLabel;
    private javax.swing.JComboBox handComboBox;
    private javax.swing.JLabel handLabel;
    private javax.swing.JLabel idLabel;
    private javax.swing.JTextField idTextField;
    private javax.swing.JButton okButton;
    private javax.swing.JComboBox raceComboBox;
    private javax.swing.JLabel raceLabel;
    // End of variables declaration
}
