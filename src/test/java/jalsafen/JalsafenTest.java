package jalsafen;

import static jalsafen.Example.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JalsafenTest {

    @Test
    public void startShowsMainWindowWithInputChainLocked() throws Exception {
        Jalsafen.main(new String[0]);
        Jalsafen j = Jalsafen.rrevol;
        Example.onEdt(() -> { });
        assertTrue(j.isShowing());
        assertEquals("PHYREX -::- PHYlogenetic Reconstruction by use of gene EXpression", j.getTitle());
        assertEquals(670, j.getWidth());
        for (String on : new String[] {"affyButton", "pamlButton", "analysis_tune", "loadButton", "exitButton"})
            assertTrue(on, button(j, on).isEnabled());
        for (String off : new String[] {"cdfButton", "mapButton", "treeButton", "calcButton", "saveButton", "analysis_perform"})
            assertTrue(off, !button(j, off).isEnabled());
        j.dispose();
    }
}
