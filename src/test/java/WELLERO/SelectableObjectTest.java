/*
 * Checks SelectableObject alone, with two objects joined through setOther. It covers the switching
 * rule between star and triangle, the hidden empty side, and how points, delays and ITIs come from
 * a ConfigurationDialog and a DataLog.
 */
package WELLERO;

import static WELLERO.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;

import javax.swing.Box;

import org.junit.jupiter.api.Test;

class SelectableObjectTest {

    /**
     * The left object keeps a reference to its own strut, so the test can see that the strut stays
     * visible when the object is hidden.
     */
    private final Component leftStrut = Box.createHorizontalStrut(330);
    private final SelectableObject left = new SelectableObject(leftStrut, SelectableObject.LEFT_POS);
    private final SelectableObject right =
            new SelectableObject(Box.createHorizontalStrut(330), SelectableObject.RIGHT_POS);

    SelectableObjectTest() {
        left.setOther(right);
    }

    @Test
    void aStarCannotTakeTheSelectionBackUnlessSwitchingBackIsAllowed() {
        left.setType(SelectableObject.DELAY);
        right.setType(SelectableObject.SHORT);

        assertTrue(left.tryToSelect(false));
        assertFalse(left.canBeSelected(true), "already selected");
        // A triangle takes the selection from a star without the switch-back flag; the star needs
        // tryToSelect(true) to take it back.
        assertTrue(right.tryToSelect(false), "a triangle may always take the selection");
        assertFalse(left.isSelectedObject());
        assertFalse(left.tryToSelect(false));
        assertTrue(right.isSelectedObject());
        assertTrue(left.tryToSelect(true));
        assertFalse(right.isSelectedObject());
    }

    @Test
    void anEmptySideIsHiddenAndNeverSelectable() {
        left.setType(SelectableObject.SHORT);
        left.select();
        left.setType(SelectableObject.NONE);

        assertFalse(left.isVisible());
        assertTrue(leftStrut.isVisible());
        assertFalse(left.isSelectedObject());
        assertFalse(left.canBeSelected(true));
        // 3 is not one of the type constants, so setType must reject it.
        assertThrows(IllegalArgumentException.class, () -> left.setType(3));
    }

    @Test
    void delayPointsAndItiComeFromTheObjectsSettingsAndItsWinsSoFar() throws Exception {
        ConfigurationDialog settings = onEdt(() -> new ConfigurationDialog(null, false));
        set(settings, "delayedItiSpinner", 4);
        DataLog log = new DataLog(2);
        log.startSession();
        log.newTrial();
        left.setType(SelectableObject.DELAY);
        right.setType(SelectableObject.SHORT);

        // With no wins yet, the star gives 5 points after 5 seconds. One logged star win raises
        // both to 10, while the triangle stays at 3 points.
        assertEquals(5, left.getPoints(log, settings));
        assertEquals(5, left.getDelay(log, settings));
        log.pointsAwarded(5, SelectableObject.DELAY);
        assertEquals(10, left.getPoints(log, settings));
        assertEquals(10, left.getDelay(log, settings));
        assertEquals(3, right.getPoints(log, settings), "a star win leaves the triangle's count alone");
        assertEquals(4, left.getITI(settings));
        assertEquals(3, right.getITI(settings));
        right.setType(SelectableObject.NONE);
        assertEquals(0, right.getPoints(log, settings));
    }
}
