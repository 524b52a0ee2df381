/*
 * Checks the configuration dialog from the test thread. Its getters are read before and after
 * spinners, buttons and a check box are changed, and both preview tables must follow each change.
 * A second test drives the Browse file chooser and then OK. Every Swing access goes through onEdt
 * or press, so it runs on the event thread.
 */
package WELLERO;

import static WELLERO.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationDialogTest {

    @Test
    void gettersReadTheDialogLiveAndThePreviewsFollow() throws Exception {
        ConfigurationDialog config = onEdt(() -> new ConfigurationDialog(null, false));
        JTable triangle = field(config, "shortTable");
        JTable star = field(config, "delayedTable");

        // Defaults: 20 test trials, object 0 practised before object 1, and no switching back. The
        // triangle preview stays flat at 3 seconds and 3 points, while the star preview grows by 5
        // in each column.
        assertEquals(20, config.getNumberOfTestTrials());
        assertEquals(0, config.getFirstPracticeObject());
        assertEquals(1, config.getSecondPracticeObject());
        assertFalse(config.isAllowSwitchBack());
        assertPreview(triangle, 0, "Seconds", 3, 3, 3, 3, 3, 3);
        assertPreview(triangle, 1, "Points", 3, 3, 3, 3, 3, 3);
        assertPreview(star, 0, "Seconds", 5, 10, 15, 20, 25, 30);
        assertPreview(star, 1, "Points", 5, 10, 15, 20, 25, 30);

        set(config, "numberOfTrialsSpinner", 7);
        set(config, "shortInitialDelaySpinner", 2);
        set(config, "shortIncrementalDelaySpinner", 1);
        press(config, "Display Stars (delayed) first");
        press(config, "Allow Switch Back");
        JCheckBox starGeometricPayoff = field(config, "delayedExpPayoffCheckBox");
        onEdt(() -> {
            starGeometricPayoff.doClick();
            return null;
        });

        assertEquals(7, config.getNumberOfTestTrials());
        assertEquals(1, config.getFirstPracticeObject());
        assertEquals(0, config.getSecondPracticeObject());
        assertTrue(config.isAllowSwitchBack());
        // Initial delay 2 with increment 1 gives triangle seconds 2 to 7. The star's seconds stay
        // linear, but its payoff now doubles from the second column: 5, 10, 20, 40, 80, 160.
        assertPreview(triangle, 0, "Seconds", 2, 3, 4, 5, 6, 7);
        assertPreview(star, 0, "Seconds", 5, 10, 15, 20, 25, 30);
        assertPreview(star, 1, "Points", 5, 10, 20, 40, 80, 160);
    }

    @Test
    void browsePicksTheReportFolderAndOkCloses(@TempDir File folder) throws Exception {
        ConfigurationDialog config = onEdt(() -> new ConfigurationDialog(null, false));
        onEdt(() -> {
            config.setVisible(true);
            return null;
        });

        // invokeLater is used rather than onEdt because the chooser is modal: the click blocks
        // until the chooser closes, so waiting for it would hang the test.
        SwingUtilities.invokeLater(() -> button(config, "Browse...").doClick());
        waitFor("chooser", () -> showing(JDialog.class, d -> find(d, JFileChooser.class, c -> true) != null) != null);
        JFileChooser chooser = onEdt(() -> find(showing(JDialog.class,
                d -> find(d, JFileChooser.class, c -> true) != null), JFileChooser.class, c -> true));
        onEdt(() -> {
            chooser.setSelectedFile(folder);
            chooser.approveSelection();
            return null;
        });
        waitFor("report folder", () -> folder.getPath().equals(config.getReportFilePath()));

        press(config, "OK");
        assertFalse(config.isShowing());
    }

    /**
     * Reads the first seven cells of one preview row (the caption column plus six values) and
     * compares them with the caption followed by the first six given values.
     */
    private static void assertPreview(JTable table, int row, Object caption, Object... values) throws Exception {
        Object[] shown = onEdt(() -> {
            Object[] cells = new Object[7];
            for (int c = 0; c < 7; c++) cells[c] = table.getValueAt(row, c);
            return cells;
        });
        Object[] expected = new Object[7];
        expected[0] = caption;
        System.arraycopy(values, 0, expected, 1, 6);
        assertArrayEquals(expected, shown);
    }
}
