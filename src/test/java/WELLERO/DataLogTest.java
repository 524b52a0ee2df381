/*
 * Checks the spreadsheet report that DataLog writes: where the file goes, what the sheet holds,
 * how a trial with no choice reads, and that a write failure appears as a dialog. session drives a
 * log in the call order a game uses: a pre-test click and startSession; then, for each trial,
 * newTrial, a non-object click, a first selection and an award; and finally doneSession.
 */
package WELLERO;

import static WELLERO.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jxl.Sheet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataLogTest {

    @TempDir
    File folder;

    private final ParticipantDialog participant = shownParticipant();

    /**
     * Showing the dialog once gives it a participant ID before any report is written; the tests
     * read that ID to name the expected file.
     */
    private static ParticipantDialog shownParticipant() {
        ParticipantDialog dialog = new ParticipantDialog(null, false);
        dialog.setVisible(true);
        dialog.setVisible(false);
        return dialog;
    }

    /** Logs one won trial per letter: S for the triangle, D for the star. */
    private DataLog session(String wins) {
        DataLog log = new DataLog(wins.length());
        log.logPreTestClick();
        log.startSession();
        for (char win : wins.toCharArray()) {
            int type = (win == 'S') ? SelectableObject.SHORT : SelectableObject.DELAY;
            log.newTrial();
            log.logNonObjectClick();
            log.logFirstSelection(type, SelectableObject.LEFT_POS);
            log.pointsAwarded(win == 'S' ? 3 : 5, type);
        }
        log.doneSession();
        return log;
    }

    @Test
    void aFolderGetsIdXlsAndAFilePathGetsItsNamePlusIdBesideIt() throws Exception {
        String id = participant.getID();

        // A folder path gets ID.xls inside it. A file path keeps its name only up to the first
        // dot, so report.v2.xls becomes reportID.xls in the same folder.
        session("S").writeData(folder.getPath(), participant, null);
        session("S").writeData(new File(folder, "report.v2.xls").getPath(), participant, null);

        assertTrue(new File(folder, id + ".xls").isFile());
        assertTrue(new File(folder, "report" + id + ".xls").isFile());
        assertEquals(2, folder.list().length);
    }

    @Test
    void theSheetHoldsTheParticipantTheTrialsAndTheTotals() throws Exception {
        // For SSDSSS, the triangle pays 3 five times (15) and the star 5 once, for a bank of 20.
        // One non-object click per trial gives 6, and with the 6 selections that makes 12 clicks.
        // The last three S form the longest streak, and 1 star win in 6 trials shows as 0.17.
        // Trials start at row 6, so the totals land on row 12.
        session("SSDSSS").writeData(folder.getPath(), participant, null);
        Sheet sheet = readReport(new File(folder, participant.getID() + ".xls"));

        assertEquals(participant.getID(), cell(sheet, "ID", 1));
        assertEquals("Male", cell(sheet, "Gender", 1));
        assertEquals("1", cell(sheet, "Pre-test clicks", 6), "pre-test clicks go on the first trial");
        assertEquals("", cell(sheet, "Pre-test clicks", 7));
        assertEquals("delay", cell(sheet, " Won On ", 8));
        assertEquals("6", cell(sheet, "Bank total", 7), "the bank runs on");
        assertEquals("TOTALS:", cell(sheet, "Trial #", 12));
        assertEquals("20", cell(sheet, "Bank total", 12));
        assertEquals("15", cell(sheet, "Short payoff", 12));
        assertEquals("5", cell(sheet, "Delay payoff", 12));
        assertEquals("6", cell(sheet, "Non-Object Clicks", 12));
        assertEquals("12", cell(sheet, "Total clicks", 12));
        assertEquals("3", cell(sheet, "Short Consec", 12), "the longest triangle streak");
        assertEquals("1", cell(sheet, "Delay Consec", 12));
        assertEquals("0.17", cell(sheet, "Delay Proport", 12));
    }

    @Test
    void aTrialEndedBeforeAnyChoiceIsNeitherWonNorSelected() throws Exception {
        DataLog log = new DataLog(1);
        log.startSession();
        log.newTrial();
        log.doneSession();
        log.writeData(folder.getPath(), participant, null);
        Sheet sheet = readReport(new File(folder, participant.getID() + ".xls"));

        assertEquals("none", cell(sheet, " Won On ", 6));
        assertEquals("none", cell(sheet, "First Selected", 6));
    }

    @Test
    void aWriteErrorIsShownInADialog() throws Exception {
        // The folder "gone" does not exist, so the write fails. writeData runs on its own thread
        // because the error dialog blocks it until OK is pressed.
        String missing = new File(folder, "gone/report.xls").getPath();
        Thread writer = new Thread(() -> session("D").writeData(missing, participant, null));
        writer.start();

        waitFor("error dialog", () -> showing(JDialog.class, d -> find(d, JOptionPane.class, p -> true) != null) != null);
        JDialog dialog = onEdt(() -> showing(JDialog.class, d -> true));
        String message = (String) find(dialog, JOptionPane.class, p -> true).getMessage();
        assertTrue(message.startsWith("IO error writing test data"), message);
        press(dialog, "OK");
        writer.join(5000);
        assertFalse(writer.isAlive());
    }
}
