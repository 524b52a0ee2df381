/*
 * Collects every setting for a practice and a test session: trial counts, report folder,
 * switch-back permission, practice order, pre-test delay, point delivery time, and for each of the
 * triangle (short) and star (delayed) objects an initial payoff and delay, their increments, an
 * inter-trial interval and geometric toggles. No values are copied out; each getter reads the live
 * widget when called. calculateCurrentValue turns those widgets into the delay or points after a
 * number of earlier rewards. Two preview tables call the same getters through their models, and
 * every control in the two payoff panels makes its panel's table re-read them.
 */
package WELLERO;

import WELLERO.javaGameLib.GameSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Implements GameSettings by reading its own widgets in the getters near the end of the class, so
 * the instance the user edited is the one whose values are reported; hiding it with OK leaves
 * those values readable.
 */
public class ConfigurationDialog extends JDialog implements GameSettings {
    /**
     * One chooser is created and reused, so a second Browse opens where the last one left off; it
     * accepts directories only because the report setting names a folder rather than a file.
     */
    private final JFileChooser logFileChooser;
    
    /** Creates new form ConfigurationDialog */
    public ConfigurationDialog(Frame parent, boolean modal) {
        // The parent frame and modal flag go straight to JDialog; when modal is true, making the
        // dialog visible blocks the caller until OK hides it again.
        super(parent, modal);
        // This must come before initComponents. initComponents reads this chooser's current
        // directory (started from ".") to prefill the report path field, and swapping the two
        // lines would dereference a null field.
        logFileChooser=new JFileChooser(".");
        logFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // Builds, lays out and packs every widget. The four ButtonGroup fields further down are
        // created by their field initializers, which Java runs after super() and before this body,
        // so the add calls below have groups to fill.
        initComponents();
        // Each 50%/100% pair gets its own group so that choosing one deselects the other;
        // initComponents already selected the 100% button of every pair, so each group starts with
        // exactly one selected button.
        shortPayoff.add(triangleRB50ExpPay); shortPayoff.add(triangleRB100ExpPay);
        // Delay pairs use groups separate from payoff pairs, so the payoff rate and the delay rate
        // of one object can be set independently of each other.
        shortDeloff.add(triangleRB50ExpDelay); shortDeloff.add(triangleRB100ExpDelay);
        // The star pairs are grouped the same way in their own groups, which keeps the star
        // choices independent of the triangle choices.
        delayedPayoff.add(starRB50ExpPay); delayedPayoff.add(starRB100ExpPay);
        delayedDeloff.add(starRB50ExpDelay); delayedDeloff.add(starRB100ExpDelay);
        
        // the 50% options are kept in code but hidden
        triangleRB50ExpPay.setVisible(false); triangleRB50ExpDelay.setVisible(false);
        starRB50ExpPay.setVisible(false); starRB50ExpDelay.setVisible(false);
        
        // make ok receive Enter event
        getRootPane().setDefaultButton(okButton);
        // This runs after pack (the last step of initComponents), so the dialog's final size is
        // known and it is centred over the parent, or on the screen when parent is null.
        setLocationRelativeTo(parent);
    }

