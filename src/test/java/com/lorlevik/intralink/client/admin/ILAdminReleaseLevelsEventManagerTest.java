/*
 * Tests two things on the Release Levels page. Levels keep the order they are added and inserted
 * in, and removing all of them removes their scheme too. The scheme delete button, once confirmed
 * with Yes, deletes the selected scheme.
 */
package com.lorlevik.intralink.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lorlevik.intralink.Fixture;
import com.lorlevik.intralink.util.ResourceManager;

import org.junit.jupiter.api.Test;

class ILAdminReleaseLevelsEventManagerTest {

    @Test
    void levelsKeepTheirOrderAndTheLastTakesTheScheme() throws Exception {
        ILAdminReleaseLevelsEventManager em = (ILAdminReleaseLevelsEventManager) AdminPages.open("ReleaseLevels");
        em.execAddRelScheme("Standard", "two steps");
        em.selectRelScheme("Standard");
        em.execAddRelLevel("Design", "");
        em.execAddRelLevel("Released", "");
        // Insert places the new level at the selected row: with row 1 (Released) selected, Review
        // becomes row 1 and Released moves to row 2.
        em.m_tbmRelLevel.getSelectionModel().setSelectionInterval(1, 1);
        em.execInsertRelLevel("Review", "");
        assertEquals("Review", em.m_tbmRelLevel.getValueAt(1, 0).toString());
        assertEquals("Released", em.m_tbmRelLevel.getValueAt(2, 0).toString());

        // Selects all three levels, rows 0 to 2; removing the last level of Standard also removes
        // Standard.
        em.m_tbmRelLevel.getSelectionModel().setSelectionInterval(0, 2);
        em.execRemoveRelLevel();
        assertEquals(-1, em.m_tbmRelScheme.getObjectIndex("Standard"));
    }

    @Test
    void theSchemesDeleteButtonRemovesTheSelectedScheme() throws Exception {
        ILAdminReleaseLevelsEventManager em = (ILAdminReleaseLevelsEventManager) AdminPages.open("ReleaseLevels");
        em.execAddRelScheme("Obsolete", "");
        em.selectRelScheme("Obsolete");
        // The answer is set up before the click, because the confirmation dialog shows while
        // doClick runs.
        AdminPages.answer(d -> AdminPages.press(d, ResourceManager.getString("lblYes")));
        Fixture.button(em.getAdminPanel(), ILAdminReleaseLevels.DELETE_RELSCHEME_ACTION).doClick();
        assertEquals(-1, em.m_tbmRelScheme.getObjectIndex("Obsolete"));
    }
}
