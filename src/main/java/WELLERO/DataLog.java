/*
 * Records the events of one session and writes them to an Excel sheet through jxl. startSession
 * marks the start, and newTrial must run before any per-trial call, because those calls update the
 * trial it created. Clicks, selections and awards go into that trial's record, while wins,
 * streaks, the bank and pre-test clicks are kept for the whole session. After doneSession fixes
 * the session length, writeData writes the participant data, the column headings, one row per
 * trial and a totals row.
 */
package WELLERO;

import WELLERO.javaGameLib.GameDataLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.NumberFormat;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class DataLog implements GameDataLog {

    /**
     * shortCount and delayCount count wins, not clicks; they grow only in the streak updates that
     * run when points are awarded.
     */
    private int preTestCount = 0, shortCount = 0, delayCount = 0;
    /**
     * shortConsecutive is the longest run of short wins so far, and currentShortStreak is the run
     * now going on, which a delay win resets; the delay pair works the same way.
     */
    private int shortConsecutive = 0, currentShortStreak = 0;
    private int delayConsecutive = 0, currentDelayStreak = 0;
    private int bankTotal = 0;
    /**
     * Kept across trials and never reset by newTrial; it is the basis for counting switches.
     */
    private int lastClickedObject = SelectableObject.NONE;
    /**
     * time in milliseconds when local timing started
     */
    private long timestamp;
    /**
     * startTime is set by startSession and totalTime by doneSession, so the session length reads 0
     * until doneSession runs.
     */
    private long startTime, totalTime;

    /**
     * A trial that ended before a selection or an award keeps NONE, and its row shows "none".
     */
    private static String typeName(int type) {
        return (type == SelectableObject.SHORT) ? "short" : (type == SelectableObject.DELAY) ? "delay" : "none";
    }

    private int getBankTotal() {
        return bankTotal;
    }

    double asSeconds(long millis) {
        return millis / 1000.0;
    }

    /**
     * data for one trial.
     */
    private class PerTrialData {

        /**
         * All times in a trial are milliseconds since newTrial started that trial's timer.
         */
        int trialNumber;
        int delayCount = 0, shortCount = 0, switches = 0;
        long trialLength = 0;
        long initialSelectionTime = 0, secondSelectionTime = 0;
        int wonOn = SelectableObject.NONE, firstSelection = SelectableObject.NONE;
        int payoff = 0, total = 0;
        int deliveryClicks = 0, itiClicks = 0;
        int nonObjectClicks = 0;
        private int firstPosition = SelectableObject.LEFT_POS; // or RIGHT_POS

        PerTrialData(int trialNum) {
            trialNumber = trialNum;
        }

        /**
         * Counts object and non-object clicks but not delivery or ITI clicks.
         */
        int totalCount() {
            return delayCount + shortCount + nonObjectClicks;
        }

        int delayPayoff() {
            return (wonOn == SelectableObject.DELAY) ? payoff : 0;
        }

        int shortPayoff() {
            return (wonOn == SelectableObject.SHORT) ? payoff : 0;
        }

        /**
         * Gives the gap between the first and the first later selection, for example 1200 ms and
         * 3700 ms give 2.5 s; with no later selection the stored value is 0, so this returns 0.
         */
        double secondSelectionTime() {
            if (secondSelectionTime > initialSelectionTime) {
                return asSeconds(secondSelectionTime - initialSelectionTime);
            } else {
                return 0;
            }
        }

        /**
         * Places each value by looking up its heading with column(). It relies on the cell formats
         * that writeData creates, so it only works inside writeData. It returns the next free row.
         */
        int writeTo(WritableSheet sheet, int row) throws WriteException {
            sheet.addCell(new Number(column(TRIAL_NUM), row, trialNumber, intCentreFormat));
            sheet.addCell(new Number(column(DELAY_CLICKS), row, delayCount, intCentreFormat));
            sheet.addCell(new Number(column(SHORT_CLICKS), row, shortCount, intCentreFormat));
            sheet.addCell(new Number(column(NONOBJECT_CLICKS), row, nonObjectClicks, intCentreFormat));
            sheet.addCell(new Number(column(SWITCHES), row, switches, intCentreFormat));
            sheet.addCell(new Number(column(TRIAL_LENGTH), row, asSeconds(trialLength), textCentreFormat));
            // Session length is the same for the whole session, so every trial row repeats it.
            sheet.addCell(new Number(column(SESSION_TIME), row, sessionTime(), textCentreFormat));
            sheet.addCell(new Number(column(INITIAL_SELECTION_TIME), row, asSeconds(initialSelectionTime),
                    textCentreFormat));
            sheet.addCell(new Number(column(SECOND_SELECTION_TIME), row, secondSelectionTime(), textCentreFormat));
            sheet.addCell(new Number(column(TOTAL_CLICKS), row, totalCount(), intCentreFormat));
            sheet.addCell(new Label(column(WON_ON), row, typeName(wonOn), textCentreFormat));
            sheet.addCell(new Label(column(FIRST_SELECTION), row, typeName(firstSelection),
                    textCentreFormat)); // FIRST_SELECTION  COLUMN
            sheet.addCell(new Label(column(FIRST_POSITION), row, (firstPosition == SelectableObject.LEFT_POS) ? "L" : "R", textCentreFormat)); // FIRST_POSITION  COLUMN
            sheet.addCell(new Number(column(DELAY_PAYOFF), row, delayPayoff(), intCentreFormat));
            sheet.addCell(new Number(column(SHORT_PAYOFF), row, shortPayoff(), intCentreFormat));
            sheet.addCell(new Number(column(BANK), row, total, intCentreFormat));
            sheet.addCell(new Number(column(DELIVERY_CLICKS), row, deliveryClicks, intCentreFormat));
            sheet.addCell(new Number(column(ITI_CLICKS), row, itiClicks, intCentreFormat));
            // The session's pre-test clicks go only on the first trial's row.
            if (trialNumber == 1)
                sheet.addCell(new Number(column(PRETEST), row, preTestClicks(), intCentreFormat));

            // Streaks and proportions are read from session totals when the sheet is written, not
            // when the trial ends, so every row repeats the final values.
            sheet.addCell(new Number(column(DELAY_STREAK), row, delayStreak(), intCentreFormat));
            sheet.addCell(new Number(column(SHORT_STREAK), row, shortStreak(), intCentreFormat));
            sheet.addCell(new Number(column(DELAY_PROPORTION), row, delayProportion(), twoDecimalFormat));
            sheet.addCell(new Number(column(SHORT_PROPORTION), row, shortProportion(), twoDecimalFormat));
            return row + 1;
        }
    }

    /**
     * Stays null until the first newTrial; the per-trial logging methods dereference it and throw
     * NullPointerException before that.
     */
    private PerTrialData currentTrial = null;
    private List<PerTrialData> perTrialData;
    private WritableCellFormat twoDecimalFormat,
            intCentreFormat,
            textCentreFormat;

    // COLUMN HEADINGS
    private static final String
            TRIAL_NUM = "Trial #",
            PRETEST = "Pre-test clicks",
            DELAY_CLICKS = "Delay clicks",
            SHORT_CLICKS = "Short clicks",
            TOTAL_CLICKS = "Total clicks",
            SWITCHES = "# Switches",
            TRIAL_LENGTH = "Trial seconds",
            INITIAL_SELECTION_TIME = "Initial Select time",
            SECOND_SELECTION_TIME = "Subseq Select time",
            WON_ON = " Won On ",
            DELIVERY_CLICKS = "Delivery clicks",
            ITI_CLICKS = "ITI clicks",
            DELAY_PAYOFF = "Delay payoff",
            DELAY_STREAK = "Delay Consec",
            DELAY_PROPORTION = "Delay Proport",
            SHORT_PAYOFF = "Short payoff",
            SHORT_STREAK = "Short Consec",
            SHORT_PROPORTION = "Short Proport",
            BANK = "Bank total",
            NONOBJECT_CLICKS = "Non-Object Clicks";
            /**
             * Each heading string is also the key column() uses to find its column.
             */
            private static final String FIRST_SELECTION = "First Selected";
            private static final String FIRST_POSITION = "L or R";
            private static final String SESSION_TIME = "Session Length";

    /**
     * The capacity is only a size hint; the list still grows if more trials are started.
     */
    public DataLog(int numberOfTrials) {
        // avoid re-allocating array as it grows!
        perTrialData = new ArrayList<PerTrialData>(numberOfTrials);
    }

    /**
     * Equals the number of trials started, so it is 0 before the first newTrial and the current
     * trial's number after.
     */
    public int getTrialNumber() {
        return perTrialData.size();
    }

    public void startSession() {
        startTime = new Date().getTime();
    }

    public void logPreTestClick() {
        preTestCount++;
    }

    public void newTrial() {
        // Trials are numbered from 1.
        currentTrial = new PerTrialData(getTrialNumber() + 1);
        perTrialData.add(currentTrial);
        // Restarting the timer makes every later elapsed time relative to this trial's start.
        reStartLocalTimer();
    }

    public void logNonObjectClick() {
        currentTrial.nonObjectClicks++;
    }

    /**
     * logObjectClick runs first, so a target other than SHORT or DELAY throws before anything else
     * is recorded.
     */
    public void logFirstSelection(int target, int position) {
        logObjectClick(target);
        lastClickedObject = target;
        currentTrial.initialSelectionTime = elapsedTime();
        currentTrial.firstSelection = target;
        currentTrial.firstPosition = position;
    }

    public void logClickDuringTrial(int target) {
        logObjectClick(target);
        // Compares with the last object clicked, which may be the first selection or, since the
        // value is not reset, a click from an earlier trial.
        if (target != lastClickedObject)
            currentTrial.switches++;
        lastClickedObject = target;
    }

    public void logSubsequentSelection() {
        // Only the first later selection is timed; further ones leave the stored time alone.
        if (currentTrial.secondSelectionTime > 0) return;// 2+ selection
        currentTrial.secondSelectionTime = elapsedTime();
    }

    /**
     * The bank and the trial fields are updated before updateStreaks checks wonOn, so a bad wonOn
     * throws after they have already changed. The trial's length is the time from its start to
     * this award.
     */
    public void pointsAwarded(int points, int wonOn) {
        bankTotal += points;
        currentTrial.wonOn = wonOn;
        currentTrial.payoff = points;
        currentTrial.total = getBankTotal();
        currentTrial.trialLength = elapsedTime();
        updateStreaks(wonOn);
    }

    public void logPointsDeliveryClick() {
        currentTrial.deliveryClicks++;
    }

    public void logItiClick() {
        currentTrial.itiClicks++;
    }

    public void doneSession() {
        totalTime = (new Date()).getTime() - startTime;
    }

    @Override
    public int getShortWinsSoFar() {
        return shortCount;
    }

    @Override
    public int getDelayWinsSoFar() {
        return delayCount;
    }

    /**
     * Errors are shown in a dialog and logged, not rethrown.
     */
    public void writeData(String reportFilePath, ParticipantDialog participantData, JFrame parent) {
        FileOutputStream reportStream = null;
        try {
            File targetFile = new File(reportFilePath);
            // A directory gives "<dir>/<ID>.xls". A file path keeps its name up to the first dot
            // and adds the ID, so "out/report.v2.xls" with ID "P7" gives "out/reportP7.xls". A
            // bare name has a null parent, and File then resolves the name against the working
            // directory.
            if (targetFile.isDirectory()) {
                targetFile = new File(targetFile, participantData.getID() + ".xls");
            } else {
                String name = targetFile.getName();
                int dot = name.indexOf('.');
                String basename = (dot >= 0) ? name.substring(0, dot) : name;
                targetFile = new File(targetFile.getParent(), basename + participantData.getID() + ".xls");
            }
            reportStream = new FileOutputStream(targetFile);
            WritableWorkbook excelFile = Workbook.createWorkbook(reportStream);
            WritableSheet sheet = excelFile.createSheet("Test Session Data", 0);
            // The formats are created before any rows because writeTo and writeSumRow use them.
            twoDecimalFormat = new WritableCellFormat(new NumberFormat("0.##"));
            twoDecimalFormat.setAlignment(Alignment.CENTRE);
            intCentreFormat = new WritableCellFormat(NumberFormats.INTEGER);
            intCentreFormat.setAlignment(Alignment.CENTRE);
            textCentreFormat = new WritableCellFormat();
            textCentreFormat.setAlignment(Alignment.CENTRE);

            participantData.writeData(sheet);
            // Heading cells go in row FIRST_ROW, so trial rows start below it.
            int nextRow = writeHeadings(sheet);
            for (PerTrialData trial : perTrialData)
                nextRow = trial.writeTo(sheet, nextRow);
            // The totals row comes straight after the last trial row.
            writeSumRow(sheet, nextRow);
            // The workbook is only saved to the stream here; cells added earlier exist only in
            // memory.
            excelFile.write();
            excelFile.close();
        } catch (WriteException ex) {
            JOptionPane.showMessageDialog(parent, "Write error writing test data: " + ex);
            Logger.getLogger(DataLog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(parent, "IO error writing test data: " + ex);
            Logger.getLogger(DataLog.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The workbook leaves its stream open, also when a cell, the write or the close fails.
            if (reportStream != null) try { reportStream.close(); } catch (IOException ignored) { }
        }
    }

    /**
     * The order of this array sets the column positions. A heading missing from it makes indexOf
     * return -1, so column() would give FIRST_COLUMN - 1.
     */
    private static final String[] COLUMN_NAMES =
            {
                    TRIAL_NUM, PRETEST, DELAY_CLICKS, SHORT_CLICKS, NONOBJECT_CLICKS, TOTAL_CLICKS, SWITCHES,
                    TRIAL_LENGTH, SESSION_TIME, FIRST_SELECTION, FIRST_POSITION, INITIAL_SELECTION_TIME,
                    SECOND_SELECTION_TIME, WON_ON, DELIVERY_CLICKS, ITI_CLICKS, DELAY_PAYOFF, DELAY_STREAK,
                    DELAY_PROPORTION, SHORT_PAYOFF, SHORT_STREAK, SHORT_PROPORTION, BANK
            };
    private static final List<String> COLUMN_LIST = Arrays.asList(COLUMN_NAMES);
    private static final int
            FIRST_COLUMN = 0,
            FIRST_ROW = 5;  // row of the column headings
    /**
     * One past the last column, so 23 with the current 23 headings.
     */
    private static final int COL_END = FIRST_COLUMN + COLUMN_NAMES.length;

    /**
     * For example, column(SWITCHES) gives 0 + 6 = 6.
     */
    private static int column(String name) {
        return FIRST_COLUMN + COLUMN_LIST.indexOf(name);
    }

    private int delayStreak() {
        return delayConsecutive;
    }

    private int shortStreak() {
        return shortConsecutive;
    }

    private int preTestClicks() {
        return preTestCount;
    }

    /**
     * The share of started trials won on delay, for example 3 of 12 gives 0.25. With no trials,
     * float 0/0 gives NaN rather than an exception.
     */
    private float delayProportion() {
        return (float) getDelayWinsSoFar() / getTrialNumber();
    }

    private float shortProportion() {
        return (float) getShortWinsSoFar() / getTrialNumber();
    }

    private int writeHeadings(WritableSheet sheet) throws WriteException {
        final WritableCellFormat headerFormat =
                new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 11, WritableFont.BOLD));
        headerFormat.setBackground(Colour.GREY_25_PERCENT);
        headerFormat.setBorder(Border.TOP, BorderLineStyle.HAIR);
        headerFormat.setBorder(Border.BOTTOM, BorderLineStyle.HAIR);
        headerFormat.setAlignment(Alignment.CENTRE);
        // Writes a fixed label in cell (0,0) using the heading style.
        sheet.addCell(new Label(0, 0, "A-GRAF", headerFormat));
        for (int c = FIRST_COLUMN, n = 0; c < COL_END; c++, n++) {
            sheet.addCell(new Label(c, FIRST_ROW, COLUMN_NAMES[n], headerFormat));
            // The width is about 1.3 times the heading length, using integer division, so "Trial
            // #" (7 characters) gives 91 / 10 = 9.
            sheet.setColumnView(c, COLUMN_NAMES[n].length() * 13 / 10);
        }
        // This is 6 while FIRST_ROW is 5.
        return FIRST_ROW + 1; // first row for trial data
    }

    private void writeSumRow(WritableSheet sheet, int row) throws WriteException {

        // The label sits in the trial-number column, in the integer format.
        sheet.addCell(new Label(column(TRIAL_NUM), row, "TOTALS:", intCentreFormat));
        sheet.addCell(new Number(column(DELAY_CLICKS), row, sumDelayClicks(), intCentreFormat));
        sheet.addCell(new Number(column(SHORT_CLICKS), row, sumShortClicks(), intCentreFormat));
        sheet.addCell(new Number(column(NONOBJECT_CLICKS), row, sumNonObjectClicks(), intCentreFormat));
        sheet.addCell(new Number(column(TOTAL_CLICKS), row, sumTotalClicks(), intCentreFormat));
        sheet.addCell(new Number(column(DELIVERY_CLICKS), row, sumDeliveryClicks(), intCentreFormat));
        sheet.addCell(new Number(column(ITI_CLICKS), row, sumItiClicks(), intCentreFormat));
        sheet.addCell(new Number(column(DELAY_PAYOFF), row, sumDelayPayoff(), intCentreFormat));
        sheet.addCell(new Number(column(SHORT_PAYOFF), row, sumShortPayoff(), intCentreFormat));
        sheet.addCell(new Number(column(BANK), row, getBankTotal(), intCentreFormat));
        sheet.addCell(new Number(column(TRIAL_LENGTH), row, sumTrialTime(), textCentreFormat));
        sheet.addCell(new Number(column(SESSION_TIME), row, sessionTime(), textCentreFormat));
        sheet.addCell(new Number(column(SWITCHES), row, sumSwitches(), intCentreFormat));
        sheet.addCell(new Number(column(INITIAL_SELECTION_TIME), row, sumInitialSelectionTime(), textCentreFormat));
        sheet.addCell(new Number(column(SECOND_SELECTION_TIME), row, sumSecondSelectionTime(), textCentreFormat));
        // not a sum, but ...
        sheet.addCell(new Number(column(PRETEST), row, preTestClicks(), intCentreFormat));
        sheet.addCell(new Number(column(DELAY_STREAK), row, delayStreak(), intCentreFormat));
        sheet.addCell(new Number(column(SHORT_STREAK), row, shortStreak(), intCentreFormat));
        sheet.addCell(new Number(column(DELAY_PROPORTION), row, delayProportion(), twoDecimalFormat));
        sheet.addCell(new Number(column(SHORT_PROPORTION), row, shortProportion(), twoDecimalFormat));
    }

    private int sumDelayClicks() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.delayCount;
        return sum;
    }

    private int sumShortClicks() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.shortCount;
        return sum;
    }

    private int sumNonObjectClicks() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.nonObjectClicks;
        return sum;
    }

    private int sumTotalClicks() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.totalCount();
        return sum;
    }

    private int sumSwitches() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.switches;
        return sum;
    }

    private double sumTrialTime() {
        double sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += asSeconds(trialData.trialLength);
        return sum;
    }

    private double sessionTime() {
        return asSeconds(totalTime);
    }

    private double sumInitialSelectionTime() {
        double sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += asSeconds(trialData.initialSelectionTime);
        return sum;
    }

    private double sumSecondSelectionTime() {
        double sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.secondSelectionTime();
        return sum;
    }

    private int sumDeliveryClicks() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.deliveryClicks;
        return sum;
    }

    private int sumDelayPayoff() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.delayPayoff();
        return sum;
    }

    private int sumShortPayoff() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.shortPayoff();
        return sum;
    }

    private int sumItiClicks() {
        int sum = 0;
        for (PerTrialData trialData : perTrialData)
            sum += trialData.itiClicks;
        return sum;
    }

    /**
     * Only SHORT and DELAY have counters; any other target throws before a count changes.
     */
    private void logObjectClick(int target) {
        switch (target) {
            case SelectableObject.SHORT:
                currentTrial.shortCount++;
                break;
            case SelectableObject.DELAY:
                currentTrial.delayCount++;
                break;
            default:
                throw new IllegalArgumentException("can only log clicks on SelectableObject.SHORT or DELAY");
        }
    }

    /**
     * Callers award points only to SHORT or DELAY; any other value throws.
     */
    private void updateStreaks(int wonOn) {
        switch (wonOn) {
            case SelectableObject.SHORT:
                updateShortStreak();
                break;
            case SelectableObject.DELAY:
                updateDelayStreak();
                break;
            default:
                throw new IllegalArgumentException("points awarded to bad object: must be SelectableObject.SHORT or DELAY");
        }
    }

    /**
     * A short win ends any delay run. For example, wins S, S, D, S leave shortConsecutive at 2 and
     * currentShortStreak at 1.
     */
    private void updateShortStreak() {
        shortCount++;
        currentDelayStreak = 0;
        currentShortStreak++;
        if (currentShortStreak > shortConsecutive)
            shortConsecutive = currentShortStreak;
    }

    private void updateDelayStreak() {
        delayCount++;
        currentShortStreak = 0;
        currentDelayStreak++;
        if (currentDelayStreak > delayConsecutive)
            delayConsecutive = currentDelayStreak;
    }

    private void reStartLocalTimer() {
        // Uses wall-clock milliseconds, as startSession and doneSession do.
        timestamp = (new Date()).getTime();
    }

    /**
     * Time since the last reStartLocalTimer, which is the current trial's start.
     */
    private long elapsedTime() {
        long currentTime = (new Date()).getTime();
        return currentTime - timestamp;
    }
}
