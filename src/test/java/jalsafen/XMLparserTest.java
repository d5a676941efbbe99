/*
 * Saves the calculated example project to XML and loads it back through the file chooser. It then
 * checks that the rebuilt tree is a new object whose nodes match the old ones in preorder, field
 * by field and array by array.
 */
package jalsafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.io.File;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import treeViewer.NodeObject;

public class XMLparserTest {

    @Test
    public void savedProjectLoadsBackOntoTheRebuiltTree() throws Exception {
        Jalsafen j = Example.calculated();
        DefaultMutableTreeNode saved = j.treeRoot;
        File project = new File(System.getProperty("java.io.tmpdir"), "phyrex-project.xml");
        // Deleted first, so a file from an earlier run cannot be read back if saving writes
        // nothing.
        project.delete();
        Example.choose(Example.button(j, "saveButton"), project);
        Example.choose(() -> new XMLparser().loadRREProject(), project);

        assertNotSame(saved, j.treeRoot);
        // Walks both trees in step. If the loaded tree has fewer nodes, b.nextElement throws; the
        // check after the loop catches extra nodes.
        Enumeration a = saved.preorderEnumeration(), b = j.treeRoot.preorderEnumeration();
        while (a.hasMoreElements()) {
            NodeObject x = (NodeObject) ((DefaultMutableTreeNode) a.nextElement()).getUserObject();
            NodeObject y = (NodeObject) ((DefaultMutableTreeNode) b.nextElement()).getUserObject();
            String[] xs = {x.getNumber().toString(), x.getNodeInfo(), x.getEdgeInfo(), x.getNotes(), x.getCelFile(),
                x.getSeqFile(), x.getPromoter(), "" + x.getMainSpecies(), "" + x.getAnalysisState(), "" + x.getNormConst()};
            String[] ys = {y.getNumber().toString(), y.getNodeInfo(), y.getEdgeInfo(), y.getNotes(), y.getCelFile(),
                y.getSeqFile(), y.getPromoter(), "" + y.getMainSpecies(), "" + y.getAnalysisState(), "" + y.getNormConst()};
            assertArrayEquals(xs, ys);
            assertArrayEquals(x.getGeneArray(), y.getGeneArray());
            assertArrayEquals(x.getEdgeArray(), y.getEdgeArray());
            // A delta of 0 demands that the stored doubles come back exactly.
            assertArrayEquals(x.getMinDataArray(), y.getMinDataArray(), 0);
            assertArrayEquals(x.getMaxDataArray(), y.getMaxDataArray(), 0);
        }
        assertEquals(false, b.hasMoreElements());
        // The main species must be restored on load, with its name unquoted.
        assertEquals("human", j.nobj.getNodeInfo());
    }
}
