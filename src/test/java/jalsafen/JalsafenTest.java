/*
 * Starts the PHYREX main window and checks how its input buttons unlock one another. It covers
 * which buttons are live at start, that a cancelled or unreadable input leaves the next step
 * locked, and that loading a tree replaces the shown tree while a failed load keeps the old one.
 * The last test uses the shared calculated window from Example to check that cancelled browses,
 * and analysis runs without a flagged inner node, change nothing.
 */
package jalsafen;

import static jalsafen.Example.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import treeViewer.NodeObject;

public class JalsafenTest {

    @Test
    public void startShowsMainWindowWithInputChainLocked() throws Exception {
        Jalsafen.main(new String[0]);
        Jalsafen j = Jalsafen.rrevol;
        // Flushes the event queue so the window is already shown when isShowing is checked.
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

    @Test
    public void inputsThatFailLeaveTheChainAsItWasAndANewTreeReplacesTheOld() throws Exception {
        Jalsafen.main(new String[0]);
        Jalsafen j = Jalsafen.rrevol;
        // Affy cancelled, or on a file that cannot be read: CDF stays locked
        Example.cancel(button(j, "affyButton"), new File(Example.FOLDER + "annotation.csv"));
        // A file that does not exist stands in for an input that cannot be read.
        Example.choose(button(j, "affyButton"), new File(Example.FOLDER + "missing.csv"));
        assertTrue(!button(j, "cdfButton").isEnabled());
        javax.swing.AbstractButton tree = button(j, "treeButton");
        // The tree button is unlocked directly, so tree loading can be tested without a readable
        // Affy, CDF and Map chain.
        Example.onEdt(() -> tree.setEnabled(true));
        Example.choose(tree, new File(Example.FOLDER + "tree.txt"));
        assertEquals("'human'", j.nobj.getNodeInfo());
        assertTrue(!button(j, "analysis_spec").isEnabled());
        DefaultMutableTreeNode first = j.treeRoot;
        Example.choose(tree, new File(Example.FOLDER + "tree.txt"));
        assertNotSame(first, j.treeRoot);
        java.lang.reflect.Field panel = Jalsafen.class.getDeclaredField("TreePanel");
        panel.setAccessible(true);
        // The component at (100,100) of the tree panel is taken as the scroll pane that holds the
        // tree view; its view must be the current painter, not the one from the first load.
        JScrollPane shown = (JScrollPane) ((JPanel) panel.get(j)).getComponentAt(100, 100);
        assertSame(j.treeOfLifePainter, shown.getViewport().getView());
        DefaultMutableTreeNode second = j.treeRoot;
        // A tree file that cannot be read must leave the second root in place.
        Example.choose(tree, new File(Example.FOLDER + "missing.txt"));
        assertSame(second, j.treeRoot);
        j.dispose();
    }

    @Test
    public void cancelledBrowseAndAnalysisWithoutAFlaggedInnerNodeChangeNothing() throws Exception {
        Jalsafen j = Example.calculated();
        DefaultMutableTreeNode leaf = j.treeRoot.getLastLeaf();
        NodeObject rat = (NodeObject) leaf.getUserObject();
        Example.onEdt(() -> j.showNode(leaf));
        String cel = rat.getCelFile(), seq = rat.getSeqFile();
        // Cancel selects another species' files, so any change would show up in the node's stored
        // names.
        Example.cancel(button(j, "celbrowse"), new File(Example.FOLDER + "human.cel"));
        Example.cancel(button(j, "seqbrowse"), new File(Example.FOLDER + "human.fasta"));
        assertEquals(cel, rat.getCelFile());
        assertEquals(seq, rat.getSeqFile());
        // no node flagged, then only a leaf: nothing to run, and no error
        Example.click(button(j, "analysis_perform"));
        // Only a leaf is flagged, so the run finds no inner node and must end without error. The
        // state is reset in finally because the calculated window is shared with other tests.
        rat.setAnalysisState(1);
        try {
            Example.click(button(j, "analysis_perform"));
        } finally {
            rat.setAnalysisState(0);
        }
    }
}