    /**
     * Creates every widget, sets fonts, spinner ranges and defaults, connects each listener to its
     * handler method, lays out the four panels and the bottom rows with GroupLayout, and packs the
     * dialog to its preferred size.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        practiceFirstButtonGroup = new ButtonGroup();
        testSessionSettingsPanel = new JPanel();
        numberOfTrialsLabel = new JLabel();
        numberOfTrialsSpinner = new JSpinner();
        reportFileLabel = new JLabel();
        reportFileTextField = new JTextField();
        browseButton = new JButton();
        allowSwitchBackCheckBox = new JCheckBox();
        practiceSessionSettings = new JPanel();
        trianglesFirstRadioButton = new JRadioButton();
        starsFirstRadioButton = new JRadioButton();
        practiceTrialsSpinner = new JSpinner();
        practiceTrialsLabel = new JLabel();
        shortPayoffPanel = new JPanel();
        shortInitialPayoffLabel = new JLabel();
        shortInitialPayoffSpinner = new JSpinner();
        shortIncrementalPayoffLabel = new JLabel();
        shortIncrementalPayoffSpinner = new JSpinner();
        shortInitialDelayLabel = new JLabel();
        shortInitialDelaySpinner = new JSpinner();
        shortIncrementalDelayLabel = new JLabel();
        shortIncrementalDelaySpinner = new JSpinner();
        shortItiLabel = new JLabel();
        shortItiSpinner = new JSpinner();
        shortExpPayoffCheckBox = new JCheckBox();
        shortExpDelayCheckBox = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        shortTable = new JTable();
        triangleRB50ExpPay = new JRadioButton();
        triangleRB100ExpPay = new JRadioButton();
        triangleRB100ExpDelay = new JRadioButton();
        triangleRB50ExpDelay = new JRadioButton();
        delayedPayoffPanel = new JPanel();
        delayedInitialPayoffLabel = new JLabel();
        delayedInitialPayoffSpinner = new JSpinner();
        delayedIncrementalPayoffLabel = new JLabel();
        delayedIncrementalPayoffSpinner = new JSpinner();
        delayedInitialDelayLabel = new JLabel();
        delayedInitialDelaySpinner = new JSpinner();
        delayedIncrementalDelayLabel = new JLabel();
        delayedIncrementalDelaySpinner = new JSpinner();
        delayedItiSpinner = new JSpinner();
        delayedItiLabel = new JLabel();
        delayedExpPayoffCheckBox = new JCheckBox();
        delayedExpDelayCheckBox = new JCheckBox();
        jScrollPane2 = new JScrollPane();
        delayedTable = new JTable();
        starRB50ExpPay = new JRadioButton();
        starRB100ExpPay = new JRadioButton();
        starRB100ExpDelay = new JRadioButton();
        starRB50ExpDelay = new JRadioButton();
        preTestDelayLabel = new JLabel();
        preTestDelaySpinner = new JSpinner();
        pointTimeLabel = new JLabel();
        pointTimeSpinner = new JSpinner();
        okButton = new JButton();

        setTitle("A-GRAF Settings");

        // Style 0 in every Font call here is Font.PLAIN. All text uses 14-point Tahoma except the
        // OK button at 24 points and the percentage radio buttons, which keep the default font
        // because no font is set on them.
        testSessionSettingsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Test Session Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14)));

        numberOfTrialsLabel.setFont(new Font("Tahoma", 0, 14));
        numberOfTrialsLabel.setText("Number of trials:");

        numberOfTrialsSpinner.setFont(new Font("Tahoma", 0, 14));
        // Every spinner model here is built from Integer arguments, so getValue returns an Integer
        // and the (Integer) casts in the getters hold. A null maximum leaves the value unbounded
        // above, and the minimum of 1 keeps at least one test trial.
        numberOfTrialsSpinner.setModel(new SpinnerNumberModel(20, 1, null, 1));

        reportFileLabel.setFont(new Font("Tahoma", 0, 14));
        reportFileLabel.setText("Store report files in:");

        reportFileTextField.setFont(new Font("Tahoma", 0, 14));
        // Prefills the report folder with the chooser's starting directory, so getReportFilePath
        // returns a usable path even if Browse is never pressed; the field stays editable, so
        // typed text replaces it too.
        reportFileTextField.setText(logFileChooser.getCurrentDirectory().toString());

        browseButton.setFont(new Font("Tahoma", 0, 14));
        browseButton.setText("Browse...");
        // Each anonymous listener in this method only forwards its event to a named handler method
        // further down, which is where the behaviour lives.
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        });

        // Unchecked by default; isAllowSwitchBack returns this check box's state at the moment it
        // is called.
        allowSwitchBackCheckBox.setFont(new Font("Tahoma", 0, 14));
        allowSwitchBackCheckBox.setText("Allow Switch Back");

        // Test panel, horizontally: both labels share one column; the trial spinner is fixed at 59
        // pixels; the path field stretches with Browse to its right; the switch-back check box
        // spans the panel on its own.
        GroupLayout testSessionSettingsPanelLayout = new GroupLayout(testSessionSettingsPanel);
        testSessionSettingsPanel.setLayout(testSessionSettingsPanelLayout);
        testSessionSettingsPanelLayout.setHorizontalGroup(
            testSessionSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(testSessionSettingsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(testSessionSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(testSessionSettingsPanelLayout.createSequentialGroup()
                        .addGroup(testSessionSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(reportFileLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(numberOfTrialsLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(testSessionSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(numberOfTrialsSpinner, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, testSessionSettingsPanelLayout.createSequentialGroup()
                                .addComponent(reportFileTextField)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(browseButton))))
                    .addComponent(allowSwitchBackCheckBox))
                .addContainerGap())
        );
        // Vertically the rows run trials, report path, switch back, with each label on the same
        // baseline as its control.
        testSessionSettingsPanelLayout.setVerticalGroup(
            testSessionSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(testSessionSettingsPanelLayout.createSequentialGroup()
                .addGroup(testSessionSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(numberOfTrialsLabel)
                    .addComponent(numberOfTrialsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(testSessionSettingsPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(reportFileLabel)
                    .addComponent(reportFileTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(browseButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(allowSwitchBackCheckBox))
        );

        practiceSessionSettings.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Practice Session Settings", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14)));

        // Both order buttons share practiceFirstButtonGroup, so exactly one is selected. Triangles
        // start selected, which makes getFirstPracticeObject return SHORT and
        // getSecondPracticeObject return DELAY by default.
        practiceFirstButtonGroup.add(trianglesFirstRadioButton);
        trianglesFirstRadioButton.setFont(new Font("Tahoma", 0, 14));
        trianglesFirstRadioButton.setSelected(true);
        trianglesFirstRadioButton.setText("Display Triangles (short) first");

        practiceFirstButtonGroup.add(starsFirstRadioButton);
        starsFirstRadioButton.setFont(new Font("Tahoma", 0, 14));
        starsFirstRadioButton.setText("Display Stars (delayed) first");

        practiceTrialsSpinner.setFont(new Font("Tahoma", 0, 14));
        // At least one practice trial per object, default 5, no upper limit; read by
        // getNumberOfPracticeTrials.
        practiceTrialsSpinner.setModel(new SpinnerNumberModel(5, 1, null, 1));

        practiceTrialsLabel.setFont(new Font("Tahoma", 0, 14));
        practiceTrialsLabel.setText("Number of trials per object:");

        // Practice panel: the two order buttons stacked, then the trial-count label with its
        // 53-pixel spinner placed 8 pixels to its right.
        GroupLayout practiceSessionSettingsLayout = new GroupLayout(practiceSessionSettings);
        practiceSessionSettings.setLayout(practiceSessionSettingsLayout);
        practiceSessionSettingsLayout.setHorizontalGroup(
            practiceSessionSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(practiceSessionSettingsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(practiceSessionSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(practiceSessionSettingsLayout.createSequentialGroup()
                        .addComponent(practiceTrialsLabel)
                        .addGap(8, 8, 8)
                        .addComponent(practiceTrialsSpinner, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE))
                    .addComponent(starsFirstRadioButton)
                    .addComponent(trianglesFirstRadioButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        practiceSessionSettingsLayout.setVerticalGroup(
            practiceSessionSettingsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(practiceSessionSettingsLayout.createSequentialGroup()
                .addComponent(trianglesFirstRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(starsFirstRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(practiceSessionSettingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(practiceTrialsSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(practiceTrialsLabel))
        ));

        // The triangle panel and the star panel below are assembled the same way: five labelled
        // spinners, two geometric check boxes each followed by a 50%/100% pair, and a two-row
        // preview table.
        shortPayoffPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Triangle (short) Payoff", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14)));

        shortInitialPayoffLabel.setFont(new Font("Tahoma", 0, 14));
        shortInitialPayoffLabel.setText("Initial Payoff:");

        shortInitialPayoffSpinner.setFont(new Font("Tahoma", 0, 14));
        // Triangle defaults are initial payoff 3 with increment 0 and delay 3 with increment 0, so
        // in linear mode both preview rows read 3 in every column. Minimum 0 allows zero points or
        // no delay.
        shortInitialPayoffSpinner.setModel(new SpinnerNumberModel(3, 0, null, 1));
        // A spinner's ChangeListener fires whenever its model value changes, so every edit to this
        // spinner refreshes the triangle preview at once through its handler method.
        shortInitialPayoffSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                shortInitialPayoffSpinnerStateChanged(evt);
            }
        });

        shortIncrementalPayoffLabel.setFont(new Font("Tahoma", 0, 14));
        shortIncrementalPayoffLabel.setText("Incremental Payoff:");

        shortIncrementalPayoffSpinner.setFont(new Font("Tahoma", 0, 14));
        shortIncrementalPayoffSpinner.setModel(new SpinnerNumberModel(0, 0, null, 1));
        shortIncrementalPayoffSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                shortIncrementalPayoffSpinnerStateChanged(evt);
            }
        });

        shortInitialDelayLabel.setFont(new Font("Tahoma", 0, 14));
        shortInitialDelayLabel.setText("Delay (seconds):");

        shortInitialDelaySpinner.setFont(new Font("Tahoma", 0, 14));
        shortInitialDelaySpinner.setModel(new SpinnerNumberModel(3, 0, null, 1));
        shortInitialDelaySpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                shortInitialDelaySpinnerStateChanged(evt);
            }
        });

        shortIncrementalDelayLabel.setFont(new Font("Tahoma", 0, 14));
        shortIncrementalDelayLabel.setText("Delay increment:");

        shortIncrementalDelaySpinner.setFont(new Font("Tahoma", 0, 14));
        shortIncrementalDelaySpinner.setModel(new SpinnerNumberModel(0, 0, null, 1));
        shortIncrementalDelaySpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                shortIncrementalDelaySpinnerStateChanged(evt);
            }
        });

        shortItiLabel.setFont(new Font("Tahoma", 0, 14));
        shortItiLabel.setText("Inter-Trial Interval:");

        shortItiSpinner.setFont(new Font("Tahoma", 0, 14));
        shortItiSpinner.setModel(new SpinnerNumberModel(3, 0, null, 1));
        // The inter-trial interval is not part of the preview table, but its listener still
        // triggers a refresh; the refresh only re-reads the same getters, so the table contents do
        // not change.
        shortItiSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                shortItiSpinnerStateChanged(evt);
            }
        });

        shortExpPayoffCheckBox.setFont(new Font("Tahoma", 0, 14));
        shortExpPayoffCheckBox.setText("Geomatric Payoff Increase");
        // A check box's ChangeListener fires on any change to its button model, including rollover
        // and press, not only on selection. One click can therefore refresh the table several
        // times, and each refresh only re-queries the model.
        shortExpPayoffCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                shortExpPayoffCheckBoxStateChanged(evt);
            }
        });

        shortExpDelayCheckBox.setFont(new Font("Tahoma", 0, 14));
        shortExpDelayCheckBox.setText("Geomatric Delay Increase");
        shortExpDelayCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                shortExpDelayCheckBoxStateChanged(evt);
            }
        });

        // The preview's scroll pane has a fixed preferred size, and the layout adds it at exactly
        // that size, so the table does not grow or shrink with the panel.
        jScrollPane1.setPreferredSize(new Dimension(452, 42));

        shortTable.setBackground(new Color(236, 233, 216));
        shortTable.setFont(new Font("Tahoma", 0, 14));
        // The model computes every cell on demand from the spinners, check boxes and percentage
        // buttons, so it holds no data and only needs a repaint trigger after an edit.
        shortTable.setModel(new ShortTableModel()
        );
        // With no header row, column 0 of the model carries the row names Seconds and Points.
        shortTable.setTableHeader(null);
        jScrollPane1.setViewportView(shortTable);

        triangleRB50ExpPay.setText("50%");
        triangleRB50ExpPay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triangleRB50ExpPayActionPerformed(evt);
            }
        });

        // The 100% buttons start selected for both triangle pairs, so turning on a geometric check
        // box doubles the value per earlier reward without any further choice.
        triangleRB100ExpPay.setSelected(true);
        triangleRB100ExpPay.setText("100%");
        triangleRB100ExpPay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triangleRB100ExpPayActionPerformed(evt);
            }
        });

        triangleRB100ExpDelay.setSelected(true);
        triangleRB100ExpDelay.setText("100%");
        triangleRB100ExpDelay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triangleRB100ExpDelayActionPerformed(evt);
            }
        });

        triangleRB50ExpDelay.setText("50%");
        triangleRB50ExpDelay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                triangleRB50ExpDelayActionPerformed(evt);
            }
        });

        // Triangle panel, horizontally: labels and spinners in two columns 18 pixels apart, all
        // five spinners sharing the incremental payoff spinner's 76-pixel preferred width, check
        // boxes with their percentage pairs beside them, and the preview table at its fixed size.
        GroupLayout shortPayoffPanelLayout = new GroupLayout(shortPayoffPanel);
        shortPayoffPanel.setLayout(shortPayoffPanelLayout);
        shortPayoffPanelLayout.setHorizontalGroup(
            shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(shortPayoffPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(shortPayoffPanelLayout.createSequentialGroup()
                        .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(shortIncrementalPayoffLabel)
                            .addComponent(shortInitialPayoffLabel)
                            .addComponent(shortInitialDelayLabel)
                            .addComponent(shortIncrementalDelayLabel)
                            .addComponent(shortItiLabel))
                        .addGap(18, 18, 18)
                        .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(shortItiSpinner)
                            .addComponent(shortIncrementalDelaySpinner)
                            .addComponent(shortInitialDelaySpinner)
                            .addComponent(shortInitialPayoffSpinner)
                            .addComponent(shortIncrementalPayoffSpinner, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)))
                    .addGroup(shortPayoffPanelLayout.createSequentialGroup()
                        .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(shortExpDelayCheckBox)
                            .addComponent(shortExpPayoffCheckBox))
                        .addGap(18, 18, 18)
                        .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(shortPayoffPanelLayout.createSequentialGroup()
                                .addComponent(triangleRB50ExpDelay)
                                .addGap(18, 18, 18)
                                .addComponent(triangleRB100ExpDelay))
                            .addGroup(shortPayoffPanelLayout.createSequentialGroup()
                                .addComponent(triangleRB50ExpPay)
                                .addGap(18, 18, 18)
                                .addComponent(triangleRB100ExpPay)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically: the five label and spinner rows in order, then the two check boxes next to
        // the payoff and delay percentage rows, then the preview table at the bottom.
        shortPayoffPanelLayout.setVerticalGroup(
            shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(shortPayoffPanelLayout.createSequentialGroup()
                .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shortInitialPayoffLabel)
                    .addComponent(shortInitialPayoffSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shortIncrementalPayoffLabel)
                    .addComponent(shortIncrementalPayoffSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shortInitialDelayLabel)
                    .addComponent(shortInitialDelaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shortIncrementalDelayLabel)
                    .addComponent(shortIncrementalDelaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(shortItiLabel)
                    .addComponent(shortItiSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(shortPayoffPanelLayout.createSequentialGroup()
                        .addComponent(shortExpPayoffCheckBox)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(shortExpDelayCheckBox))
                    .addGroup(GroupLayout.Alignment.TRAILING, shortPayoffPanelLayout.createSequentialGroup()
                        .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(triangleRB50ExpPay)
                            .addComponent(triangleRB100ExpPay))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(shortPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(triangleRB50ExpDelay)
                            .addComponent(triangleRB100ExpDelay))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Star panel, with the same controls and handlers as the triangle panel, but every refresh
        // goes to the star preview table.
        delayedPayoffPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Star (delayed) Payoff", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Tahoma", 0, 14)));

        delayedInitialPayoffLabel.setFont(new Font("Tahoma", 0, 14));
        delayedInitialPayoffLabel.setText("Initial Payoff:");

        delayedInitialPayoffSpinner.setFont(new Font("Tahoma", 0, 14));
        // Star defaults are payoff 5 rising by 5 and delay 5 rising by 5, so the linear preview
        // rows read 5, 10, 15, 20, 25 and 30.
        delayedInitialPayoffSpinner.setModel(new SpinnerNumberModel(5, 0, null, 1));
        delayedInitialPayoffSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                delayedInitialPayoffSpinnerStateChanged(evt);
            }
        });

        delayedIncrementalPayoffLabel.setFont(new Font("Tahoma", 0, 14));
        delayedIncrementalPayoffLabel.setText("Incremental Payoff:");

        delayedIncrementalPayoffSpinner.setFont(new Font("Tahoma", 0, 14));
        delayedIncrementalPayoffSpinner.setModel(new SpinnerNumberModel(5, 0, null, 1));
        delayedIncrementalPayoffSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                delayedIncrementalPayoffSpinnerStateChanged(evt);
            }
        });

        delayedInitialDelayLabel.setFont(new Font("Tahoma", 0, 14));
        delayedInitialDelayLabel.setText("Delay (seconds):");

        delayedInitialDelaySpinner.setFont(new Font("Tahoma", 0, 14));
        delayedInitialDelaySpinner.setModel(new SpinnerNumberModel(5, 0, null, 1));
        delayedInitialDelaySpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                delayedInitialDelaySpinnerStateChanged(evt);
            }
        });

        delayedIncrementalDelayLabel.setFont(new Font("Tahoma", 0, 14));
        delayedIncrementalDelayLabel.setText("Delay increment:");

        delayedIncrementalDelaySpinner.setFont(new Font("Tahoma", 0, 14));
        delayedIncrementalDelaySpinner.setModel(new SpinnerNumberModel(5, 0, null, 1));
        delayedIncrementalDelaySpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                delayedIncrementalDelaySpinnerStateChanged(evt);
            }
        });

        delayedItiSpinner.setFont(new Font("Tahoma", 0, 14));
        delayedItiSpinner.setModel(new SpinnerNumberModel(3, 0, null, 1));
        delayedItiSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                delayedItiSpinnerStateChanged(evt);
            }
        });

        delayedItiLabel.setFont(new Font("Tahoma", 0, 14));
        delayedItiLabel.setText("Inter-Trial Interval:");

        delayedExpPayoffCheckBox.setFont(new Font("Tahoma", 0, 14));
        delayedExpPayoffCheckBox.setText("Geomatric Payoff Increase");
        delayedExpPayoffCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                delayedExpPayoffCheckBoxStateChanged(evt);
            }
        });

        delayedExpDelayCheckBox.setFont(new Font("Tahoma", 0, 14));
        delayedExpDelayCheckBox.setText("Geomatric Delay Increase");
        delayedExpDelayCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                delayedExpDelayCheckBoxStateChanged(evt);
            }
        });

        jScrollPane2.setPreferredSize(new Dimension(452, 42));

        delayedTable.setBackground(new Color(236, 233, 216));
        delayedTable.setFont(new Font("Tahoma", 0, 14));
        delayedTable.setModel(new DelayedTableModel()
        );
        delayedTable.setTableHeader(null);
        jScrollPane2.setViewportView(delayedTable);

        starRB50ExpPay.setText("50%");
        starRB50ExpPay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                starRB50ExpPayActionPerformed(evt);
            }
        });

        starRB100ExpPay.setSelected(true);
        starRB100ExpPay.setText("100%");
        starRB100ExpPay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                starRB100ExpPayActionPerformed(evt);
            }
        });

        starRB100ExpDelay.setSelected(true);
        starRB100ExpDelay.setText("100%");
        starRB100ExpDelay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                starRB100ExpDelayActionPerformed(evt);
            }
        });

        starRB50ExpDelay.setText("50%");
        starRB50ExpDelay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                starRB50ExpDelayActionPerformed(evt);
            }
        });

        GroupLayout delayedPayoffPanelLayout = new GroupLayout(delayedPayoffPanel);
        delayedPayoffPanel.setLayout(delayedPayoffPanelLayout);
        delayedPayoffPanelLayout.setHorizontalGroup(
            delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(delayedPayoffPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(delayedPayoffPanelLayout.createSequentialGroup()
                        .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(delayedIncrementalPayoffLabel)
                            .addComponent(delayedInitialDelayLabel)
                            .addComponent(delayedIncrementalDelayLabel)
                            .addComponent(delayedInitialPayoffLabel)
                            .addComponent(delayedItiLabel))
                        .addGap(18, 18, 18)
                        .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(delayedItiSpinner)
                            .addComponent(delayedInitialPayoffSpinner)
                            .addComponent(delayedIncrementalDelaySpinner)
                            .addComponent(delayedInitialDelaySpinner)
                            .addComponent(delayedIncrementalPayoffSpinner, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE)))
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(delayedPayoffPanelLayout.createSequentialGroup()
                        .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(delayedExpPayoffCheckBox)
                            .addComponent(delayedExpDelayCheckBox))
                        .addGap(18, 18, 18)
                        .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(delayedPayoffPanelLayout.createSequentialGroup()
                                .addComponent(starRB50ExpDelay)
                                .addGap(18, 18, 18)
                                .addComponent(starRB100ExpDelay))
                            .addGroup(delayedPayoffPanelLayout.createSequentialGroup()
                                .addComponent(starRB50ExpPay)
                                .addGap(18, 18, 18)
                                .addComponent(starRB100ExpPay)))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Here each check box sits on one baseline row with its two percentage buttons; the
        // triangle panel stacks the check boxes and the button rows as two separate groups, but
        // the visible order is the same.
        delayedPayoffPanelLayout.setVerticalGroup(
            delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(delayedPayoffPanelLayout.createSequentialGroup()
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayedInitialPayoffLabel)
                    .addComponent(delayedInitialPayoffSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayedIncrementalPayoffLabel)
                    .addComponent(delayedIncrementalPayoffSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayedInitialDelayLabel)
                    .addComponent(delayedInitialDelaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayedIncrementalDelayLabel)
                    .addComponent(delayedIncrementalDelaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayedItiLabel)
                    .addComponent(delayedItiSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayedExpPayoffCheckBox)
                    .addComponent(starRB50ExpPay)
                    .addComponent(starRB100ExpPay))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(delayedExpDelayCheckBox)
                    .addGroup(delayedPayoffPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(starRB50ExpDelay)
                        .addComponent(starRB100ExpDelay)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        preTestDelayLabel.setFont(new Font("Tahoma", 0, 14));
        preTestDelayLabel.setText("Pre-test delay:");

        preTestDelaySpinner.setFont(new Font("Tahoma", 0, 14));
        // Pre-test delay defaults to 6 and may be 0; getPreTestDelay returns it unchanged.
        preTestDelaySpinner.setModel(new SpinnerNumberModel(6, 0, null, 1));

        pointTimeLabel.setFont(new Font("Tahoma", 0, 14));
        pointTimeLabel.setText("Point delivery time:");

        pointTimeSpinner.setFont(new Font("Tahoma", 0, 14));
        // Point delivery time defaults to 3 and has a minimum of 1, unlike the pre-test delay, so
        // getPointsDelay never returns 0.
        pointTimeSpinner.setModel(new SpinnerNumberModel(3, 1, null, 1));

        okButton.setFont(new Font("Tahoma", 0, 24));
        okButton.setText("OK");
        // OK hides the dialog rather than disposing it; see okButtonActionPerformed for why its
        // widgets must stay readable.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // Top level: test panel, practice panel, then the two payoff panels side by side, then the
        // pre-test and point-time rows with OK pushed to the right end of the last row by a
        // stretching gap.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(practiceSessionSettings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(testSessionSettingsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(shortPayoffPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(delayedPayoffPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(pointTimeLabel)
                            .addComponent(preTestDelayLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(pointTimeSpinner)
                            .addComponent(preTestDelaySpinner, GroupLayout.DEFAULT_SIZE, 67, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(okButton)))
                .addContainerGap())
        );
        // The two payoff panels share one row whose height is fixed by the larger one; the
        // triangle panel's minimum of 0 lets it take that same height even when its own content is
        // shorter.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(testSessionSettingsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(practiceSessionSettings, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(shortPayoffPanel, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(delayedPayoffPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(preTestDelayLabel)
                    .addComponent(preTestDelaySpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pointTimeLabel)
                    .addComponent(pointTimeSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the preferred sizes computed by these layouts; it must run
        // before setLocationRelativeTo in the constructor so that centring uses the real size.
        pack();
    }//GEN-END:initComponents

    /**
     * Lets the user pick the report folder. The path field is overwritten only when the chooser is
     * approved, and a path typed by hand is kept otherwise.
     */
    private void browseButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
        // showDialog blocks until the chooser closes and labels its approve button "Select".
        // Because selection is limited to directories, getSelectedFile below is the chosen folder.
        int result=logFileChooser.showDialog(this, "Select");
        if (result==JFileChooser.APPROVE_OPTION) {
            // Cancelling or closing the chooser gives a non-approve result and skips this, so the
            // previous text stays in place.
            reportFileTextField.setText(
                    logFileChooser.getSelectedFile().getPath());
        }
}//GEN-LAST:event_browseButtonActionPerformed

    /**
     * Each handler below ignores its event and only refreshes one preview: names starting with
     * short or triangle refresh the triangle table, names starting with delayed or star refresh
     * the star table.
     */
    private void shortIncrementalPayoffSpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_shortIncrementalPayoffSpinnerStateChanged
        updateShortTable();
    }//GEN-LAST:event_shortIncrementalPayoffSpinnerStateChanged

    private void shortInitialDelaySpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_shortInitialDelaySpinnerStateChanged
        updateShortTable();
    }//GEN-LAST:event_shortInitialDelaySpinnerStateChanged

    private void shortIncrementalDelaySpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_shortIncrementalDelaySpinnerStateChanged
        updateShortTable();
    }//GEN-LAST:event_shortIncrementalDelaySpinnerStateChanged

    private void shortItiSpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_shortItiSpinnerStateChanged
        updateShortTable();
    }//GEN-LAST:event_shortItiSpinnerStateChanged

    private void shortExpPayoffCheckBoxStateChanged(ChangeEvent evt) {//GEN-FIRST:event_shortExpPayoffCheckBoxStateChanged
        updateShortTable();
    }//GEN-LAST:event_shortExpPayoffCheckBoxStateChanged

    private void shortExpDelayCheckBoxStateChanged(ChangeEvent evt) {//GEN-FIRST:event_shortExpDelayCheckBoxStateChanged
        updateShortTable();
    }//GEN-LAST:event_shortExpDelayCheckBoxStateChanged

    private void delayedInitialPayoffSpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_delayedInitialPayoffSpinnerStateChanged
        updateDelayedTable();
    }//GEN-LAST:event_delayedInitialPayoffSpinnerStateChanged

    private void delayedIncrementalPayoffSpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_delayedIncrementalPayoffSpinnerStateChanged
        updateDelayedTable();
    }//GEN-LAST:event_delayedIncrementalPayoffSpinnerStateChanged

    private void shortInitialPayoffSpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_shortInitialPayoffSpinnerStateChanged
        updateShortTable();
    }//GEN-LAST:event_shortInitialPayoffSpinnerStateChanged
    
    /**
     * A TableModelEvent built from the model alone marks every row as changed, so the JTable
     * re-reads all cells through getValueAt and repaints. The event goes straight to the table
     * instead of through the model's listener list.
     */
    private void updateShortTable() {
        shortTable.tableChanged(new TableModelEvent(shortTable.getModel()));
    }
    
    private void delayedInitialDelaySpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_delayedInitialDelaySpinnerStateChanged
        updateDelayedTable();
    }//GEN-LAST:event_delayedInitialDelaySpinnerStateChanged

    private void delayedIncrementalDelaySpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_delayedIncrementalDelaySpinnerStateChanged
        updateDelayedTable();
    }//GEN-LAST:event_delayedIncrementalDelaySpinnerStateChanged

    private void delayedItiSpinnerStateChanged(ChangeEvent evt) {//GEN-FIRST:event_delayedItiSpinnerStateChanged
        updateDelayedTable();
    }//GEN-LAST:event_delayedItiSpinnerStateChanged

    private void delayedExpPayoffCheckBoxStateChanged(ChangeEvent evt) {//GEN-FIRST:event_delayedExpPayoffCheckBoxStateChanged
        updateDelayedTable();
    }//GEN-LAST:event_delayedExpPayoffCheckBoxStateChanged

    private void delayedExpDelayCheckBoxStateChanged(ChangeEvent evt) {//GEN-FIRST:event_delayedExpDelayCheckBoxStateChanged
        updateDelayedTable();
    }//GEN-LAST:event_delayedExpDelayCheckBoxStateChanged

    /**
     * Only hides the dialog: every widget keeps its value, and the getters go on reading those
     * values afterwards. If the dialog was shown as modal, this also returns control to the code
     * that showed it.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed

    private void starRB50ExpPayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_starRB50ExpPayActionPerformed
        updateDelayedTable();
    }//GEN-LAST:event_starRB50ExpPayActionPerformed

    private void starRB100ExpPayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_starRB100ExpPayActionPerformed
        updateDelayedTable();
    }//GEN-LAST:event_starRB100ExpPayActionPerformed

    private void starRB50ExpDelayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_starRB50ExpDelayActionPerformed
        updateDelayedTable();
    }//GEN-LAST:event_starRB50ExpDelayActionPerformed

    private void starRB100ExpDelayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_starRB100ExpDelayActionPerformed
        updateDelayedTable();
    }//GEN-LAST:event_starRB100ExpDelayActionPerformed

    private void triangleRB50ExpPayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_triangleRB50ExpPayActionPerformed
        updateShortTable();
    }//GEN-LAST:event_triangleRB50ExpPayActionPerformed

    private void triangleRB100ExpPayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_triangleRB100ExpPayActionPerformed
        updateShortTable();
    }//GEN-LAST:event_triangleRB100ExpPayActionPerformed

    private void triangleRB50ExpDelayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_triangleRB50ExpDelayActionPerformed
        updateShortTable();
    }//GEN-LAST:event_triangleRB50ExpDelayActionPerformed

    private void triangleRB100ExpDelayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_triangleRB100ExpDelayActionPerformed
        updateShortTable();
    }//GEN-LAST:event_triangleRB100ExpDelayActionPerformed
    
    /**
     * Star counterpart of updateShortTable: marks every row of the star preview as changed so all
     * cells are read again.
     */
    private void updateDelayedTable() {
        delayedTable.tableChanged(new TableModelEvent(delayedTable.getModel()));
    }

    /**
     * Percentage groups for the triangle payoff and delay rates. They are created by field
     * initializers, so they already exist when the constructor adds the buttons.
     */
    private ButtonGroup shortPayoff = new ButtonGroup();
    private ButtonGroup shortDeloff = new ButtonGroup();
    /**
     * Percentage groups for the star payoff and delay rates, filled in the constructor just like
     * the triangle pair above.
     */
    private ButtonGroup delayedPayoff = new ButtonGroup();
    private ButtonGroup delayedDeloff = new ButtonGroup();
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox allowSwitchBackCheckBox;
    private JButton browseButton;
    private JCheckBox delayedExpDelayCheckBox;
    private JCheckBox delayedExpPayoffCheckBox;
    private JLabel delayedIncrementalDelayLabel;
    private JSpinner delayedIncrementalDelaySpinner;
    private JLabel delayedIncrementalPayoffLabel;
    private JSpinner delayedIncrementalPayoffSpinner;
    private JLabel delayedInitialDelayLabel;
    private JSpinner delayedInitialDelaySpinner;
    private JLabel delayedInitialPayoffLabel;
    private JSpinner delayedInitialPayoffSpinner;
    private JLabel delayedItiLabel;
    private JSpinner delayedItiSpinner;
    private JPanel delayedPayoffPanel;
    private JTable delayedTable;
    /**
     * Scroll panes holding the triangle (1) and star (2) preview tables at their fixed preferred
     * size.
     */
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JLabel numberOfTrialsLabel;
    private JSpinner numberOfTrialsSpinner;
    private JButton okButton;
    private JLabel pointTimeLabel;
    private JSpinner pointTimeSpinner;
    /**
     * Holds the two practice-order buttons, which keeps exactly one of them selected.
     */
    private ButtonGroup practiceFirstButtonGroup;
    private JPanel practiceSessionSettings;
    private JLabel practiceTrialsLabel;
    private JSpinner practiceTrialsSpinner;
    private JLabel preTestDelayLabel;
    private JSpinner preTestDelaySpinner;
    private JLabel reportFileLabel;
    private JTextField reportFileTextField;
    private JCheckBox shortExpDelayCheckBox;
    private JCheckBox shortExpPayoffCheckBox;
    private JLabel shortIncrementalDelayLabel;
    private JSpinner shortIncrementalDelaySpinner;
    private JLabel shortIncrementalPayoffLabel;
    private JSpinner shortIncrementalPayoffSpinner;
    private JLabel shortInitialDelayLabel;
    private JSpinner shortInitialDelaySpinner;
    private JLabel shortInitialPayoffLabel;
    private JSpinner shortInitialPayoffSpinner;
    private JLabel shortItiLabel;
    private JSpinner shortItiSpinner;
    private JPanel shortPayoffPanel;
    private JTable shortTable;
    private JRadioButton starRB100ExpDelay;
    private JRadioButton starRB100ExpPay;
    private JRadioButton starRB50ExpDelay;
    private JRadioButton starRB50ExpPay;
    private JRadioButton starsFirstRadioButton;
    private JPanel testSessionSettingsPanel;
    private JRadioButton triangleRB100ExpDelay;
    private JRadioButton triangleRB100ExpPay;
    private JRadioButton triangleRB50ExpDelay;
    private JRadioButton triangleRB50ExpPay;
    private JRadioButton trianglesFirstRadioButton;
    // End of variables declaration//GEN-END:variables

    public int getShortDelay(int timesAlreadyRewarded) {
        // Triangle delay after timesAlreadyRewarded earlier rewards, computed from the spinner and
        // check box values at call time; code 1 tells calculateCurrentValue to consult the
        // triangle delay percentage pair.
        int initial=(Integer)shortInitialDelaySpinner.getValue();
        int inc=(Integer)shortIncrementalDelaySpinner.getValue();
        boolean geometric=shortExpDelayCheckBox.isSelected();
        return calculateCurrentValue(timesAlreadyRewarded, initial, inc, geometric, 1);
    }

    /**
     * Triangle points after timesAlreadyRewarded earlier rewards; same scheme as the delay but
     * taken from the payoff controls, with code 2 for the triangle payoff pair.
     */
    public int getShortPoints(int timesAlreadyRewarded) {
        int initial=(Integer)shortInitialPayoffSpinner.getValue();
        int inc=(Integer)shortIncrementalPayoffSpinner.getValue();
        boolean geometric=shortExpPayoffCheckBox.isSelected();
        return calculateCurrentValue(timesAlreadyRewarded, initial, inc, geometric, 2);
    }

    /**
     * Star delay after timesAlreadyRewarded earlier rewards, from the star delay controls, with
     * code 3 for the star delay percentage pair.
     */
    public int getDelayedDelay(int timesAlreadyRewarded) {
        int initial=(Integer)delayedInitialDelaySpinner.getValue();
        int inc=(Integer)delayedIncrementalDelaySpinner.getValue();
        boolean geometric=delayedExpDelayCheckBox.isSelected();
        return calculateCurrentValue(timesAlreadyRewarded, initial, inc, geometric, 3);
    }

    /**
     * Star points after timesAlreadyRewarded earlier rewards, from the star payoff controls, with
     * code 4 for the star payoff pair.
     */
    public int getDelayedPoints(int timesAlreadyRewarded) {
        int initial=(Integer)delayedInitialPayoffSpinner.getValue();
        int inc=(Integer)delayedIncrementalPayoffSpinner.getValue();
        boolean geometric=delayedExpPayoffCheckBox.isSelected();
        return calculateCurrentValue(timesAlreadyRewarded, initial, inc, geometric, 4);
    }
    
    /**
     * Gives the value after count earlier rewards. Linear mode returns initial + count*inc.
     * Geometric mode ignores inc and, at 100%, doubles initial once for each earlier reward.
     * callFrom selects which percentage buttons to read: 1 is triangle delay, 2 is triangle
     * points, 3 is star delay and 4 is star points.
     */
    private int calculateCurrentValue(int count, int initial, int inc, boolean geometric, int callFrom) {
        int perc=0;
        boolean offPerc=false;
        if (geometric) {
            // Each case checks only the 50% button of its pair; whenever it is not selected the
            // rate is 100%, which is also the default selection.
            switch (callFrom) {
                case 1:
                    offPerc=triangleRB50ExpDelay.isSelected();
                    if (offPerc) {
                        perc=50;
                    } else {
                        perc=100;
                    }
                    break;
                case 2:
                    offPerc=triangleRB50ExpPay.isSelected();
                    if(offPerc){
                        perc=50;
                    } else {
                        perc=100;
                    }
                    break;
                case 3:
                    offPerc=starRB50ExpDelay.isSelected();
                    if (offPerc) {
                        perc=50;
                    } else {
                        perc=100;
                    }
                    break;
                case 4:
                    offPerc=starRB50ExpPay.isSelected();
                    if (offPerc) {
                        perc=50;
                    } else {
                        perc=100;
                    }
                    break;
            }
            // After this increment the loop from 2 to count runs once for each earlier reward;
            // with count 0 it runs zero times and initial is returned unchanged.
            count++;
            int sum=initial;
            // Worked example at 100% with initial 5: count 0 gives 5, count 1 gives 10, count 3
            // gives 40, so the six preview columns read 5, 10, 20, 40, 80, 160. Large counts
            // overflow int and wrap around, as Java int multiplication does.
            for (int i=2; i<=count;i++) {
                if (perc==100){
                    sum*=2;
                } else {
                // TODO: add procedure for 50%
                }
            }
            return sum;
        } else {
            // Linear example: initial 3, inc 2, count 4 gives 3 + 8 = 11. With inc 0, as in the
            // triangle defaults, every count returns initial.
            return initial+(count*inc);
        }
    }

    /**
     * Pre-test delay, 0 or more, read from its spinner each time this is called.
     */
    public int getPreTestDelay() {
        return (Integer)preTestDelaySpinner.getValue();
    }

    /**
     * Practice trials per object, at least 1.
     */
    int getNumberOfPracticeTrials() {
        return (Integer)practiceTrialsSpinner.getValue();
    }

    /**
     * Test trial count, at least 1, default 20.
     */
    int getNumberOfTestTrials() {
        return (Integer)numberOfTrialsSpinner.getValue();
    }

    boolean isAllowSwitchBack() {
        return allowSwitchBackCheckBox.isSelected();
    }

    /**
     * Point delivery time, at least 1, default 3.
     */
    int getPointsDelay() {
        return (Integer)pointTimeSpinner.getValue();
    }

    /**
     * Triangle inter-trial interval, 0 or more, default 3; it is not shown in the preview table.
     */
    public int getShortITI() {
        return (Integer)shortItiSpinner.getValue();
    }

    /**
     * Star inter-trial interval, 0 or more, default 3.
     */
    public int getDelayedITI() {
        return (Integer)delayedItiSpinner.getValue();
    }

    // the short (triangle) or the delayed (star) object
    int getFirstPracticeObject() {
        // This method and getSecondPracticeObject read the same button and return opposite
        // constants, so the two practice objects always differ.
        if (trianglesFirstRadioButton.isSelected()) {
            return SelectableObject.SHORT;
        } else {
            return SelectableObject.DELAY;
        }
    }

    /**
     * Mirror image of getFirstPracticeObject: DELAY when triangles go first, SHORT otherwise.
     */
    int getSecondPracticeObject() {
        if (trianglesFirstRadioButton.isSelected()) {
            return SelectableObject.DELAY;
        } else {
            return SelectableObject.SHORT;
        }
    }

    /**
     * Returns the field's text exactly as typed or chosen; nothing in this class checks that the
     * folder exists.
     */
    String getReportFilePath() {
        return reportFileTextField.getText();
    }

    /**
     * Triangle preview model: two rows (delay, then points) by seven columns. Column 0 holds the
     * row name, and columns 1 to 6 show the value after 0 to 5 earlier rewards.
     */
    private class ShortTableModel extends AbstractTableModel {

        public int getRowCount() {
            return 2;
        }

        public int getColumnCount() {
            return 7;
        }

        /**
         * Every cell is recomputed on each call through the public getters, so the preview always
         * reflects the current state of the controls.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex==0) {
                if (rowIndex==0) {
                    return "Seconds";
                } else {
                    return "Points";
                }
            } else {
                if (rowIndex==0) {
                    // columnIndex-1 maps column 1 to zero earlier rewards; with the triangle
                    // defaults (delay 3, increment 0) column 4 shows 3 + 3*0 = 3.
                    return getShortDelay(columnIndex-1);
                } else {
                    return getShortPoints(columnIndex-1);
                }
            }
        }
    }

    /**
     * Star counterpart of ShortTableModel, with the same shape and labels, backed by
     * getDelayedDelay and getDelayedPoints.
     */
    private class DelayedTableModel extends AbstractTableModel {

        public int getRowCount() {
            return 2;
        }

        public int getColumnCount() {
            return 7;
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            if (columnIndex==0) {
                if (rowIndex==0) {
                    return "Seconds";
                } else {
                    return "Points";
                }
            } else {
                if (rowIndex==0) {
                    // With the default star settings, column 4 means three earlier rewards: 5 +
                    // 3*5 = 20 seconds, or 5 * 2 * 2 * 2 = 40 when geometric delay is on at 100%.
                    return getDelayedDelay(columnIndex-1);
                } else {
                    return getDelayedPoints(columnIndex-1);
                }
            }
        }
    }
}
